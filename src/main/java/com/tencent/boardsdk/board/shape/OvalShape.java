/*
 * Ellipse inscribed in the box spanned by two stored normalized points. draw and hitTestWithDelta
 * build that box the same way: the smaller coordinate becomes left/top, so a drag in any direction
 * gives a valid rectangle. The hit test then applies the ellipse equation around the box centre,
 * with the tolerance widening or narrowing both radii depending on paint style.
 */
package com.tencent.boardsdk.board.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.tencent.boardsdk.board.WhiteboardManager;

public class OvalShape extends BaseShape {

    public OvalShape(@NonNull long seq, @NonNull float startX, float startY, @NonNull float endX,
                     float endY, @NonNull int scale, @NonNull int color, @NonNull float strokeWidth, @NonNull String uid) {
        super(seq, startX, startY, endX, endY, scale, color, strokeWidth, uid);
    }

    @Override
    public void draw(Canvas canvas, float canvasX, float canvasY, float canvasScale) {
        float cs = canvasScale / scale;
        float tx = offsetX * cs - canvasX;
        float ty = offsetY * cs - canvasY;
        paint.setStrokeWidth(strokeWidth * canvasScale);
        float viewWidth = WhiteboardManager.getInstance().getConfig().getSurfaceWidth();
        float viewHeight = WhiteboardManager.getInstance().getConfig().getSurfaceHeight();
        float startX = normToScreenX(this.normX * viewWidth / 10000);
        float startY = normToScreenY(this.normY * viewHeight / 10000);
        float endX = normToScreenX(this.normX2 * viewWidth / 10000);
        float endY = normToScreenY(this.normY2 * viewHeight / 10000);
        // Taking min and max on each axis keeps left ≤ right and top ≤ bottom. Start (300, 200)
        // and end (100, 50) become the box 100..300 by 50..200 before cs and the translation are
        // applied.
        RectF rectF = new RectF(
                (startX <= endX ? startX * cs : endX * cs) - tx,
                (startY <= endY ? startY * cs : endY * cs) - ty,
                (startX <= endX ? endX * cs - tx : startX * cs - tx),
                (startY <= endY ? endY * cs - ty : startY * cs - ty));
        canvas.drawOval(rectF, paint);
        drawBounds(canvas, cs, tx, ty);
    }

    @Override
    public boolean hitTestWithDelta(float touchX, float canvasX, float touchY, float canvasY, float delta, float canvasScale) {
        float cs = canvasScale / scale;
        // Converts the tolerance to canvas pixels once, so the formulas below use it directly.
        delta = delta * cs;
        float tx = offsetX * cs - canvasX;
        float ty = offsetY * cs - canvasY;
        float viewWidth = WhiteboardManager.getInstance().getConfig().getSurfaceWidth();
        float viewHeight = WhiteboardManager.getInstance().getConfig().getSurfaceHeight();
        float startX = normToScreenX(normX * viewWidth / 10000);
        float startY = normToScreenY(normY * viewHeight / 10000);
        float endX = normToScreenX(normX2 * viewWidth / 10000);
        float endY = normToScreenY(normY2 * viewHeight / 10000);
        float lineStartX = (startX <= endX ? startX * cs : endX * cs) - tx;
        float lineEndX = (startX <= endX ? endX * cs - tx : startX * cs - tx);
        float lineStartY = (startY <= endY ? startY * cs : endY * cs) - ty;
        float lineEndY = (startY <= endY ? endY * cs - ty : startY * cs - ty);
        float a = (lineEndX - lineStartX) / 2;  //x轴半径
        float b = (lineEndY - lineStartY) / 2;  //y轴半径
        float centerY = (lineStartY + lineEndY) / 2;       //中心坐标
        // Tests the touch against an ellipse whose radii are both widened by delta; a result of at
        // most 1 means the touch is inside it.
        double left = Math.pow((touchX - (lineStartX + lineEndX) / 2), 2) / Math.pow(a + delta, 2) +  //期望在椭圆内或者椭圆线附近
                Math.pow((touchY - centerY), 2) / Math.pow(b + delta, 2);
        // An outlined oval must also be missed by the ellipse shrunk by delta, which leaves a ring
        // around the stroke. With a=100, b=50 and delta=10, a touch 105 right of centre scores
        // 0.91 outer and 1.36 inner, so it hits. The exact centre scores 0 inner and misses.
        if (left <= 1 && style == Paint.Style.STROKE) {
            left = Math.pow((touchX - (lineStartX + lineEndX) / 2), 2) / Math.pow(a - delta, 2) +  //期望在椭圆内或者椭圆线附近
                    Math.pow((touchY - centerY), 2) / Math.pow(b - delta, 2);
            return left >= 1;
        }
        // Any other style counts the whole widened interior as a hit.
        return left <= 1;
    }
}
