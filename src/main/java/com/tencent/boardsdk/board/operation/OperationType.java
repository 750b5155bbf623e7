/*
 * Operation kinds whose getValue codes run from 1 to 3, while their ordinals run from 0 to 2.
 */
package com.tencent.boardsdk.board.operation;

public enum OperationType {
    DRAW(1),
    ERASE(2),
    MOVE(3);

    private int value;
    OperationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
