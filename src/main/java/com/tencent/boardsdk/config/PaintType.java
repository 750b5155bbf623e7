/*
 * Drawing tool types with fixed integer codes; getTypeOfValue scans every constant and returns
 * UNKOWN for a code with no match, for example 7.
 */
package com.tencent.boardsdk.config;

public enum PaintType {
    UNKOWN(-1), PATH(0), LINE(1),
    RECT(2), CIRCLE(3), BOX_SELECTOR(4), POINT_SELECTOR(5),
    LINE_ERASER(6);

    private int value;

    PaintType(int value) {
        this.value = value;
    }

    public static PaintType getTypeOfValue(int value) {
        for (PaintType type : values()) {
            if (type.getValue() == value) {
                return type;
            }
        }

        return UNKOWN;
    }

    public int getValue() {
        return value;
    }
}
