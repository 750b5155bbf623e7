/*
 * Runs a classroom session as a process-wide singleton. It drives ILiveSDK login, IM group
 * creation and deletion, AV room join and quit, and camera, microphone and speaker switches, and
 * it keeps the whiteboard in sync, posting timed reports for most of these through ReportHandler.
 * The shared state is classroomOption, which is set when a join succeeds or ends in a tolerated
 * error code and cleared by releaseClass after a successful quit. The in-class methods check
 * classroomOption and answer 40005 or return early when it is null. Incoming IM messages reach
 * handleNewMessages through the listener that init installs: whiteboard-tagged messages are
 * decoded into WhiteboardManager.onReceive, and chat, tip and system messages go to the listeners
 * held by classroomOption. Local strokes go the other way, from the whiteboard listener through
 * handleDrawData to group messages.
 */
package com.tencent.ticsdk;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMFileElem;
import com.tencent.TIMGroupSystemElem;
import com.tencent.TIMGroupSystemElemType;
import com.tencent.TIMGroupTipsElem;
import com.tencent.TIMGroupTipsType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMMessageOfflinePushSettings;
import com.tencent.TIMUserStatusListener;
import com.tencent.TIMValueCallBack;
import com.tencent.boardsdk.BoardSDK;
import com.tencent.boardsdk.board.IWbCallBack;
import com.tencent.boardsdk.board.WhiteboardEvent;
import com.tencent.boardsdk.board.WhiteboardEventListener;
import com.tencent.boardsdk.board.WhiteboardManager;
import com.tencent.boardsdk.board.report.WhiteboardReportConfig;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveFunc;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveLog;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveRoomConfig;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.core.ILiveRoomOption;
import com.tencent.ilivesdk.data.ILiveMessage;
import com.tencent.ilivesdk.data.msg.ILiveCustomMessage;
import com.tencent.ilivesdk.data.msg.ILiveOtherMessage;
import com.tencent.ilivesdk.data.msg.ILiveTextMessage;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.ticsdk.core.IMSDKHelper;
import com.tencent.ticsdk.recorder.RecorderRequest;
import com.tencent.ticsdk.report.BaseReportInfo;
import com.tencent.ticsdk.report.ReportHandler;
import com.tencent.ticsdk.utils.TimeUtil;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * TICSDK统一管理类
 */
public final class TICManager {

    private static final String TAG = "TICManager";
    /**
     * Written once under SYNC and read without the lock in getInstance; volatile makes the fully
     * built object visible to threads that skip the lock.
     */
    private static volatile TICManager instance = null;
    /**
     * Serves only as the monitor for the double-checked creation in getInstance; its contents are
     * never read.
     */
    private static final byte[] SYNC = new byte[1];

    /**
     * Holds the application context stored by init, not the caller's context, so the long-lived
     * singleton does not pin a screen.
     */
    private Context context;
    /**
     * Non-null only between a join that counts as successful and releaseClassResource; every
     * in-class guard and message handler in this class tests it first.
     */
    private TICClassroomOption classroomOption;
    /**
     * Built in the constructor and handed to ILiveRoomConfig in init, which is how room IM
     * messages reach handleNewMessages.
     */
    private TIMMessageListener messageListener;

    /**
     * Registered with WhiteboardManager once a join passes the option check, and removed again by
     * releaseClass and release; it routes local strokes into handleDrawData.
     */
    private WhiteboardEventListener whiteboardEventListener;

    // 录制服务调试开关
    private final boolean RECORD_SERVICE_DEBUG = true;
    /**
     * Shared report context: a successful login stores the user id and signature, a clean join
     * stores the AV room id, and releaseClass resets that id to -1.
     */
    private WhiteboardReportConfig reportConfig = new WhiteboardReportConfig<>();

    // private constructor
    private TICManager() {
        // Listeners are built before init can run, so init has a messageListener to register and
        // joinClassroom has a roomDisconnectListener to attach.
        this.initListener();
    }

    /**
     * 获取TICSDK管理类的单例
     * @return 单例引用
     */
    public static TICManager getInstance() {
        // This first check is unlocked, so once the singleton exists later calls skip
        // synchronization.
        if (instance == null) {
            synchronized (SYNC) {
                // This second check inside the lock stops two threads that both passed the first
                // check from each creating an instance.
                if (instance == null) {
                    instance = new TICManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化，必须调用的接口
     * @param context 上下文
     * @param sdkAppId 云通信应用id
     */
    public void init(Context context, int sdkAppId) {
        // The application context is kept, but ILiveSDK below receives the caller's context as
        // passed in.
        this.context = context.getApplicationContext();

        // 初始化ILiveSDK
        ILiveSDK.getInstance().initSdk(context, sdkAppId, 0);
        // Registers messageListener so room IM messages flow into handleNewMessages; no joined
        // class receives messages through this class without it.
        ILiveRoomConfig roomConfig = new ILiveRoomConfig<>().messageListener(messageListener);
        ILiveRoomManager.getInstance().init(roomConfig);

        // 初始化白板sdk
        BoardSDK.getInstance(). init(this.context, sdkAppId);

        //初始化上报
        ReportHandler.getInstance().init();
        // Posted after ReportHandler.init, carrying the TICSDK version in its message text.
        reportAction(new BaseReportInfo("initsdk", 0, "TICSDK version: " + TICSDK.getInstance().getVersion(), "", 0));
    }

    /**
     * SDK资源释放
     */
    public void release() {
        // Tears down the room manager, detaches the whiteboard listener before releasing the
        // whiteboard, then stops reporting; classroomOption is left as it is.
        ILiveRoomManager.getInstance().onDestory();
        WhiteboardManager.getInstance().setEventListener(null);
        WhiteboardManager.getInstance().release();

        ReportHandler.getInstance().release();
    }

    /**
     * 多终端登录的状态监听
     * @param userStatusListener 监听器
     */
    public void setUserStatusListener(TIMUserStatusListener userStatusListener) {
        // Passes the listener straight to TIMManager; this class keeps no reference to it.
        TIMManager.getInstance().setUserStatusListener(userStatusListener);
    }

    /**
     * 登录到im和avsdk
     * @param userId 业务使用用户id
     * @param userSig 业务用户密码签名
     * @param callBack 回调
     */
    public void login(final String userId, final String userSig, final ILiveCallBack callBack) {
        // The real work is in internalLogin, which also records the user id and signature in
        // reportConfig once login succeeds.
        internalLogin(userId, userSig, callBack);
    }

    /**
     * 创建音视频课堂，如果房间号已经存在，创建失败会返回10025错误码
     * @param groupId 课堂ID
     * @param callBack 回调
     */
    public void createClassroom(final int groupId, final ILiveCallBack callBack) {
        final long beginTime = System.currentTimeMillis();
        // The IM group id is the decimal string of groupId, e.g. 1234 becomes "1234"; the message
        // handlers later compare group ids against this same string form of the room id.
        IMSDKHelper.getInstance().createGroup("interact group", String.valueOf(groupId), new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                long endTime = System.currentTimeMillis();
                reportAction(new BaseReportInfo("create_classroom", 0, endTime - beginTime));
                // The caller gets the integer groupId back, not the data the IM helper returned.
                ILiveFunc.notifySuccess(callBack, groupId);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ILiveFunc.notifyError(callBack, module, errCode, errMsg);
                // The caller always hears about the error, but the documented already-exists code
                // 10025 is left out of the failure report.
                if (10025 == errCode) {
                    return;
                }
                reportAction(new BaseReportInfo("create_classroom", errCode, errMsg, "create interact group failed.", groupId));
            }
        });
    }


    /**
     * 加入音视频课堂
     * @param option 房间信息
     * @param callBack 回调
     */
    public void joinClassroom(@NonNull final TICClassroomOption option, final ILiveCallBack callBack) {
        // Null is still checked at runtime despite @NonNull; a negative room id is rejected with
        // 40001, while 0 passes.
        if (option == null || option.getRoomId() < 0) {
            ILiveFunc.notifyError(callBack, "ticsdk", 40001, "invalid config params, pls check.");
            return;
        }
        final long beginTime = System.currentTimeMillis();
        // Turns IM support on and attaches the disconnect listener, changing the caller's option
        // object before joinRoom receives it.
        option.imsupport(true).roomDisconnectListener(roomDisconnectListener);
        ILiveRoomManager.getInstance().joinRoom(option.getRoomId(), option, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The room id goes into reportConfig only on this clean path; the tolerated-error
                // branch below leaves the previous value.
                reportConfig.setAvroomId(option.getRoomId());
                // Must be set before onJoinClassroomSuccessfully, which fails with 40001 when
                // classroomOption is null.
                classroomOption = option;

                // The whiteboard user id is taken from the logged-in ILive user, so it reflects
                // whichever account login left signed in.
                WhiteboardManager.getInstance().getConfig().setUserId(ILiveLoginManager.getInstance().getMyUserId());
                onJoinClassroomSuccessfully(callBack);

                long endTime = System.currentTimeMillis();
                reportAction(new BaseReportInfo("join_classroom", 0, option.getRoomId(), endTime - beginTime).setActionInfo(String.valueOf(option.getRoomId())));
            }

            @Override
            public void onError(String module, final int errCode, final String errMsg) {
                // Codes 1003, 10013 and 30403 are handled as a successful join rather than a
                // failure, and are not reported.
                if (1003 == errCode || errCode == 10013
                        || errCode == 30403) {
                    // The join is treated as successful, so classroomOption is set first.
                    classroomOption = option;
                    onJoinClassroomSuccessfully(callBack);
                    // On this path the caller can get more than one success: this one carrying
                    // errMsg, plus the one from the board fetch inside
                    // onJoinClassroomSuccessfully.
                    ILiveFunc.notifyMainSuccess(callBack, errMsg);
                } else {
                    // Any other code is reported with the room id, and the class state stays
                    // unset.
                    reportAction(new BaseReportInfo("join_classroom", errCode, errMsg, "joinClassroom::joinRoom failed.", option.getRoomId()).setActionInfo(String.valueOf(option.getRoomId())));
                    ILiveFunc.notifyError(callBack, module, errCode, errMsg);
                }
            }
        });

    }

    /**
     * 退出互动课堂
     * @param callBack 回调
     */
    public void quitClassroom(final ILiveCallBack callBack) {
        // Without a current class it fails with 40005 and reports exit_classroom against room -1,
        // never calling quitRoom.
        if (classroomOption == null) {
            Log.e(TAG, "quitClassroom: not in class now.");
            ILiveFunc.notifyError(callBack, "ticsdk", 40005, "not in class now.");
            reportAction(new BaseReportInfo("exit_classroom", 40005, "not in class now.", "quitClassroom failed.", -1));
            return;
        }
        final long beginTime = System.currentTimeMillis();
        // Only the teacher role unbinds the IM group before leaving; other roles just quit the AV
        // room.
        if (classroomOption.getRole() == TICClassroomOption.Role.TEACHER) {
            ILiveRoomManager.getInstance().unBindIMGroupId(); //解绑IM群组
        }
        ILiveRoomManager.getInstance().quitRoom(true, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                long endTime = System.currentTimeMillis();
                // Reads the room id before releaseClass resets it to -1; if the two lines were
                // swapped, the report would carry -1.
                reportAction(new BaseReportInfo("exit_classroom", 0, reportConfig.getAvroomId(), endTime - beginTime));
                // After this, classroomOption is null and the in-class methods answer 40005 until
                // the next join.
                releaseClass();
                ILiveFunc.notifySuccess(callBack, data);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // On failure nothing is released, so classroomOption stays set and the quit can be
                // tried again.
                ILiveFunc.notifyError(callBack, module, errCode, errMsg);
                reportAction(new BaseReportInfo("exit_classroom", errCode, errMsg, "quitClassroom::quitRoom failed.", reportConfig.getAvroomId()));
            }
        });
    }

    /**
     * 删除音视频课堂
     * @param groupId 需要删除的群id
     * @param callBack 回调
     */
    public void destroyClassroom(final int groupId, final ILiveCallBack callBack) {
        // Deletes the group named by the decimal string of groupId; in-class state is not touched,
        // so a current classroomOption stays set.
        IMSDKHelper.getInstance().deleteGroup(String.valueOf(groupId), new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                ILiveFunc.notifySuccess(callBack, data);
                reportAction(new BaseReportInfo("destroy_classroom", 0, groupId));
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ILiveFunc.notifyError(callBack, module, errCode, errMsg);
                reportAction(new BaseReportInfo("destroy_classroom", errCode, errMsg, "destroyClassroom::deleteGroup failed.", groupId));
            }
        });
    }

    /**
     * 登出iLiveSDK
     * @param callBack
     */
    public void logout(final ILiveCallBack callBack) {
        final long beginTime = System.currentTimeMillis();
        // Only logs out of ILiveSDK; classroomOption and reportConfig are left unchanged.
        ILiveLoginManager.getInstance().iLiveLogout(new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                long endTime = System.currentTimeMillis();
                reportAction(new BaseReportInfo("imlogout", 0, endTime - beginTime));
                ILiveFunc.notifySuccess(callBack, data);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ILiveFunc.notifyError(callBack, module, errCode, errMsg);
                reportAction(new BaseReportInfo("imlogout", errCode, errMsg, "iLiveLogout failed.", -1));
            }
        });
    }

    //*****私有方法区域*****

    /**
     * 初始化各种监听
     */
    private void initListener() {
        // Passes on handleNewMessages' result, which is false on every path there.
        this.messageListener = new TIMMessageListener() {
            @Override
            public boolean onNewMessages(List<TIMMessage> msgs) {
                return handleNewMessages(msgs);
            }
        };
        this.whiteboardEventListener = new WhiteboardEventListener() {
            @Override
            public void onDrawData(String boardId, List<WhiteboardEvent> list) {
                handleDrawData(boardId, list);
            }

            // Whiteboard events are stamped with the server timestamp from TimeUtil rather than
            // the device clock.
            @Override
            public long getTimestamp() {
                return TimeUtil.getServerTimestamp();
            }

            @Override
            public WhiteboardReportConfig getReportConfig() {
                // Gives WhiteboardManager the same reportConfig object this class fills, so its
                // reports share the user and room ids.
                return reportConfig;
            }
        };



        // Assigned here and attached to every option in joinClassroom; disconnects go to
        // handleRoomDisconnect.
        this.roomDisconnectListener = new ILiveRoomOption.onRoomDisconnectListener() {
            @Override
            public void onRoomDisconnect(int errorId, String errorMsg) {
                handleRoomDisconnect(errorId, errorMsg);
            }
        };
    }

    /**
     * 真实登录实现
     * @param userId
     * @param userSig
     * @param callBack
     */
    private void internalLogin(final String userId, final String userSig, final ILiveCallBack callBack) {
        final long beginTime = System.currentTimeMillis();
        // reportConfig is filled only in onSuccess, so a failed login leaves the user id and
        // signature from earlier logins in place.
        ILiveLoginManager.getInstance().iLiveLogin(userId, userSig, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                reportConfig.setUserId(userId).setUserSig(userSig);
                long endTime = System.currentTimeMillis();
                // The login report's action info is the user id, and its duration runs from the
                // call to the success callback.
                reportAction(new BaseReportInfo("imlogin", 0, endTime - beginTime).setActionInfo(userId));
                ILiveFunc.notifySuccess(callBack, data);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ILiveFunc.notifyError(callBack, module, errCode, errMsg);
                reportAction(new BaseReportInfo("imlogin", errCode, errMsg, "iLiveLogin failed.", -1));
            }
        });
    }

    /**
     * 进房成功后的处理
     * @param callBack
     */
    private void onJoinClassroomSuccessfully(final ILiveCallBack callBack) {
        // Also guards against a missing or invalid classroomOption.
        if (classroomOption == null || classroomOption.getRoomId() < 0) {
            ILiveFunc.notifyError(callBack, "ticsdk", 40001, "invalid config params, pls check.");
            return;
        }

        // Registered only after the option check passes, so local strokes start reaching
        // handleDrawData once a class is set.
        WhiteboardManager.getInstance().setEventListener(whiteboardEventListener);

        // isAutoRecord wins: when both flags are set, only the record branch runs and isAutoCamera
        // is not consulted.
        if (classroomOption.isAutoRecord()) {
            startRecord(new ILiveCallBack() {
                @Override
                public void onSuccess(Object data) {
                    ILiveFunc.notifyMainSuccess(callBack, "joinclassroom and start record successfully");
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    ILiveFunc.notifyMainError(callBack, module, errCode, "joinclassroom successfully, but startRecord failed: " + errMsg);
                }
            });
        } else if (classroomOption.isAutoCamera()) {
            syncRecordTime(new ILiveCallBack() {
                @Override
                public void onSuccess(Object data) {
                    ILiveFunc.notifyMainSuccess(callBack, "joinclassroom and syncRecordTime successfully");
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    ILiveFunc.notifyMainError(callBack, module, errCode, "joinclassroom successfully, but syncRecordTime failed: " + errMsg);
                }
            });
        }


        //进房间成功后立刻拉取一次白板数据
        final long beginTime = System.currentTimeMillis();
        // The board fetch runs whatever the record and camera flags are, so its outcome also
        // reaches the caller.
        WhiteboardManager.getInstance().getBoardData(new IWbCallBack() {
            @Override
            public void onSuccess(Object data) {
                ILiveFunc.notifyMainSuccess(callBack, "");
                Log.i(TAG, "onSuccess: getBoardData ");
                long endTime = System.currentTimeMillis();
                reportAction(new BaseReportInfo("get_board_data", 0, TICSDK.getInstance().getAppId(), endTime - beginTime).setActionInfo(String.valueOf(classroomOption.getRoomId())));
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // The join itself stays in effect when the fetch fails; the caller is only told
                // that the board sync failed.
                ILiveFunc.notifyMainError(callBack, module, errCode, "joinclassroom successfully, but sync whiteboard data failed: " + errMsg);
                reportAction(new BaseReportInfo("get_board_data", errCode, errMsg, "getBoardData failed.", reportConfig.getAvroomId()));
            }
        });

    }

    /**
     * 开启录制
     * @param callBack
     */
    public void startRecord(final ILiveCallBack callBack) {

    }

    /**
     * 结束录制
     * @param callBack
     */
    public void stopRecord(final ILiveCallBack callBack) {

    }

    /**
     * 同步录制时间
     * @param callBack
     */
    private void syncRecordTime(final ILiveCallBack callBack) {
    }

    /**
     * 根据不同的录制信息发送相应的录制消息
     * @param recordType
     * @param recordTime
     * @param callBack
     */
    final void sendRecordMessasge(int recordType, long recordTime, final ILiveCallBack callBack) {
        // Builds a RecorderRequest of recordType stamped with recordTime and converts it to a
        // TIMMessage; a null receiver makes sendMessage send it to the group.
        RecorderRequest request = new RecorderRequest(recordType);
        request.setTimestamp(recordTime);
        TIMMessage message = request.buildTIMMessage();
        // RecordMessageCallback passes the send outcome to callBack unchanged.
        sendMessage(null, message, new RecordMessageCallback(this, callBack));
    }

    /**
     * 进行所有SDK资源的释放
     */
    private void releaseClass() {
        WhiteboardManager.getInstance().release();
        WhiteboardManager.getInstance().setEventListener(null);
        // -1 marks that there is no current room in the reports posted after the class ends.
        reportConfig.setAvroomId(-1);
        // Clearing classroomOption comes last and ends the in-class state that the guards check.
        releaseClassResource();

    }

    /**
     * 开启或关闭摄像头
     * @param cameraId 摄像头位置，前置、后置
     * @param enable 开或关
     * @param callBack 回调
     */
    public void enableCamera(final int cameraId, final boolean enable, final ILiveCallBack callBack) {
        // Without a class it fails with 40005 and reports open_camera, whichever direction was
        // asked for.
        if (classroomOption == null) {
            Log.e(TAG, "enableCamera: not in class now.");
            ILiveFunc.notifyError(callBack, "ticsdk", 40005, "not in class now.");
            reportAction(new BaseReportInfo("open_camera", 40005, "not in class now.", "enableCamera failed.", -1));
            return;
        }

        final long beginTime = System.currentTimeMillis();
        ILiveCallBack camCallback = new ILiveCallBack<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                long endTime = System.currentTimeMillis();
                if (enable) {
                    //打开摄像头以后进行录制时间同步
                    syncRecordTime(new ILiveCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            ILiveFunc.notifySuccess(callBack, "open camera and syncRecordTime successfully");
                        }

                        @Override
                        public void onError(String module, int errCode, String errMsg) {
                            ILiveFunc.notifyError(callBack, module, errCode, "open camera successfully, but syncRecordTime failed" + errMsg);
                        }
                    });
                    // The open latency is reported as soon as the engine succeeds, before and
                    // apart from the sync result.
                    reportAction(new BaseReportInfo("open_camera", 0, reportConfig.getAvroomId(), endTime - beginTime));
                } else {
                    ILiveFunc.notifySuccess(callBack, "operate camera successfully");
                    reportAction(new BaseReportInfo("close_camera", 0, reportConfig.getAvroomId(), endTime - beginTime));
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // Failures are passed on unchanged and reported as open_camera or close_camera
                // according to enable.
                ILiveFunc.notifyError(callBack, module, errCode, errMsg);
                if (enable) {
                    reportAction(new BaseReportInfo("open_camera", errCode, errMsg, "", reportConfig.getAvroomId()));
                } else {
                    reportAction(new BaseReportInfo("close_camera", errCode, errMsg, "", reportConfig.getAvroomId()));
                }
            }
        };
        // enable chooses enableCamera with the given cameraId; the disable path ignores cameraId.
        if (enable) {
            ILiveSDK.getInstance().getVideoEngine().enableCamera(cameraId, camCallback);
        } else {
            ILiveSDK.getInstance().getVideoEngine().disableCamera(camCallback);
        }
    }

    /**
     * 切换摄像头
     * @param callBack 回调
     */
    public void switchCamera(@Nullable final ILiveCallBack callBack) {
        if (classroomOption == null) {
            Log.e(TAG, "switchCamera: not in class now.");
            ILiveFunc.notifyError(callBack, "ticsdk", 40005, "not in class now.");
            reportAction(new BaseReportInfo("switch_camera", 40005, "not in class now.", "switchCamera failed.", -1));
            return;
        }

        final long beginTime = System.currentTimeMillis();
        ILiveCallBack camCallBack = new ILiveCallBack<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                long endTime = System.currentTimeMillis();
                ILiveFunc.notifySuccess(callBack, data);
                reportAction(new BaseReportInfo("switch_camera", 0, endTime - beginTime));
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ILiveFunc.notifyError(callBack, module, errCode, errMsg);
                reportAction(new BaseReportInfo("switch_camera", errCode, errMsg, "", reportConfig.getAvroomId()));
            }
        };
        int tmpCam = ILiveSDK.getInstance().getVideoEngine().getActiveCameraId();
        // Toggles between ids 0 and 1: an active id of 0 gives 1 and any other value gives 0, e.g.
        // active 1 yields 0.
        int cam = (tmpCam == 0) ? 1 : 0;
        ILiveSDK.getInstance().getVideoEngine().switchCamera(cam, camCallBack);
    }

    /**
     * 开启麦克风
     * @param enable true开启，false 关闭
     * @param callBack 回调
     */
    public void enableMic(final boolean enable, final ILiveCallBack callBack) {
        if (classroomOption == null) {
            Log.e(TAG, "enableMic: not in class now.");
            ILiveFunc.notifyError(callBack, "ticsdk", 40005, "not in class now.");
            // The report name follows enable even on this early failure, e.g. enable=false reports
            // close_mic.
            reportAction(new BaseReportInfo(enable ? "open_mic" : "close_mic", 40005, "not in class now.", "enableMic failed.", -1));
            return;
        }
        final long beginTime = System.currentTimeMillis();
        ILiveCallBack micCallback = new ILiveCallBack<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                long endTime = System.currentTimeMillis();
                ILiveFunc.notifySuccess(callBack, data);
                if (enable) {
                    // On success, opening is reported with its latency and closing is reported
                    // without a duration.
                    reportAction(new BaseReportInfo("open_mic", 0, endTime - beginTime));
                } else {
                    reportAction(new BaseReportInfo("close_mic", 0));
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ILiveFunc.notifyError(callBack, module, errCode, errMsg);
                reportAction(new BaseReportInfo("switch_camera", errCode, errMsg, "", reportConfig.getAvroomId()));
            }
        };
        if (enable) {
            ILiveSDK.getInstance().getAudioEngine().enableMic(micCallback);
            reportAction(new BaseReportInfo("open_mic", 0));
        } else {
            ILiveSDK.getInstance().getAudioEngine().disableMic(micCallback);
            reportAction(new BaseReportInfo("close_mic", 0));
        }
    }

    /**
     * 开启扬声器
     * @param enable true 开启，false 关闭
     * @param callBack
     */
    public void enableSpeaker(final boolean enable, final ILiveCallBack callBack) {
        if (classroomOption == null) {
            Log.e(TAG, "enableSpeaker: not in class now.");
            ILiveFunc.notifyError(callBack, "ticsdk", 40005, "not in class now.");
            reportAction(new BaseReportInfo(enable ? "open_speaker" : "close_speaker", 40005, "not in class now.", "enableSpeaker failed.", -1));
            return;
        }
        final long beginTime = System.currentTimeMillis();
        // Same pattern as the microphone: success is passed on with the engine's Integer, and the
        // report name follows enable.
        ILiveCallBack speakerCallback = new ILiveCallBack<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                long endTime = System.currentTimeMillis();
                ILiveFunc.notifySuccess(callBack, data);
                if (enable) {
                    reportAction(new BaseReportInfo("open_speaker", 0, endTime - beginTime));
                } else {
                    reportAction(new BaseReportInfo("close_speaker", 0));
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ILiveFunc.notifyError(callBack, module, errCode, errMsg);
                if (enable) {
                    reportAction(new BaseReportInfo("open_speaker", errCode, errMsg, "", reportConfig.getAvroomId()));
                } else {
                    reportAction(new BaseReportInfo("close_speaker", errCode, errMsg, "", reportConfig.getAvroomId()));
                }
            }
        };
        // The speaker is switched through the audio engine, and the outcome arrives in
        // speakerCallback.
        if (enable) {
            ILiveSDK.getInstance().getAudioEngine().enableSpeaker(speakerCallback);
        } else {
            ILiveSDK.getInstance().getAudioEngine().disableSpeaker(speakerCallback);
        }
    }

    /**
     * 特殊处理，需要传入sdkView
     * @param root view
     */
    public void setAvRootView(AVRootView root) {
        // Hands the video render view to the room manager; nothing in this class keeps it.
        ILiveRoomManager.getInstance().initAvRootView(root);
    }

    /**
     * 发送文本消息，包括单聊和群聊
     * @param receiver userID，为null或空会向群组发送消息
     * @param text 消息内容
     * @param callBack 结果回调
     */
    public void sendTextMessage(final String receiver, String text,
                                final ILiveCallBack<TIMMessage> callBack) {
        ILiveTextMessage msg = new ILiveTextMessage(text);
        if (TextUtils.isEmpty(receiver)) {
            // Empty covers both null and "", so either one sends to the group.
            ILiveRoomManager.getInstance().sendGroupMessage(msg, callBack);
        } else {
            ILiveRoomManager.getInstance().sendC2CMessage(receiver, msg, callBack);
        }
    }

    /**
     * 发送自定义消息
     * @param receiver userID，为null或空会向群组发送消息
     * @param data 需要发送的消息
     * @param callBack 回调
     */
    public void sendCustomMessage(final String receiver, byte[] data,
                                  final ILiveCallBack<TIMMessage> callBack) {
        ILiveCustomMessage msg = new ILiveCustomMessage(data, "");
        if (TextUtils.isEmpty(receiver)) {
            ILiveRoomManager.getInstance().sendGroupMessage(msg, callBack);
        } else {
            ILiveRoomManager.getInstance().sendC2CMessage(receiver, msg, callBack);
        }
    }

    /**
     * 发送消息
     * @param receiver userID，为null或空会向群组发送消息
     * @param message 消息内容
     * @param callBack 消息发送回调
     */
    public void sendMessage(final String receiver, final TIMMessage message,
                            final ILiveCallBack<TIMMessage> callBack) {
        // sendRecordMessasge calls this with a null receiver, so record messages always take the
        // group branch.
        if (TextUtils.isEmpty(receiver)) {
            ILiveRoomManager.getInstance().sendGroupMessage(message, callBack);
        } else {
            ILiveRoomManager.getInstance().sendC2CMessage(receiver, message, callBack);
        }
    }

    //*****IM消息区域

    /**
     * 处理以文件形式发送的白板消息
     * @param sender 发送者
     * @param elem 文件元素
     */
    private void handleFileElemMessasge(final String sender, TIMFileElem elem) {
        // A null element is logged and dropped; nobody else hears of it.
        if (elem == null) {
            Log.e(TAG, "invalid TIMFileElem.");
            return;
        }
        // The file content arrives asynchronously, so a board event carried as a file can be
        // applied after events from later custom elements.
        elem.getFile(new TIMValueCallBack<byte[]>() {
            @Override
            public void onError(int i, String s) {
                // Fetch errors are only logged with their code; the board event is lost.
                ILiveLog.kw(TAG, "get file from FileElem error e :" + i);
            }

            @Override
            public void onSuccess(byte[] bytes) {
                decodeBoardMsg(sender, bytes);
            }
        });
    }

    /**
     * 解析白板返回回来的数据对象
     * @param sender
     * @param data
     */
    private void decodeBoardMsg(String sender, byte[] data) {
        try {
            // The bytes are read as UTF-8 JSON of the shape written by handleDrawData: an object
            // whose value field holds the event.
            final String msg = new String(data, "UTF-8");
            ILiveLog.dd(TAG, "onRecvBoardmMsg->data:" + msg);

            JSONTokener jsonTokener = new JSONTokener(msg);
            // The cast throws if the top-level JSON is not an object; the broad catch below
            // absorbs that.
            JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
            // The event is tagged with the sender before its fields are filled from value.
            WhiteboardEvent event = new WhiteboardEvent(sender);
            event.initFromJsonData(jsonObject.getJSONObject("value"));
            // Each decoded payload yields one event, delivered as a one-element list under that
            // event's own board id.
            WhiteboardManager.getInstance().onReceive(event.getBoardId(), Collections.singletonList(event));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "decodeBoardMsg: ", e);
            ILiveLog.kw(TAG, "decodeBoardMsg exception happened:" + e.getMessage());
        }
    }

    /**
     * 新消息监听，用于接收白板数据
     * @param msgs
     * @return
     */
    private boolean handleNewMessages(List<TIMMessage> msgs) {
        // Before a class is joined, every incoming message is ignored, including the onRecvMessage
        // dispatch to the upper layer.
        if (classroomOption == null) {
            Log.e(TAG, "handleNewMessages: not in class now.");
            return false;
        }
        for (TIMMessage msg : msgs) {
            //判断一下是不是白板消息
            String extName = "";
            // A message counts as whiteboard traffic when its offline-push ext, decoded with the
            // default charset, equals TXWhiteBoardExt, the tag that sendCustomMessage attaches.
            if (msg.getOfflinePushSettings() != null) {
                extName = new String(msg.getOfflinePushSettings().getExt());
            }

            if (!TextUtils.isEmpty(extName) && extName.equals("TXWhiteBoardExt")) {
                handleWhiteboardMessage(msg);
                // continue skips the dispatch below, so whiteboard messages never reach the
                // classroom IM listener's onRecvMessage.
                continue;
            } else { // 普通消息分群消息和c2c消息
                // Conversation types other than C2C, Group and System get no special handling here
                // but are still dispatched below.
                TIMConversationType conversationType = msg.getConversation().getType();
                if (conversationType == TIMConversationType.C2C || conversationType == TIMConversationType.Group) {
                    handleChatMessage(msg);
                } else if (conversationType == TIMConversationType.System) {
                    handleGroupSystemMessage(msg);
                }
            }
            //分发到上层业务
            if (classroomOption.getClassroomIMListener() != null) {
                classroomOption.getClassroomIMListener().onRecvMessage(msg);
            }
        }
        return false;
    }

    /***
     * 处理群内系统消息，群被解散或回收时自动退出课堂
     * @param msg
     */
    private void handleGroupSystemMessage(TIMMessage msg) {
        if (classroomOption == null) {
            Log.e(TAG, "handleGroupSystemMessage: not in class now.");
            return;
        }
        for (int i = 0; i < msg.getElementCount(); i++) {
            //获取当前元素
            TIMElem e = msg.getElement(i);
            switch (e.getType()) {
                case GroupSystem: //系统消息
                    TIMGroupSystemElem ge = (TIMGroupSystemElem) e;
                    // The class ends only for a delete or revoke whose group id equals the room id
                    // as a decimal string, e.g. room 1234 matches group "1234".
                    if ((ge.getSubtype() == TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE
                            || ge.getSubtype() == TIMGroupSystemElemType.TIM_GROUP_SYSTEM_REVOKE_GROUP_TYPE)
                            && String.valueOf(classroomOption.getRoomId()).equals(ge.getGroupId())) {
                        // The listener is told before the quit starts; quitClassroom is then
                        // called with a null callback, so no caller is waiting on it.
                        if (classroomOption.getClassEventListener() != null) {
                            classroomOption.getClassEventListener().onClassroomDestroy();
                        }
                        //收到群系统消息之后默认自动退出房间
                        quitClassroom(null);
                    }
                    break;
                default:
                    Log.i(TAG, "handleGroupSystemMessage: elemtype : " + e.getType());
                    break;
            }
        }
    }

    /***
     * 处理全局的群消息，主要用于监听白板数据而编写的
     * @param msg
     */
    private void handleWhiteboardMessage(TIMMessage msg) {
        // Relies on handleNewMessages having checked classroomOption for null; the peer is
        // compared with the room id string, ignoring case.
        String groupId = msg.getConversation().getPeer();
        if (!String.valueOf(classroomOption.getRoomId()).equalsIgnoreCase(groupId)) {
            Log.i(TAG, "handleWhiteboardMessage: not current class message");
            return;
        }
        for (int i = 0; i < msg.getElementCount(); i++) {
            String from = msg.getSender();
            //获取当前元素
            TIMElem e = msg.getElement(i);
            // A message may carry several elements, and each custom or file element is decoded on
            // its own.
            switch (e.getType()) {
                case Custom: //自定义消息
                    TIMCustomElem ce = (TIMCustomElem) e;
                    String extName = new String(ce.getExt());
                    if ("TXConferenceExt".equals(extName)) {
                        //IM接入方自己的自定义消息，不处理
                    } else { //白板发起的消息
                        decodeBoardMsg(from, ce.getData());
                    }
                    break;
                case File: //发现file消息
                    //获取file消息element
                    handleFileElemMessasge(msg.getSender(), (TIMFileElem) e);
                    break;
                default:
                    Log.i(TAG, "handleWhiteboardMessage: default type:" + e.getType());
                    break;
            }
        }
    }

    /***
     * 处理c2c消息和分群消息
     * @param msg
     */
    private void handleChatMessage(TIMMessage msg) {
        // The null check repeats the caller's guard, so this method stays correct if it is called
        // from elsewhere.
        if (classroomOption == null) {
            Log.e(TAG, "onChatMessageReceived: not in class now.");
            return;
        }
        for (int i = 0; i < msg.getElementCount(); i++) {
            TIMElem e = msg.getElement(i);
            ILiveMessage message;
            // Text and custom elements become typed ILive messages; any unlisted element type is
            // wrapped as an other message.
            switch (e.getType()) {
                case Text: //文本消息
                    message = new ILiveTextMessage(e);
                    break;
                case Custom: //自定义消息
                    message = new ILiveCustomMessage(e);
                    break;
                case GroupTips: //群提示消息
                    onGroupTipMessageReceived((TIMGroupTipsElem) e);
                    // Group tips go to the member join and quit path, and continue skips building
                    // a chat message for them.
                    continue;
                default:
                    message = new ILiveOtherMessage(e);
                    break;
            }
            // Each element's wrapper takes the outer message's sender, time and conversation
            // before it is dispatched.
            message.setSender(msg.getSender());
            message.setTimeStamp(msg.timestamp());
            message.setConversation(msg.getConversation());
            onChatMessageReceived(message);
        }
    }

    /**
     * 群通知消息
     * @param e
     */
    private void onGroupTipMessageReceived(TIMGroupTipsElem e) {
        if (classroomOption == null) {
            Log.e(TAG, "onGroupTipMessageReceived: not in class now.");
            return;
        }
        // Without a class event listener, tips are dropped before the group is even checked.
        if (classroomOption.getClassEventListener() == null) {
            ILiveLog.w(TAG, "onGroupTipMessageReceived->no im listener found");
            return;
        }
        TIMGroupTipsType type = e.getTipsType();

        // Only tips for the current room's group are forwarded; tips from other groups are logged
        // and ignored.
        if (!e.getGroupId().equals(String.valueOf(classroomOption.getRoomId()))) {
            ILiveLog.w(TAG, "onGroupTipMessageReceived-> not in current group");
            return;
        }
        // Only Join, Quit and Kick are forwarded; every other tip type is ignored.
        if (type == TIMGroupTipsType.Join) {
            classroomOption.getClassEventListener().onMemberJoin(e.getUserList());
        } else if (type == TIMGroupTipsType.Quit
                || type == TIMGroupTipsType.Kick) {
            // An empty user list falls back to the operator, e.g. a quit tip with zero users
            // reports a one-element list holding getOpUser().
            if (e.getUserList().size() <= 0) {
                classroomOption.getClassEventListener().onMemberQuit(Collections.singletonList(e.getOpUser()));
            } else {
                classroomOption.getClassEventListener().onMemberQuit(e.getUserList());
            }
        }
    }

    /**
     * 接收到c2c或者分群消息，具体区分什么消息，还得看type
     * @param msg 返回的消息
     */
    private void onChatMessageReceived(ILiveMessage msg) {
        if (classroomOption == null) {
            Log.e(TAG, "onChatMessageReceived: not in class now.");
            return;
        }
        // Chat messages need a classroom IM listener; without one they are only logged.
        if (classroomOption.getClassroomIMListener() == null) {
            ILiveLog.w(TAG, "onChatMessageReceived->no im listener found");
            return;
        }
        ILiveLog.ki(TAG, "onChatMessageReceived", new ILiveLog.LogExts()
                .put("msgType", msg.getMsgType())
                .put("conversationType", msg.getConversationType())
                .put("sender", msg.getSender()));
        // 消息类型：0 文本，5 自定义，9 其他；会话类型：1 单聊，2 群聊
        switch (msg.getMsgType()) {
            case 0:
                ILiveTextMessage text = (ILiveTextMessage) msg;
                // One-to-one text is always delivered, but group text only when the peer equals
                // the current room id, so text from other groups is dropped.
                if (1 == msg.getConversationType()) {
                    classroomOption.getClassroomIMListener().onRecvTextMsg(
                            1,
                            msg.getSender(),
                            text.getText());
                } else if (2 == msg.getConversationType()
                        && msg.getPeer().equals(String.valueOf(classroomOption.getRoomId()))) {
                    classroomOption.getClassroomIMListener().onRecvTextMsg(
                            2,
                            msg.getSender(),
                            text.getText());
                }
                break;
            case 5:
                ILiveCustomMessage custom = (ILiveCustomMessage) msg;
                // Custom payloads follow the same rule as text: one-to-one always, group only for
                // the current room.
                if (1 == msg.getConversationType()) {
                    classroomOption.getClassroomIMListener().onRecvCustomMsg(
                            1,
                            msg.getSender(),
                            custom.getData());
                } else if (2 == msg.getConversationType()
                        && msg.getPeer().equals(String.valueOf(classroomOption.getRoomId()))) {
                    classroomOption.getClassroomIMListener().onRecvCustomMsg(
                            2,
                            msg.getSender(),
                            custom.getData());
                }
                break;
            case 9:
                Log.i(TAG, "onChatMessageReceived: ILIVE_MSG_TYPE_OTHER");
                break;
            default:
                ILiveLog.w(TAG, "onChatMessageReceived-> message type: " + msg.getMsgType());
                break;
        }
    }

    /***
     * 处理本地触发的白板消息，并且发送到各个end
     * @param boardId
     * @param strokeList
     */
    private void handleDrawData(String boardId, List<WhiteboardEvent> strokeList) {
        // Local strokes are sent only while a class is set and its whiteboard is enabled;
        // otherwise they are dropped without a log.
        if (classroomOption == null) {
            return;
        }
        if (!classroomOption.isEnableWhiteboard()) {
            return;
        }
        try {
            // Each stroke becomes its own payload, so n strokes lead to n group messages.
            List<byte[]> payLoadSet = new LinkedList<>();
            for (WhiteboardEvent event : strokeList) {
                JSONObject realObjet = new JSONObject();
                // Wraps each event as {timestamp, value}; decodeBoardMsg on the receiving side
                // reads only value.
                realObjet.put("timestamp", TimeUtil.getAVSDKTimeStamp());
                realObjet.put("value", event.buildJsonData());
                ILiveLog.kd(TAG, "onDrawData->send:" + realObjet.toString());
                // The payload is the JSON text as bytes, and its byte length later decides between
                // a custom element and a file element.
                payLoadSet.add(realObjet.toString().getBytes());
            }
            // Calls the private two-list overload, not the public receiver-based
            // sendCustomMessage.
            sendCustomMessage(payLoadSet, strokeList);
        } catch (JSONException e) {
            ILiveLog.kw(TAG, "onDrawData", new ILiveLog.LogExts().put("exception", e.toString()));
        }
    }

    //*****数据上报的接口预留区域

    /**
     * 获取上报配置，可用于开关、组id更新等的配置修改
     * @return
     */
    public WhiteboardReportConfig getReportConfig() {
        // Returns the live shared object, so changes made by the caller affect later reports from
        // this class and from the whiteboard.
        return reportConfig;
    }

    //*****房间断开监听器
    ILiveRoomOption.onRoomDisconnectListener roomDisconnectListener;

    /**
     * 房间掉线的处理
     */
    private void handleRoomDisconnect(int errorId, String errorMsg) {
        // Disconnects are forwarded only while a class and its event listener exist; otherwise
        // they are dropped.
        if (classroomOption == null || classroomOption.getClassEventListener() == null) {

        } else {
            classroomOption.getClassEventListener().onLiveVideoDisconnect(errorId, errorMsg);
        }
    }

    //发送白板消息
    //按照数据大小选择自定义消息或文件消息
    private void sendCustomMessage(List<byte[]> payLoadSet, List<WhiteboardEvent> strokeList) {
        // A null or empty list returns without sending anything.
        if (payLoadSet == null || payLoadSet.size() == 0) {
            return;
        }

        for (byte[] payLoad : payLoadSet) {
            TIMMessage message = new TIMMessage();
            TIMMessageOfflinePushSettings settings = new TIMMessageOfflinePushSettings();
            // Receivers detect whiteboard traffic from this push-settings ext, so every board
            // message carries it whatever its element type.
            settings.setExt("TXWhiteBoardExt".getBytes());
            message.setOfflinePushSettings(settings);
            // Payloads under 7000 bytes go in a custom element, and 7000 or more go as a file,
            // e.g. 6999 bytes is custom and 7000 is a file.
            if (payLoad.length < 7000) { //小于7000字节走自定义消息
                TIMCustomElem custom = new TIMCustomElem();
                custom.setData(payLoad);
                custom.setExt(settings.getExt());
                message.addElement(custom);
            } else { //否则走文件消息
                TIMFileElem elem = new TIMFileElem();
                elem.setData(payLoad);
                // The file element has no ext of its own; the message is still found by
                // handleNewMessages through the push-settings ext set above.
                elem.setFileName("TXWhiteBoardExt");
                message.addElement(elem);
            }
            // Sent straight through the conversation engine to the room's group id, bypassing
            // sendMessage; classroomOption is non-null here because handleDrawData checked it.
            ILiveSDK.getInstance().getConversationEngine().sendGroupMessage(
                    String.valueOf(classroomOption.getRoomId()), message, new ILiveCallBack<TIMMessage>() {
                        @Override
                        public void onSuccess(TIMMessage data) {

                        }

                        @Override
                        public void onError(String module, int errCode, String errMsg) {
                            // Failures are only logged; the stroke is not resent and the local
                            // board is not told.
                            ILiveLog.ke(TAG, "sendBoardMessage failed.", module, errCode, errMsg);
                        }
                    });
        }
    }

    /**
     * 获取毫秒时间戳的低32位
     * @return
     */
    private long getAVSDKTimeStamp() {
        return (int) (System.currentTimeMillis() & 0xFFFFFFFF);
    }

    /**
     * 释放业务所需持有的所有资源引用
     */
    private void releaseClassResource() {
        // Only classroomOption is cleared here; releaseClass resets the reportConfig room id
        // separately.
        classroomOption = null;
    }

    /**
     * 客观事实数据上报接口
     * @param reportInfo 上报事件
     */
    private void reportAction(BaseReportInfo reportInfo) {
        // Every report in this class goes through here to ReportHandler, which init starts and
        // release stops.
        ReportHandler.getInstance().postReportAction(reportInfo);
    }

    /**
     * 切换录制源
     * @param musicId
     * @param callBack
     */
    private void swithRecordSource(int musicId, final ILiveCallBack callBack) {
    }
}
