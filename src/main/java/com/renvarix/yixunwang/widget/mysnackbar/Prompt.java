/*
 * Two bar styles, each an opaque ARGB colour that TSnackbar paints as its bar background.
 */
package com.renvarix.yixunwang.widget.mysnackbar;

/**
 * Look of a {@link TSnackbar}: its background colour.
 */
public enum Prompt {
    SUCCESS(0xFF4CAF50),
    ERROR(0xFFF44336);

    private final int backgroundColor;

    Prompt(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }
}
