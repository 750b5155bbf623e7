/*
 * Shared state and geometry for one whiteboard shape: seq and owner, paint settings, selection and
 * sync flags, start and end points kept as per-ten-thousand fractions of the drawing surface, and
 * a padded bounds rectangle in screen pixels. Subclasses supply draw, while onActionMove and
 * translate update the end point or both points and recompute bounds from them. Hit tests and
 * getBoundsOnScreen map the stored bounds from the shape's own scale and offset into the caller's
 * view. The full constructors, translate and onActionMove read the surface size from
 * WhiteboardManager's config, so that config must be set before they run.
 */
package com.tencent.boardsdk.board.shape;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.util.Log;

import com.tencent.boardsdk.board.WhiteboardManager;
import com.tencent.boardsdk.log.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseShape implements Cloneable {

    /**
     * Pixels added on each side when bounds are built, and again by getBoundsOnScreen and
     * drawBounds.
     */
    public static final float PADDING = 12.0f;
    protected final String logTag = getClass().getSimpleName();
    Paint.Style style;
    /* 屏幕坐标与图形坐标之间的偏移与缩放 */
    protected float offsetX = 0f;
    protected float offsetY = 0f;
    protected float scale = 1f;
    protected int color = 0xff000000;
    /* 图形序列号 */
    protected long shapeSeq;
    /* 线宽 */
    protected int strokeWidth;
    /* 拥有者 */
    private String owner;
    /* 绘制范围 */
    protected RectF bounds;
    protected RectF tempBounds;
    /* 图形起止点相对画布宽高的比例值，以万分比表示 */
    protected float normX;
    protected float normY;
    protected float normX2;
    protected float normY2;
    /**
     * Seq of the last point applied by onActionMove; an earlier seq is only logged, not rejected.
     */
    protected long moveSeq;
    /* 画笔 */
    protected Paint paint;
    /* 虚线效果 */
    protected DashPathEffect dashEffect;
    /* 选择效果 */
    protected DashPathEffect selectionEffect;
    /* 绘制边框 */
    protected Paint boundsPaint;
    /* 时间戳 */
    private long timestamp;
    private boolean drawable = true;
    private boolean selected = false;
    private boolean hovered = false;
    private boolean hit = false;
    private boolean boundsVisible = false;
    private boolean dashed = false;
    /* 是否显示：被擦除或撤销的图形置为false */
    private boolean displayed = true;
    /* 远端笔画是否已收到起点、终点 */
    private boolean startReceived = true;
    private boolean endReceived = false;
    /**
     * Shared with any copy made by copyShape, since the clone keeps the same AtomicBoolean
     * reference.
     */
    private AtomicBoolean ready = new AtomicBoolean(true);

    /**
     * Leaves paint, bounds and owner null and the end point at 0; copyShape skips the null paint
     * and bounds.
     */
    public BaseShape(long shapeSeq, float normX, float normY) {
        this.shapeSeq = shapeSeq;
        this.normX = normX;
        this.normY = normY;
    }

    public BaseShape(@NonNull long shapeSequence, @NonNull float startX, float offsetX, @NonNull float startY, float offsetY,
                     @NonNull int color, @NonNull int strokeWidth, @NonNull float scale, @NonNull String owner) {
        this.shapeSeq = shapeSequence;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.scale = scale;
        this.color = color;
        this.strokeWidth = strokeWidth;
        this.owner = owner;
        // Surface size comes from the manager singleton, so it must be configured before a shape
        // is built this way.
        float screenWidth = WhiteboardManager.getInstance().getConfig().getSurfaceWidth();
        float screenHeight = WhiteboardManager.getInstance().getConfig().getSurfaceHeight();
        // Example: width 1000, offsetX 100, scale 2 and startX 300 give (300-100)/2 = 100, then
        // 100*10000/1000 = 1000.
        normX = screenToNormX(startX) * 10000 / screenWidth;
        normY = screenToNormY(startY) * 10000 / screenHeight;

        // The end point starts equal to the start, so isPoint is true until onActionMove moves it.
        normX2 = screenToNormX(startX) * 10000 / screenWidth;
        normY2 = screenToNormY(startY) * 10000 / screenHeight;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(this.color);
        // Stroke width is scaled at creation, so 4 at scale 2 paints 8 px; setScale later leaves
        // the paint alone, and only setStrokeWidth reapplies scale.
        paint.setStrokeWidth(this.strokeWidth * scale);

        dashEffect = new DashPathEffect(new float[]{10, 4, 10, 4}, 0);
        selectionEffect = new DashPathEffect(new float[]{10, 4, 10, 4}, 0);
        boundsPaint = new Paint();
        boundsPaint.setAntiAlias(true);
        boundsPaint.setColor(Color.RED);
        boundsPaint.setStyle(Paint.Style.STROKE);
        boundsPaint.setStrokeWidth(3);
        boundsPaint.setPathEffect(selectionEffect);

        // Bounds start as a zero-size rect at the raw screen start with no padding; the first
        // onActionMove or translate pads it.
        bounds = new RectF(startX, startY, startX, startY);
        tempBounds = new RectF(startX, startY, startX, startY);
    }

    public BaseShape(@NonNull long shapeSequence, @NonNull float startX, @NonNull float startY,
                     @NonNull int color, @NonNull int strokeWidth, @NonNull String owner) {
        // Uses offset 0 and scale 1, so the fractions are just screen position times 10000 over
        // surface size.
        this(shapeSequence, startX, 0, startY, 0, color, strokeWidth, 1, owner);
    }

    /**
     * Inverse of normToScreenX: subtract the shape's offset, then divide by its scale; the result
     * is still in pixels, and callers turn it into a fraction.
     */
    protected float screenToNormX(float screenX) {
        return (screenX - offsetX) / scale;
    }

    protected float screenToNormY(float screenY) {
        return (screenY - offsetY) / scale;
    }

    protected float normToScreenX(float normX) {
        return normX * scale + offsetX;
    }

    protected float normToScreenY(float normY) {
        return normY * scale + offsetY;
    }

    public void setShapeSeq(long shapeSeq) {
        this.shapeSeq = shapeSeq;
    }

    public AtomicBoolean getReady() {
        return ready;
    }

    public abstract void draw(Canvas canvas, float scale, float offsetX, float offsetY);

    public void translate(float transX, float transY, float scale) {
        int width = WhiteboardManager.getInstance().getConfig().getSurfaceWidth();
        int height = WhiteboardManager.getInstance().getConfig().getSurfaceHeight();

        // viewScale converts the caller's delta to the shape's scale: with this.scale 1 and scale
        // 2, transX 40 moves 20.
        float viewScale = scale / this.scale;
        float translateX = transX / viewScale;
        float translateY = transY / viewScale;
        // Each stored fraction is turned back into screen pixels, shifted, and normalized again
        // against the surface size.
        normX = screenToNormX(normToScreenX(normX * width / 10000) + translateX) * 10000 / width;
        normY = screenToNormX(normToScreenX(normY * height / 10000) + translateY) * 10000 / height;

        normX2 = screenToNormX(normToScreenX(normX2 * width / 10000) + translateX) * 10000 / width;
        normY2 = screenToNormX(normToScreenX(normY2 * height / 10000) + translateY) * 10000 / height;

        // The smaller coordinate is taken as left or top, so bounds stay ordered when the end lies
        // left of or above the start.
        float left = normToScreenX(normX <= normX2 ? normX * width / 10000 : normX2 * width / 10000);
        float right = normToScreenX(normX < normX2 ? normX2 * width / 10000 : normX * width / 10000);
        float top = normToScreenY(normY <= normY2 ? normY * height / 10000 : normY2 * height / 10000);
        float bottom = normToScreenY(normY <= normY2 ? normY2 * height / 10000 : normY * height / 10000);
        // Example: normX 2000, normX2 1000, width 1000, offset 0 and scale 1 give left 100 and
        // right 200, stored as 88 to 212.
        bounds.set(left - PADDING, top - PADDING, right + PADDING, bottom + PADDING);
    }

    public void onActionMove(float endX, float endY, long seq) {

        // An out-of-order seq is logged but the point is still applied, and moveSeq then takes the
        // lower value.
        if (seq < moveSeq) {
            Logger.i(logTag, "onActionMove: wrong seq");
        }
        int width = WhiteboardManager.getInstance().getConfig().getSurfaceWidth();
        int height = WhiteboardManager.getInstance().getConfig().getSurfaceHeight();
        // Only the end point moves; the start stays where the constructor or translate put it.
        normX2 = screenToNormX(endX) * 10000 / width;
        normY2 = screenToNormY(endY) * 10000 / height;

        moveSeq = seq;

        float left = normToScreenX(normX <= normX2 ? normX * width / 10000 : normX2 * width / 10000);
        float right = normToScreenX(normX < normX2 ? normX2 * width / 10000 : normX * width / 10000);
        float top = normToScreenY(normY <= normY2 ? normY * height / 10000 : normY2 * height / 10000);
        float bottom = normToScreenY(normY <= normY2 ? normY2 * height / 10000 : normY * height / 10000);
        bounds.set(left - PADDING, top - PADDING, right + PADDING, bottom + PADDING);
    }

    public void setStyleFlag(int flag) {
        // 0 means stroke and every other flag means fill; getStyleFlag maps FILL back to 1 and any
        // other style, including null, to 0.
        style = (flag == 0) ? Paint.Style.STROKE : Paint.Style.FILL;
        paint.setStyle(style);
    }

    public void setStyle(Paint.Style style) {
        this.style = style;
        paint.setStyle(style);
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setReady(boolean ready) {
        this.ready.set(ready);
    }

    public boolean hitTest(float x, float y, float offsetX, float offsetY, float scale) {
        float viewScale = scale / this.scale;
        // The parameter is reused as the net shift: the shape's offset scaled to the view, minus
        // the view offset. With bounds.left 100, viewScale 2, this.offsetX 10 and a view offsetX
        // of 50, the shift is -30 and the left edge 230.
        offsetX = this.offsetX * viewScale - offsetX;
        offsetY = this.offsetY * viewScale - offsetY;
        // Edges are inclusive, and the result is also kept in the hit field.
        hit = (x >= bounds.left * viewScale - offsetX) && (x <= bounds.right * viewScale - offsetX)
                && (y >= bounds.top * viewScale - offsetY) && (y <= bounds.bottom * viewScale - offsetY);
        return hit;
    }

    public boolean hitTestWithDelta(float x, float y, float offsetX, float offsetY, float scale, float delta) {
        // The base version reports no hit for every input.
        return false;
    }

    protected boolean checkCompact(float x, float y, float x1, float y1, float x2, float y2, float r) {
        // Solves for where the segment from (x,y) to (x1,y1) crosses a circle of radius r around
        // the touch point (x2,y2).
        double a = Math.pow(x - x1, 2) + Math.pow(y - y1, 2);
        double b = ((y1 - y) * (y - y2) + (x1 - x) * (x - x2)) * 2.0f;
        double c = Math.pow(x2, 2) + Math.pow(y2, 2) + Math.pow(x, 2) + Math.pow(y, 2) - (x * x2 + y * y2) * 2.0f - Math.pow(r, 2);
        // With u as the position along the segment (0 at (x,y), 1 at (x1,y1)), a, b and c are the
        // coefficients of |P(u)-C|^2 - r^2 = 0. Example: segment (0,0)-(10,0), center (5,0) and r
        // 1 give a 100, b -100, c 24, delta 400, u1 0.6 and u2 0.4.
        double delta = b * b - 4 * a * c;
        double u1 = (-b + Math.sqrt(delta)) / (2 * a);
        double u2 = (-b - Math.sqrt(delta)) / (2 * a);

        // A negative discriminant means the line misses the circle.
        if (delta < 0) {
            Logger.i(logTag, "doCompactChecking: no compact: delta > 0");
            return false;
        }

        // A hit is rejected only when both crossings lie before the start or both lie past the
        // end; one root below 0 and the other above 1 means the segment lies inside the circle,
        // which still counts.
        if ((u1 < 0 && u2 < 0) || (u1 > 1 && u2 > 1)) {
            Logger.i(logTag, "doCompactChecking: no compact: (u1 < 0 && u2 < 0) || (u1 > 1 && u2 > 1)");
            return false;
        }

        Log.e(logTag, "doCompactChecking: found compact.");
        return true;
    }

    public boolean isInsideRect(RectF rect, float offsetX, float offsetY, float scale) {
        float viewScale = scale / this.scale;
        offsetX = this.offsetX * viewScale - offsetX;
        offsetY = this.offsetY * viewScale - offsetY;
        // Uses the same mapping as hitTest but requires the whole stored bounds to fit inside
        // rect, edges included, and also records the result in hit.
        hit = bounds.left * viewScale - offsetX >= rect.left && bounds.right * viewScale - offsetX <= rect.right
                && bounds.top * viewScale - offsetY >= rect.top && bounds.bottom * viewScale - offsetY <= rect.bottom;
        return hit;
    }

    public float getNormX() {
        return normX;
    }

    public float getNormY() {
        return normY;
    }

    public float getNormX2() {
        return normX2;
    }

    public float getNormY2() {
        return normY2;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public RectF getBoundsOnScreen(float offsetX, float offsetY, float scale) {
        float viewScale = scale / this.scale;
        offsetX =  this.offsetX * viewScale - offsetX;
        offsetY = this.offsetY * viewScale - offsetY;
        float left = bounds.left * viewScale - offsetX;
        float top = bounds.top * viewScale - offsetY;
        float right = bounds.right * viewScale - offsetX;
        float bottom = bounds.bottom * viewScale - offsetY;
        // The stored bounds are already padded by onActionMove and translate, so this adds a
        // second PADDING after scaling; a new RectF is returned on each call.
        return new RectF(left - PADDING, top - PADDING, right + PADDING, bottom + PADDING);
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(this.color);
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void drawBounds(Canvas canvas, float scale, float offsetX, float offsetY) {

        if (!boundsVisible) return;

        // Unlike hitTest, the passed scale and offset are applied to bounds directly, without the
        // ratio to the shape's own scale or its stored offset.
        float left = bounds.left * scale - offsetX;
        float top = bounds.top * scale - offsetY;
        float right = bounds.right * scale - offsetX;
        float bottom = bounds.bottom * scale - offsetY;
        // tempBounds is reused, so drawing allocates no RectF per call.
        tempBounds.set(left - PADDING, top - PADDING, right + PADDING, bottom + PADDING);
        canvas.drawRect(tempBounds, boundsPaint);
    }

    public void setBoundsVisible(boolean visible) {
        boundsVisible = visible;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        paint.setStrokeWidth(this.strokeWidth * scale);
    }

    public void setDashed(boolean isDashed) {
        this.dashed = isDashed;
        // A null effect turns dashing off; dashEffect repeats 10 px drawn and a 4 px gap.
        paint.setPathEffect(isDashed ? dashEffect : null);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // copyShape uses Object.clone and then gives the copy its own paint and bounds objects.
        return copyShape();
    }

    public void setDrawable(boolean drawable) {
        this.drawable = drawable;
    }

    public float getNormWidth() {
        return normX - offsetX;
    }

    public float getNormHeight() {
        return normY - offsetY;
    }

    public float getNormRight() {
        return normX2 - offsetX;
    }

    public float getNormBottom() {
        return normY2 - offsetY;
    }

    public float getScale() {
        return scale;
    }

    public Paint.Style getStyle() {
        return style;
    }

    public int getStyleFlag() {
        return (style == Paint.Style.FILL) ? 1 : 0;
    }

    public boolean isPoint() {
        // Exact float comparison; true right after the full constructors, since both points start
        // equal.
        return (normY2 - normY) == 0 && (normX2 - normX) == 0;
    }

    public boolean isDashed() {
        return dashed;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public int getColor() {
        return color;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public boolean isDrawable() {
        return drawable;
    }

    public long getShapeSeq() {
        return shapeSeq;
    }

    public long getMoveSeq() {
        return moveSeq;
    }

    public String getOwner() {
        return owner;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isHovered() {
        return hovered;
    }

    public void setHovered(boolean hovered) {
        this.hovered = hovered;
    }

    public boolean isDisplayed() {
        return displayed;
    }

    public void setDisplayed(boolean displayed) {
        this.displayed = displayed;
    }

    public boolean isHidden() {
        return !displayed;
    }

    public boolean isStartReceived() {
        return startReceived;
    }

    public void setStartReceived(boolean startReceived) {
        this.startReceived = startReceived;
    }

    public boolean isEndReceived() {
        return endReceived;
    }

    public void setEndReceived(boolean endReceived) {
        this.endReceived = endReceived;
    }

    @Override
    public String toString() {
        return "BaseShape{" +
                "shapeSequence=" + shapeSeq+
                ", drawable=" + drawable +
                ", owner='" + owner + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;

        BaseShape other = (BaseShape)obj;
        if(other == null){
            return false;
        }

        if(shapeSeq != other.shapeSeq){
            return false;
        }
        // Two shapes are equal only when both seq and owner match; two null owners match.
        return owner == null ? other.owner == null : owner.equals(other.owner);
    }

    @Override
    public int hashCode() {
        // A null owner, as left by the three-argument constructor, adds 0.
        return (int)(shapeSeq ^ (shapeSeq>>>32))*31 + (owner == null ? 0 : owner.hashCode());
    }

    public BaseShape copyShape() throws CloneNotSupportedException {
        // Object.clone copies every field shallowly; only paint and bounds are replaced below, so
        // tempBounds, boundsPaint, both dash effects and the ready flag stay shared with the
        // original.
        BaseShape temp = (BaseShape)super.clone();
        if (paint != null) temp.paint = new Paint(paint);
        if (bounds != null) temp.bounds = new RectF(bounds);
        return temp;
    }

}
