/*
 * A freehand pen stroke with no behaviour of its own: the constructor forwards every argument to
 * PenShape, and draw defers to PenShape.draw, so path caching and hit testing are inherited.
 */
package com.tencent.boardsdk.board.shape;

import android.graphics.Canvas;
import android.support.annotation.NonNull;

/**
 * 非固定形状，集合各个点表示
 */

public class BasicPenShape extends PenShape{

    public BasicPenShape(@NonNull long seq, float startX, float startY, float normX2, float normY2, int scale, int color,
                         @NonNull float strokeWidth, @NonNull String uid) {
        super(seq, startX, startY, normX2, normY2, scale, color, strokeWidth, uid);
    }

    @Override
    public void draw(Canvas canvas, float canvasX, float canvasY, float canvasScale) {
        super.draw(canvas, canvasX, canvasY, canvasScale);
    }
}
