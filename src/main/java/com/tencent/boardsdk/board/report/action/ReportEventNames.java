/*
 * Lists event name strings for report events. They are lower-case with underscores, and several
 * mirror a record type in ReportActionNames under a different spelling, for example
 * ADD_PATTERN_LINE is add_pattern_line here and addPatternLine there, so the two sets are not
 * interchangeable.
 */
package com.tencent.boardsdk.board.report.action;

/**
 * 自定义上报事件名
 */

public class ReportEventNames {
    public static final String INIT_SDK = "initsdk";
    public static final String DOWNLOAD_BITMAP = "download_bitmap";

    public static final String DISPLAY_LINE = "display_line";
    public static final String ADD_LINE = "add_line";

    public static final String ADD_PATTERN_LINE = "add_pattern_line";
    public static final String ADD_PATTERN_CIRCLE = "add_pattern_circle";
    public static final String ADD_PATTERN_RECTANGLE = "add_pattern_rectangle";

    public static final String SWITCH_BOARD = "switch_board";
    public static final String DELETE_BOARDS = "delete_boards";
    public static final String CLEAN = "clean";
    public static final String IMAGE = "image";
    public static final String CLEAN_DRAWS = "clean_draws";
    public static final String SET_BOARD_BG = "set_board_bg";
    public static final String SET_GLOBAL_BG = "set_global_bg";
    public static final String GET_BOARD_DATA = "get_board_data";
    public static final String GET_LINE = "get_line";

    public static final String VERIFY_SDK = "verify_sdk";

    public static final String BOARDSDK_ANDROID_LOG = "boardsdk_android_log";

}
