/*
 * Enumerates the kinds of whiteboard action, each with a fixed int from getValue. These numbers
 * differ from the ACTION codes written to JSON: BG_COLOR is 21 here, while BgColorAction writes
 * 203.
 */
package com.tencent.boardsdk.board.action;

public enum ActionType {
    START(1),
    MOVE(2),
    END(3),
    REVOKE(4),
    UNDO_REVOKE(5),
    CLEAR(6),
    LASER_PEN(7),
    LASER_PEN_END(8),
    ERASER(9),
    LINE_ERASER(10),
    DRAG(11),
    DISPLAY(12),
    SHAPE_MOVE(13),
    LINE(14),
    CIRCLE(15),
    RECTANGLE(16),
    PAGE_CTRL(17),
    UPDATE_BG(18),
    CANCEL_BG(19),
    CLEAR_DRAW(20),
    BG_COLOR(21),
    CLEAR_GROUP_DRAW(22),
    OTHER(99);

    private int x;

    ActionType(int x) {
        this.x = x;
    }

    public int getValue() {
        return x;
    }
}
