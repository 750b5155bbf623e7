/*
 * Rounded rectangle between two stored normalized points, drawn in canvas pixels after the usual
 * scale-and-translate mapping. When the shape is dashed and holds a usable bitmap, that bitmap is
 * painted centred on the top-right corner. Hit testing depends on paint style: an outlined
 * rectangle is hit near any of its four edges, and any other style anywhere inside the box widened
 * by delta.
 */
package com.tencent.boardsdk.board.shape;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.tencent.boardsdk.board.WhiteboardManager;

public class RoundRectShape extends BaseShape {

    /**
     * Corner radius in pixels, passed straight to drawRoundRect without scaling by cs; the default
     * of 0 draws square corners.
     */
    float cornerRadius = 0;
    /**
     * Optional image drawn only while the shape is dashed; a null or recycled bitmap is skipped.
     */
    Bitmap bitmap;

    public RoundRectShape(@NonNull long seq, @NonNull float startX, float startY,
                          @NonNull float endX, float endY, @NonNull int scale, @NonNull int color, @NonNull float strokeWidth, @NonNull String uid) {
        super(seq, startX, startY, endX, endY, scale, color, strokeWidth, uid);
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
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
        // Left/top take the smaller coordinate and right/bottom the larger, so the rectangle is
        // valid whichever way the shape was dragged.
        float left = (startX <= endX ? startX * cs : endX * cs) - tx;
        float right = (startX <= endX ? endX * cs - tx : startX * cs - tx);
        float top = (startY <= endY ? startY * cs : endY * cs) - ty;
        float bottom = (startY <= endY ? endY * cs - ty : startY * cs - ty);
        RectF rectF = new RectF(left, top, right, bottom);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        if(isDashed() && bitmap != null && !bitmap.isRecycled()) {
            // Centres the bitmap on the top-right corner: a 40 by 40 bitmap with right 300 and top
            // 100 is drawn from (280, 80).
            canvas.drawBitmap(bitmap, right - bitmap.getWidth() * 0.5f, top - bitmap.getHeight() * 0.5f, paint);
        }
        drawBounds(canvas, cs, tx, ty);
    }

    @Override
    public boolean hitTestWithDelta(float touchX, float canvasX, float touchY, float canvasY, float delta, float canvasScale) {
        float cs = canvasScale / scale;
        // Converts the tolerance to canvas pixels once; both branches below use it unchanged.
        delta = delta * cs;
        float tx = offsetX * cs - canvasX;
        float ty = offsetY * cs - canvasY;
        float viewWidth = WhiteboardManager.getInstance().getConfig().getSurfaceWidth();
        float viewHeight = WhiteboardManager.getInstance().getConfig().getSurfaceHeight();
        float startX = normToScreenX(normX * viewWidth / 10000);
        float startY = normToScreenY(normY * viewHeight / 10000);
        float endX = normToScreenX(normX2 * viewWidth / 10000);
        float endY = normToScreenY(normY2 * viewHeight / 10000);
        float left, right, top, bottom;
        // Outlined rectangles test the edges in order top, right, bottom, left through
        // checkCompact and stop at the first hit. Each edge joins the raw start and end corners,
        // so no min/max ordering is needed.
        if(style == Paint.Style.STROKE) {
            //线条触发范围
            boolean lineBool = checkCompact(startX * cs - tx, startY * cs - ty,
                    endX * cs - tx, startY * cs - ty, touchX, touchY, delta);

            if(! lineBool) {
                lineBool = checkCompact(endX * cs - tx, startY * cs - ty,
                        endX * cs - tx, endY * cs - ty, touchX, touchY, delta);
            }

            if(! lineBool) {
                lineBool = checkCompact(endX * cs - tx, endY * cs - ty,
                        startX * cs - tx, endY * cs - ty, touchX, touchY, delta);
            }

            if(! lineBool) {
                lineBool = checkCompact(startX * cs - tx, endY * cs - ty,
                        startX * cs - tx, startY * cs - ty, touchX, touchY, delta);
            }

            return lineBool;
        }else {
            // Filled test uses coordinates multiplied by cs minus the translation, so it matches
            // the drawn rect.
            left = startX < endX ? startX * cs - tx : endX * cs - tx;
            right = endX > startX ? endX * cs - tx : startX * cs - tx;
            top = startY > endY ? endY * cs - ty : startY * cs - ty;
            bottom = endY > startY ? endY * cs - ty : startY * cs - ty;
            // The touch must lie strictly inside the box grown by delta on every side. With left
            // 100, right 200 and delta 10, x 95 hits while x 90 misses.
            if(touchX > left - delta && touchX < right + delta && touchY > top - delta && touchY < bottom + delta) {
                return true;
            }
        }
        return false;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }
}
