package com.tencent.ticsdk.report;

/**
 * String constants naming the actions that can be reported. They cover SDK initialisation, IM
 * login and logout, the classroom lifecycle, camera, microphone and speaker toggles, and fetching
 * board data.
 */
public class ReportActions {

    public static final  String ACTION_INITSDK = "initsdk";
    public static final  String ACTION_LOGIN = "imlogin";
    public static final  String ACTION_IMLOGOUT = "imlogout";
    public static final  String ACTION_CREATE_CLASSROOM = "create_classroom";
    public static final  String ACTION_DESTROY_CLASSROOM = "destroy_classroom";
    public static final  String ACTION_JOIN_CLASSROOM = "join_classroom";
    public static final  String ACTION_EXIT_CLASSROOM = "exit_classroom";


    /**
     * Media device actions, in open/close pairs plus a camera switch.
     */
    public static final  String ACTION_OPEN_CAMERA = "open_camera";
    public static final  String ACTION_CLOSE_CAMERA = "close_camera";
    public static final  String ACTION_SWITCH_CAMERA = "switch_camera";

    public static final  String ACTION_OPEN_MIC = "open_mic";
    public static final  String ACTION_CLOSE_MIC = "close_mic";

    public static final  String ACTION_OPEN_SPEAKER = "open_speaker";
    public static final  String ACTION_CLOSE_SPEAKER = "close_speaker";

    public static final  String ACTION_GET_BOARD_DATA= "get_board_data";




}
