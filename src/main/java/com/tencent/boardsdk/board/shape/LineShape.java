/*
 * Straight segment between two stored normalized points. draw and hitTestWithDelta turn each point
 * into canvas pixels the same way, so what is hit matches what is painted. Each value is scaled by
 * surface size over 10000, passed through normToScreenX/Y, multiplied by cs, and then the
 * translation is subtracted.
 */
package com.tencent.boardsdk.board.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.tencent.boardsdk.board.WhiteboardManager;

/**
 * 线条
 */

public class LineShape extends BaseShape {

    public LineShape(@NonNull long seq, @NonNull float startX, float startY, @NonNull float endX,
                     float endY, @NonNull int scale, @NonNull int color, @NonNull float strokeWidth, @NonNull String uid) {
        super(seq, startX, startY, endX, endY, scale, color, strokeWidth, uid);
    }

    /**
     * Single-axis variant: both y values are 0 and stroke width is 1. The paint is forced to
     * STROKE here, while the other constructor leaves the style as BaseShape set it.
     */
    public LineShape(@NonNull long seq, float startX, float endX, int scale, int color, @NonNull String uid) {
        super(seq, startX, 0, endX, 0, scale, color, 1, uid);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void draw(Canvas canvas, float canvasX, float canvasY, float canvasScale) {
        // cs maps the shape's recorded scale onto the current canvas scale; canvasScale 2 with
        // scale 1 gives cs 2, which doubles every coordinate.
        float cs = canvasScale / scale;
        float tx = offsetX * cs - canvasX;
        float ty = offsetY * cs - canvasY;
        // Stroke width follows canvasScale itself, while the coordinates use cs.
        paint.setStrokeWidth(strokeWidth * canvasScale);
        float viewWidth = WhiteboardManager.getInstance().getConfig().getSurfaceWidth();
        float viewHeight = WhiteboardManager.getInstance().getConfig().getSurfaceHeight();
        float startX = normToScreenX(this.normX * viewWidth / 10000);
        float startY = normToScreenY(this.normY * viewHeight / 10000);
        float endX = normToScreenX(this.normX2 * viewWidth / 10000);
        float endY = normToScreenY(this.normY2 * viewHeight / 10000);
        canvas.drawLine(startX * cs - tx, startY * cs - ty, endX * cs - tx, endY * cs - ty, paint);
        drawBounds(canvas, cs, tx, ty);
    }

    @Override
    public boolean hitTestWithDelta(float touchX, float canvasX, float touchY, float canvasY, float delta, float canvasScale) {
        float cs = canvasScale / scale;
        // As in draw, the offset here is multiplied by cs, so a hit test on a moved shape
        // matches its drawn position.
        float tx = offsetX * cs - canvasX;
        float ty = offsetY * cs - canvasY;
        float viewWidth = WhiteboardManager.getInstance().getConfig().getSurfaceWidth();
        float viewHeight = WhiteboardManager.getInstance().getConfig().getSurfaceHeight();
        // The tolerance is scaled by cs like the geometry, so a delta of 10 becomes 20 pixels when
        // cs is 2. The mapped segment and that tolerance are then handed to checkCompact.
        return checkCompact(normToScreenX(normX * viewWidth / 10000) * cs - tx,
                normToScreenY(normY * viewHeight / 10000) * cs - ty,
                normToScreenX(normX2 * viewWidth / 10000) * cs - tx,
                normToScreenY(normY2 * viewHeight / 10000) * cs - ty, touchX, touchY, delta * cs);
    }
}
