/*
 * Draws a filled dot centred on the shape's second stored point (normX2, normY2), converting it to
 * pixels from the surface size and the current canvas scale and offset on each draw.
 */
package com.tencent.boardsdk.board.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.tencent.boardsdk.board.WhiteboardManager;

/**
 * 圆点
 */

public class CircleShape extends BaseShape {

    /**
     * Radius in the shape's own scale; draw multiplies it by cs, so a radius of 5 with cs 2 paints
     * a 10 pixel dot.
     */
    protected float radius;

    public CircleShape(@NonNull long seq, @NonNull float startX, @NonNull float startY,
                       @NonNull int scale, @NonNull int color, float radius, @NonNull String uid) {
        super(seq, startX, startY, scale, color, uid);
        // Fill style means the radius, not the stroke, sets the dot's size.
        paint.setStyle(Paint.Style.FILL);
        this.radius= radius;
    }

    @Override
    public void draw(Canvas canvas, float canvasX, float canvasY, float canvasScale) {
        float cs = canvasScale / scale;
        float tx = offsetX * cs - canvasX;
        float ty = offsetY * cs - canvasY;
        float r = radius * cs;
        paint.setStrokeWidth(strokeWidth * cs);
        float viewWidth = WhiteboardManager.getInstance().getConfig().getSurfaceWidth();
        float viewHeight = WhiteboardManager.getInstance().getConfig().getSurfaceHeight();
        float endX = normToScreenX(this.normX2) * viewWidth / 10000;
        float endY = normToScreenY(this.normY2) * viewHeight / 10000;
        canvas.drawCircle(endX * cs - tx, endY * cs - ty, r, paint);
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }
}
