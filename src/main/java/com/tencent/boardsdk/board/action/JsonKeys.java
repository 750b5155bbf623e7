/*
 * Holds the JSON key names shared by the action classes, imported statically so that each class
 * reads and writes the same strings.
 */
package com.tencent.boardsdk.board.action;

public class JsonKeys {
    /**
     * BOARD_ID_KEY and BOARD_ID hold the same string, so either constant addresses the same key.
     */
    public static final String BOARD_ID_KEY = "boardId";
    public static final String OPERATOR = "operator";
    /**
     * Key for the numeric message code each toJson writes, such as 8, 101 or 401; these codes
     * differ from ActionType.getValue.
     */
    public static final String ACTION = "action";
    public static final String ACTIONS = "actions";
    public static final String TYPE = "type";
    public static final String COLOR = "color";
    public static final String THIN = "thin";
    public static final String SCALE = "scale";
    /**
     * TIME is the key the actions here use for timestamps; none of these classes write TIMESTAMP.
     */
    public static final String TIME = "time";
    public static final String SEQ = "seq";
    public static final String BELONG_SEQ = "belongSeq";
    public static final String X = "x";
    public static final String Y = "y";
    public static final String X_OFFSET = "xOffset";
    public static final String Y_OFFSET = "yOffset";
    public static final String R = "r";
    public static final String URL = "url";
    public static final String MODE = "mode";

    public static final String CLEAN_BOARD = "cleanBoard";
    public static final String DISPLAY = "display";
    public static final String LINES = "lines";
    public static final String UID = "uid";
    public static final String TIMESTAMP = "timestamp";
    public static final String VALUE = "value";
    public static final String MOVES = "moves";

    public static final String BEGIN_POINT = "beginPoint";
    public static final String END_POINT = "endPoint";
    public static final String FILL_RECT = "fillRect";
    public static final String CORNER_RADIUS = "cornerRadius";

    public static final String TO_BOARD_ID = "toBoardId";
    public static final String DELETE_FILES = "deleteFiles";
    public static final String DELETE_BOARDS = "deleteBoards";

    /**
     * Read and written by ClearGroupDrawAction.
     */
    public static final String FIDS = "fids";

    public static final String BOARD_ID = "boardId";
    /**
     * Sent as 1 or 0, not as a JSON boolean.
     */
    public static final String IS_GLOBAL = "isGlobal";
}
