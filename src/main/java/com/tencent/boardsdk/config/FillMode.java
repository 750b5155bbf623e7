/*
 * Fill modes with fixed integer codes, read back through getValue; two are deprecated.
 */
package com.tencent.boardsdk.config;

public enum FillMode {
    FILL_DEFAULT(0),
    FILL_FILL(1),
    @Deprecated FILL_HORIZONTAL(2),
    @Deprecated FILL_VERTICAL(3);

    private int value;
    FillMode(int value){this.value = value;}
    public int getValue(){return this.value;}
}
