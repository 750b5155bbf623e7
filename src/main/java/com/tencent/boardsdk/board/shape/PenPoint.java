/*
 * A single stroke sample that holds a sequence and a normalized position. It never draws itself
 * and is ordered by sequence, so PenShape can sort samples that arrive out of order.
 */
package com.tencent.boardsdk.board.shape;

import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.util.Log;

public class PenPoint extends BaseShape implements Comparable{

    public PenPoint(long seq, float startX, float startY) {
        super(seq, startX, startY);
    }

    public PenPoint(@NonNull long seq, float startX, float startY, int scale, int color, @NonNull String uid) {
        super(seq, startX, startY, scale, color, uid);
    }

    /**
     * Overwrites the stored position and ignores the seq argument; PenShape.translate calls this
     * to move a point in place.
     */
    @Override
    public void onActionMove(float pointX, float pointY, long seq) {
        this.normX = pointX;
        this.normY = pointY;
    }

    @Override
    public void draw(Canvas canvas, float canvasX, float canvasY, float canvasScale) {

    }

    @Override
    public int compareTo(@NonNull Object object) {
        // A null argument is logged and treated as a tie.
        if(object == null) {
            Log.e(logTag, "compareTo: empty object");
            return 0;
        }
        PenPoint point = (PenPoint) object;
        // Only the sequence is compared, so two points with equal seq but different positions sort
        // as ties.
        if(getShapeSeq() > point.getShapeSeq()) {
            return 1;
        }else if(getShapeSeq() < point.getShapeSeq()){
            return -1;
        }
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equal = false;
        if(!(obj instanceof PenPoint)) {
            return false;
        }
        PenPoint point = (PenPoint) obj;
        // Equality needs the sequence and both coordinates to match. PenShape relies on this
        // through List.contains to drop repeated samples.
        if(shapeSeq == point.getShapeSeq() && normX == point.normX && normY == point.normY) {
            equal = true;
        }
        return equal;
    }

    @Override
    public String toString() {
        return "Point{" +
                "startX=" + normX +
                ", startY=" + normY +
                ", shapeSequence=" + shapeSeq +
                '}';
    }
}
