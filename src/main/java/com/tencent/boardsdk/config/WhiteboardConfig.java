/*
 * Holds one user's whiteboard drawing settings, defaulting to a white background, PATH paint type,
 * red paint, paint size 6 and STROKE style. Most setters return this so settings chain from the
 * constructor, e.g. new WhiteboardConfig(id).setPaintColor(c).setPaintSize(4). Values are stored
 * without range checks.
 */
package com.tencent.boardsdk.config;

import android.graphics.Color;
import android.graphics.Paint;

public class WhiteboardConfig {

    private String userId;
    private int backgroundColor = Color.WHITE;
    private PaintType paintType = PaintType.PATH;
    private int paintColor = Color.RED;
    private int paintSize = 6;
    private float cornerRadius = 0;
    private Paint.Style fillStyle = Paint.Style.STROKE;
    private boolean dottedEnable = false;
    /**
     * Width and height stay 0 until setSurfaceSize sets both together.
     */
    private int surfaceWidth;
    private int surfaceHeight;
    private int format;
    private int timePeriod = 200;
    private FillMode fillMode = FillMode.FILL_DEFAULT;
    private int invalidatePeriod = 50;
    private static final int REFRESH_PEROIDS = 50;

    public WhiteboardConfig(String userId) {
        this.userId = userId;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public WhiteboardConfig setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public PaintType getPaintType() {
        return paintType;
    }

    public WhiteboardConfig setPaintType(PaintType paintType) {
        this.paintType = paintType;
        return this;
    }

    public int getPaintColor() {
        return paintColor;
    }

    public WhiteboardConfig setPaintColor(int paintColor) {
        this.paintColor = paintColor;
        return this;
    }

    public int getPaintSize() {
        return paintSize;
    }

    public WhiteboardConfig setPaintSize(int paintSize) {
        this.paintSize = paintSize;
        return this;
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public WhiteboardConfig setCornerRadius(float radius) {
        this.cornerRadius = radius;
        return this;
    }

    /**
     * Accepts any Paint.Style, but getFillStyle reduces it to two codes.
     */
    public WhiteboardConfig setFillStyle(Paint.Style style) {
        this.fillStyle = style;
        return this;
    }

    /**
     * STROKE gives 0; FILL and FILL_AND_STROKE both give 1, so the two filled styles cannot be
     * told apart from this code, while getStyle returns the exact style.
     */
    public int getFillStyle() {
        return fillStyle == Paint.Style.STROKE ? 0 : 1;
    }

    public Paint.Style getStyle() {
        return this.fillStyle;
    }

    /**
     * Still stored and returned by isDottedEnable even though marked deprecated.
     */
    @Deprecated
    public WhiteboardConfig setDottedEnable(boolean enable) {
        this.dottedEnable = enable;
        return this;
    }

    public boolean isDottedEnable() {
        return this.dottedEnable;
    }

    public int getSurfaceWidth() {
        return surfaceWidth;
    }

    public int getSurfaceHeight() {
        return surfaceHeight;
    }

    public WhiteboardConfig setSurfaceSize(int surfaceWidth, int surfaceHeight) {
        this.surfaceWidth = surfaceWidth;
        this.surfaceHeight = surfaceHeight;
        return this;
    }

    public int getFormat() {
        return format;
    }

    public WhiteboardConfig setFormat(int format) {
        this.format = format;
        return this;
    }

    public WhiteboardConfig setTimePeriod(int timePeriod) {
        this.timePeriod = timePeriod;
        return this;
    }

    public WhiteboardConfig setFillMode(FillMode mode) {
        this.fillMode = mode;
        return this;
    }

    public FillMode getFillMode() {
        return fillMode;
    }

    public int getTimePeriod() {
        return timePeriod;
    }

    public int getInvalidatePeriod() {
        return invalidatePeriod;
    }

    /**
     * Returns void, unlike the other setters, so it ends a chain of calls.
     */
    public void setInvalidatePeriod(int invalidatePeriod) {
        this.invalidatePeriod = invalidatePeriod;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Replaces the id given to the constructor; null is accepted and stored.
     */
    public WhiteboardConfig setUserId(String mUserId) {
        userId = mUserId;
        return this;
    }

    @Override
    public String toString() {
        return "WhiteboardConfig{" +
                "userId='" + userId + '\'' +
                ", backgroundColor=" + backgroundColor +
                ", paintType=" + paintType +
                ", paintColor=" + paintColor +
                ", paintSize=" + paintSize +
                ", cornerRadius=" + cornerRadius +
                ", fillStyle=" + fillStyle +
                ", dottedEnable=" + dottedEnable +
                ", surfaceWidth=" + surfaceWidth +
                ", surfaceHeight=" + surfaceHeight +
                ", format=" + format +
                ", timePeriod=" + timePeriod +
                ", fillMode=" + fillMode +
                ", invalidatePeriod=" + invalidatePeriod +
                '}';
    }
}
