/*
 * Freehand stroke built from PenPoint samples stored in normalized units. onActionMove converts
 * each screen point, adds it unless an equal point exists, and extends a cached Path. When a
 * sample arrives with a sequence at or below the last one, it re-sorts the points and rebuilds the
 * whole path. draw rebuilds the Path in canvas pixels only when the canvas origin moved or
 * translate set the ready flag; otherwise it repaints the cached path. hitTestWithDelta checks the
 * touch against each consecutive pair of points.
 */
package com.tencent.boardsdk.board.shape;

import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.NonNull;
import android.util.Log;

import com.tencent.boardsdk.board.WhiteboardManager;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * 铅笔
 */

public class PenShape extends BaseShape {

    /**
     * Samples kept in arrival order until a late sample forces a sort by sequence; hit testing
     * walks them in list order.
     */
    List<PenPoint> points = new LinkedList<>();
    /**
     * Scratch copy of the points, filled and cleared inside the lock while a path is rebuilt.
     */
    List<PenPoint> pendingPoints = new LinkedList<>();

    private PointComparator comparator;
    /**
     * Static, so a single monitor serializes path rebuilds across every PenShape instance.
     */
    private static final byte[] lock = new byte[1];

    private Path path;

    /**
     * Canvas origin at the last rebuild; draw compares against it to decide whether the cached
     * path is stale.
     */
    private float lastX = 0, lastY = 0;


    public PenShape(@NonNull long seq, float startX, float startY, float normX2, float normY2, int scale,
                    int color, @NonNull float strokeWidth, @NonNull String uid) {
        super(seq, startX, startY, normX2, normY2, scale, color, strokeWidth, uid);
        Log.e(logTag, String.format(Locale.getDefault(), "start current position:::::(%f, %f)", startX, normX2));
        path = new Path();
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setPathEffect(new CornerPathEffect(80));
        comparator = new PointComparator();
        // When both normalized start coordinates are at or below zero, no first point is stored
        // and the path stays empty, but later moves still append.
        if(normX <= 0 && normY <= 0) {
            Log.e(logTag, "Path: invalid position");
            return;
        }
        PenPoint point = new PenPoint(seq, normX, normY);
        points.add(point);
        path.reset();
        path.moveTo(startX, normX2);
    }

    public List<PenPoint> getPoints() {
        return points;
    }

    @Override
    public void translate(float tranX, float tranY, float canvasScale) {
        super.translate(tranX, tranY, canvasScale);
        float cs = canvasScale / scale;
        // Divides screen deltas by cs to get the shape's own units: tranX 10 with canvasScale 2
        // and scale 1 moves each point by 5.
        float dx = tranX / cs;
        float dy = tranY / cs;
        int viewWidth = WhiteboardManager.getInstance().getConfig().getSurfaceWidth();
        int viewHeight = WhiteboardManager.getInstance().getConfig().getSurfaceHeight();
        float pointX, pointY;
        for (int i = 0; i < points.size(); i++) {
            PenPoint point = points.get(i);
            pointX = normToScreenX(point.normX * viewWidth / 10000);
            pointY = normToScreenY(point.normY * viewHeight / 10000);
            pointX += dx;
            pointY += dy;
            // Bounds restart at the first moved point, so the old box is discarded and rebuilt
            // from the shifted points.
            if(i == 0) {
                bounds.set(pointX, pointY, pointX, pointY);
            }
            // Writes the shifted pixel position back in normalized units while keeping the point's
            // sequence.
            point.onActionMove(screenToNormX(pointX) * 10000 / viewWidth, screenToNormY(pointY) * 10000 / viewHeight, point.getShapeSeq());
            // A point outside the current box pushes that side out, with a 12 pixel margin.
            float left = pointX < bounds.left ? pointX - 12 : bounds.left;
            float right = pointX > bounds.right ? pointX + 12 : bounds.right;
            float top = pointY < bounds.top ? pointY - 12 : bounds.top;
            float bottom = pointY > bounds.bottom ? pointY  + 12 : bounds.bottom;
            bounds.set(left, top, right, bottom);
        }
        // Marks the cached path stale so the next draw rebuilds it from the moved points.
        setReady(true);
    }

    @Override
    public void onActionMove(float pointX, float pointY, long seq) {
        float viewWidth = WhiteboardManager.getInstance().getConfig().getSurfaceWidth();
        float viewHeight = WhiteboardManager.getInstance().getConfig().getSurfaceHeight();
        // Stores the sample in normalized units: a value of 250 from screenToNormX on a 1000 pixel
        // wide surface becomes 2500.
        PenPoint point = new PenPoint(seq, screenToNormX(pointX) * 10000 / viewWidth,
                screenToNormY(pointY) * 10000 / viewHeight);
        if (!points.contains(point)) {  //不包含就插入
            points.add(point);
        }

        //判断是否需要排序
        if(moveSeq != 0 && seq <= moveSeq) {
            // Reaching this block means the sample's sequence is not newer than the last recorded
            // one. Sorting by sequence puts it in place, and the path is then rebuilt from scratch
            // in screen pixels, without cs or the translation.
            synchronized (lock) {
                Collections.sort(points, comparator);
                pendingPoints.addAll(points);
                float x, y;
                for (int i = 0; i < pendingPoints.size(); i++) {
                    PenPoint p = pendingPoints.get(i);
                    x = normToScreenX(p.normX * viewWidth / 10000);
                    y = normToScreenY(p.normY * viewHeight / 10000);
                    if(i == 0) {
                        path.reset();
                        path.moveTo(x, y);
                    }
                    path.lineTo(x, y);
                }
                pendingPoints.clear(); //清除对象持有关系
                PenPoint last = points.get(points.size()  - 1);
                moveSeq = last.getShapeSeq(); //记录下最后一个点的sequence
            }
        } else {
            // In-order samples, including every sample while moveSeq is 0, just extend the path
            // with the raw screen point.
            path.lineTo(pointX, pointY);
            PenPoint last = points.get(points.size()  - 1);
            moveSeq = last.getShapeSeq(); //记录下最后一个点的sequence
        }
        // Grows the bounds by a 12 pixel margin on any side the new point passes; x 40 with left
        // 50 sets left to 28.
        float left = pointX < bounds.left ? pointX - 12 : bounds.left;
        float top = pointY < bounds.top ? pointY - 12 : bounds.top;
        float right = pointX > bounds.right ? pointX + 12 : bounds.right;
        float bottom = pointY > bounds.bottom ? pointY  + 12 : bounds.bottom;
        bounds.set(left, top, right, bottom);
    }

    @Override
    public void draw(Canvas canvas, float canvasX, float canvasY, float canvasScale) {
        float cs = canvasScale / scale;
        float tx = offsetX * cs - canvasX;
        float ty = offsetY * cs - canvasY;

        // Rebuilds only when the canvas origin changed or translate set the ready flag; otherwise
        // the cached path and stroke width are reused. Clearing the flag afterwards keeps later
        // frames on the cache.
        if (canvasX != lastX || canvasY != lastY || getReady().get()) {
            int viewWidth = WhiteboardManager.getInstance().getConfig().getSurfaceWidth();
            int viewHeight = WhiteboardManager.getInstance().getConfig().getSurfaceHeight();
            float x, y;
            synchronized (lock) {
                pendingPoints.addAll(points);
                for (int i = 0; i < pendingPoints.size(); i++) {
                    PenPoint point = pendingPoints.get(i);
                    x = normToScreenX(point.normX * viewWidth / 10000);
                    y = normToScreenY(point.normY * viewHeight / 10000);
                    // Applies the same pixel mapping the other shapes use: surface size over
                    // 10000, then normToScreenX/Y, then times cs, minus the translation.
                    x = x * cs - tx;
                    y = y * cs - ty;
                    if (i == 0) {
                        path.reset();
                        path.moveTo(x, y);
                    }
                    path.lineTo(x, y);
                }
                pendingPoints.clear(); //清除对象持有关系
            }
            paint.setStrokeWidth(strokeWidth * canvasScale);
            lastX = canvasX;  //缓存屏幕坐标系
            lastY = canvasY;
            setReady(false);
        }
        canvas.drawPath(path, paint);
        drawBounds(canvas, cs, tx, ty);
    }

    @Override
    public boolean hitTestWithDelta(float touchX, float canvasX, float touchY, float canvasY, float delta, float canvasScale) {
        float cs = canvasScale / scale;
        float tx = offsetX * cs - canvasX;
        float ty = offsetY * cs - canvasY;
        PenPoint lastPoint, currentPoint;
        float x, y, lastX, lastY;
        float viewWidth = WhiteboardManager.getInstance().getConfig().getSurfaceWidth();
        float viewHeight = WhiteboardManager.getInstance().getConfig().getSurfaceHeight();
        // Walks consecutive pairs of points, so a stroke with fewer than two points never hits.
        for (int i = 0; i < points.size() - 1; i++) {
            lastPoint = points.get(i);
            currentPoint = points.get(i + 1);
            x = normToScreenX(lastPoint.normX * viewWidth / 10000);
            y = normToScreenY(lastPoint.normY * viewHeight / 10000);
            lastX = normToScreenX(currentPoint.normX * viewWidth / 10000);
            lastY = normToScreenY(currentPoint.normY * viewHeight / 10000);
            // An equal pair decides the result by a circle of radius delta·cs around that point.
            // The loop stops there even if later segments would hit.
            if(lastPoint.equals(currentPoint)) {    //两个点
                return Math.pow(x * cs - tx - touchX, 2) + Math.pow(y * cs - ty - touchY, 2) < Math.pow(delta * cs, 2);
            }
            // Every other segment goes to checkCompact with the tolerance scaled by cs, and the
            // first match ends the search.
            if (checkCompact(x * cs - tx, y * cs - ty, lastX * cs - tx, lastY * cs - ty,
                    touchX, touchY, delta * cs)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setColor(int color) {
        super.setColor(color);
    }

    /**
     * Orders points ascending by sequence through PenPoint.compareTo; used by the late-sample
     * re-sort in onActionMove.
     */
    class PointComparator implements Comparator {

        //正序
        public int compareByTime(PenPoint p1, PenPoint p2) {
            return p1.compareTo(p2);
        }

        @Override
        public int compare(Object o, Object t1) {
            return compareByTime((PenPoint)o, (PenPoint)t1);
        }
    }
}
