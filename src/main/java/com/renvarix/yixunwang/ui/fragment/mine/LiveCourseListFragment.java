/*
 * Shows a refreshable list of live courses for one type id, fetched from the server with the
 * stored token, and lets the user open a course or join its live classroom. Each refresh,
 * including the automatic first one, posts the type id and switches the MultipleStatusView to its
 * content, empty or error state. Joining runs as a chain of asynchronous steps: a server check on
 * the room, audio and camera permissions, a live SDK login when none is active, joining the
 * classroom (or creating it for one error code), and finally opening LiveRoomActivity. mPosition,
 * set when a join button is tapped, is the state that every later step of that chain reads to find
 * its course.
 */
package com.renvarix.yixunwang.ui.fragment.mine;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.classic.common.MultipleStatusView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.renvarix.live.tic.ClassInfo;
import com.renvarix.live.tic.presenter.ClassroomPresenter;
import com.renvarix.live.tic.viewinterface.ClassroomView;
import com.renvarix.live.ui.decoration.HorizontalDividerItemDecoration;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.mine.GlobalUserCourseAdapter;
import com.renvarix.yixunwang.bean.CommonResponseBean;
import com.renvarix.yixunwang.bean.course.GlobalUserCourseDto;
import com.renvarix.yixunwang.callback.CommonCallback;
import com.renvarix.yixunwang.callback.JsonCallback;
import com.renvarix.yixunwang.presenter.PermissionPresenter;
import com.renvarix.yixunwang.ui.activity.MainActivity;
import com.renvarix.yixunwang.ui.activity.video.LiveRoomActivity;
import com.renvarix.yixunwang.ui.dialog.CommProgressDialog;
import com.renvarix.yixunwang.ui.fragment.base.BaseLazyFragment;
import com.renvarix.yixunwang.utils.LogUtil;
import com.renvarix.yixunwang.utils.ToastUtils;
import com.renvarix.yixunwang.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveLoginManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.xiaopan.android.preference.PreferencesUtils;

public class LiveCourseListFragment extends BaseLazyFragment {

    @BindView(R.id.rcv_topic_types)
    RecyclerView rcvTopicTypes;
    /**
     * Built on the first non-empty load and kept afterwards, across refreshes and rebuilt views
     * alike.
     */
    GlobalUserCourseAdapter globalUserCourseAdapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Sent as the request body of the course-list call; restored from the "typeId" argument in
     * onViewCreated.
     */
    Integer typeId;
    @BindView(R.id.msv)
    MultipleStatusView msv;

    /**
     * Created lazily in joinRoom and reused by later joins; onDestroyView drops it so the next
     * join builds a fresh one.
     */
    private ClassroomPresenter classroomPresenter;
    /**
     * Adapter index of the course whose join button was tapped last. joinRoom, enterRoom and the
     * join-failure handler all read it after their async steps finish, so it must be set before
     * requestPermissions starts the chain.
     */
    private int mPosition;

    public LiveCourseListFragment() {
    }

    /**
     * Writes the id into the arguments bundle as well as the field, since onViewCreated takes the
     * value from the bundle.
     */
    public LiveCourseListFragment(Integer typeId) {
        this.typeId = typeId;
        Bundle args = new Bundle();
        args.putInt("typeId", typeId);
        setArguments(args);
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_live_course_list, container, false);
    }

    @Override
    protected void initPrepare() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        typeId = getArguments().getInt("typeId");
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rcvTopicTypes.setLayoutManager(layoutManager);
    }


    @Override
    protected void initListener() {
        super.initListener();
        // Every pull issues a fresh request, and a non-empty result replaces the list rather than
        // appending to it.
        refreshLayout.setOnRefreshListener(refreshLayout1 -> makeNetworkRequest());
    }

    @Override
    protected void initData() {
        // autoRefresh shows the refresh animation and fires the listener set in initListener, so
        // the first load takes the same path as a manual pull.
        refreshLayout.autoRefresh();
    }

    /**
     * Posts the type id and the stored token to the course-list endpoint; each success and error
     * outcome stops the refresh animation.
     */
    private void makeNetworkRequest() {
        Map<String, String> map = new HashMap<>();
        // typeId is read back from the arguments in onViewCreated, so a fragment that the system
        // recreates with the no-argument constructor asks for the same list.
        map.put("body", "" + typeId);
        // Whatever the preferences hold under "token" is sent as is; the server's response code
        // decides what the user sees.
        String token = PreferencesUtils.getString(mContext, "token");
        map.put("token", token);
        OkGo.<CommonResponseBean<List<GlobalUserCourseDto>>>post(Utils.andUrl("tls/zbo/manageCourse")).tag(this)
                .params(map)
                .execute(new CommonCallback<CommonResponseBean<List<GlobalUserCourseDto>>>() {
                    @Override
                    public void onSuccess(Response<CommonResponseBean<List<GlobalUserCourseDto>>> response) {
                        // Finishing first ends the animation for every response code, not just
                        // "000".
                        refreshLayout.finishRefresh();
                        String code = response.body().code;
                        if ("000".equals(code)) {    //请求成功
                            List<GlobalUserCourseDto> data = response.body().data;
                            // A null list and an empty list both show the empty view; bindData is
                            // skipped then, so the adapter keeps its previous rows behind that
                            // view.
                            if (data != null && data.size() > 0) {
                                msv.showContent();
                                bindData(data);
                            } else {
                                msv.showEmpty();
                            }
                        } else if ("100".equals(code)) {    //未登陆
                            msv.showError();
                            ToastUtils.showToast("未登录");
                        } else {
                            // For any other code only a toast appears, and the status view keeps
                            // the state it showed before.
                            ToastUtils.showToast("系统异常");
                        }
                    }

                    @Override
                    public void onError(Response<CommonResponseBean<List<GlobalUserCourseDto>>> response) {
                        super.onError(response);
                        // A network or parse failure stops the animation and shows the error view,
                        // the same end state as a "100" response.
                        refreshLayout.finishRefresh();
                        msv.showError();
                        ToastUtils.showToast("系统异常");
                    }
                });
    }

    private void bindData(List<GlobalUserCourseDto> data) {
        // The adapter and click listener are created only once. Later loads just swap in the new
        // data with reloadData.
        if (globalUserCourseAdapter == null) {
            globalUserCourseAdapter = new GlobalUserCourseAdapter(mContext, data, R.layout.fragment_live_course_item);
            globalUserCourseAdapter.setOnCourseClickListener(new GlobalUserCourseAdapter.OnCourseClickListener() {
                @Override
                public void onJoinLiveRoom(View view, int position) {
                    // Remembered so the permission, login and classroom steps that follow can look
                    // up this course again by index.
                    mPosition = position;

                    // The progress dialog is shared with preJoinRoom and joinRoom and created on
                    // first need by whichever runs first.
                    if (cpd == null) {
                        cpd = CommProgressDialog.createDialog(getActivity(), R.drawable.cpd_anim);
                    }
                    cpd.setMessage("请求中...");
                    cpd.show();

                    GlobalUserCourseDto globalUserCourseDto = globalUserCourseAdapter.getData().get(position);
                    int roomId = globalUserCourseDto.getRoomId();
                    LogUtil.e(TAG, "roomId:" + roomId);

                    //调用后台接口，判断是否可以进入指定的课件和课程
                    String body = "{roomId:" +
                            roomId +
                            "}";
                    Map<String, String> map = new HashMap<>();
                    map.put("body", "" + body);
                    String token = PreferencesUtils.getString(mContext, "token");
                    map.put("token", token);
                    OkGo.<CommonResponseBean<String>>post(Utils.andUrl("tls/control")).tag(this)
                            .params(map)
                            .execute(new JsonCallback<CommonResponseBean<String>>() {
                                @Override
                                public void onSuccess(Response<CommonResponseBean<String>> response) {
                                    // Dismissed before the code is examined, so the dialog closes
                                    // whatever the server answered.
                                    cpd.dismiss();


                                    CommonResponseBean<String> body = response.body();
                                    if (body != null) {
                                        switch (body.code) {
                                            case "000":
                                                String resultStr = body.data;
                                                if (!TextUtils.isEmpty(resultStr)) {
                                                    // Only the exact string "0" lets the chain go on to
                                                    // permissions; any other non-empty value shows the
                                                    // busy-room toast, and an empty value does nothing.
                                                    if (TextUtils.equals("0", resultStr)) {     //可以进入
                                                        requestPermissions();
                                                    } else {
                                                        ToastUtils.showToast("当前直播间有老师正在开播~~~");
                                                    }
                                                }
                                                break;


                                            // On "100" and on any code with no case the dialog has
                                            // closed and nothing more is shown.
                                            case "100":

                                                break;

                                        }

                                    }
                                }

                                @Override
                                public void onError(Response<CommonResponseBean<String>> response) {
                                    super.onError(response);
                                    cpd.dismiss();
                                    ToastUtils.showToast("请求失败，请稍后重试");
                                }
                            });
                }

                @Override
                public void onListItemClick(View view, int position) {
                    // The row index comes from the clicked view's place in the RecyclerView, not
                    // from the position argument.
                    int rcvPos = rcvTopicTypes.getChildAdapterPosition(view);
                    LogUtil.e(TAG, "position:" + rcvPos);

                    GlobalUserCourseDto globalUserCourseDto = globalUserCourseAdapter.getData().get(rcvPos);
                    String courseId = globalUserCourseDto.getCourseId();
                    String coursewareId = globalUserCourseDto.getCoursewareId();

                    // Opens MainActivity with the course and courseware ids as extras.
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra("courseid", courseId);
                    intent.putExtra("coursewareId", coursewareId);
                    startActivity(intent);
                }
            });
        } else {
            globalUserCourseAdapter.reloadData(data, true);
        }
        // The divider and the adapter go on a list once, so dividers do not stack up on refresh;
        // when the pager rebuilds this page's view, its new list gets the kept adapter.
        if (rcvTopicTypes.getAdapter() == null) {
            rcvTopicTypes.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).
                    paintProvider(globalUserCourseAdapter).
                    build());
            rcvTopicTypes.setAdapter(globalUserCourseAdapter);
        }
    }

    private void requestPermissions() {
        // Both permissions are asked for in one request; preJoinRoom runs when the presenter
        // invokes the callback set below.
        String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
        PermissionPresenter permissionPresenter = new PermissionPresenter(getActivity(), mContext.getString(R.string
                .audio_camera_permission_title), mContext.getString(R.string.audio_camera_permission_tip));
        permissionPresenter.setonRequestPermissionCallback(() -> preJoinRoom());
        permissionPresenter.requestPermission(permissions);

    }

    private void preJoinRoom() {
        // An active SDK session skips login, so a second join in the same session goes straight to
        // joinRoom.
        if (ILiveLoginManager.getInstance().isLogin()) { //防止多次登录已经登录过
            joinRoom();
            return;
        }
        if (cpd == null) {
            cpd = CommProgressDialog.createDialog(getActivity(), R.drawable.cpd_anim);
        }
        cpd.setMessage("登录中...");
        cpd.show();


        // The capture mode is set before login, ahead of any room being joined.
        ILiveSDK.getInstance().setCaptureMode(1);
        //开始登录
        String userId = PreferencesUtils.getString(mContext, "uid");
        String userSig = PreferencesUtils.getString(mContext, "userSignature");
        // Login is attempted only when a user signature is stored in preferences.
        if (!TextUtils.isEmpty(userSig)) {

            LogUtil.e(TAG, "验证互动直播登录崩溃0000000000000");
            try {
                ILiveLoginManager.getInstance().iLiveLogin(userId, userSig, new ILiveCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        // The user id goes into the shared ClassInfo singleton before joinRoom
                        // runs.
                        ClassInfo.getInstance().setUserid(userId);
                        LogUtil.e(TAG, "验证互动直播登录崩溃111111111111");
                        hideCommProgressDialgo();
                        joinRoom();
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        LogUtil.e(TAG, "验证互动直播登录崩溃22222222222222");
                        hideCommProgressDialgo();
                        ToastUtils.showToast("互动直播登录失败");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
               LogUtil.e(TAG, "验证互动直播登录崩溃22222222222222");
                hideCommProgressDialgo();
                ToastUtils.showToast("互动直播登录失败");
            }
        }

    }


    private void joinRoom() {
        // Returns quietly when no list has been loaded yet, since the course is looked up through
        // the adapter.
        if (globalUserCourseAdapter == null) {
            return;
        }
        GlobalUserCourseDto globalUserCourseDto = globalUserCourseAdapter.getData().get(mPosition);
        if (globalUserCourseDto == null) {
            return;
        }

        // Reuses the dialog from the earlier steps; created here with mContext if none exists yet.
        if (cpd == null) {
            cpd = com.renvarix.yixunwang.ui.dialog.CommProgressDialog.createDialog(mContext, R.drawable.cpd_anim);
        }

        cpd.setMessage("进房间...");
        cpd.show();

        // The view callbacks are made once with the presenter, and they read mPosition when they
        // fire, so they follow the course tapped most recently.
        if (classroomPresenter == null) {
            classroomPresenter = new ClassroomPresenter(new ClassroomView() {
                @Override
                public void onCreateClassroomSuccess(int roomId) {
                    //创建成功
                    hideCommProgressDialgo();
                    enterRoom();
                }

                @Override
                public void onCreateClassFail(String module, int errId, String errMsg) {
                    //创建失败

                    hideCommProgressDialgo();
                }


                @Override
                public void onJoinClassroomSuccess(int roomId) {
                    hideCommProgressDialgo();


                    enterRoom();
                }

                @Override
                public void onJoinClassroomFail(String module, int errId, String errMsg) {
                    //加入失败
                    LogUtil.e(TAG, "onJoinClassroomFail errCode:" + errId + "  errMsg:" + errMsg);
                    // Of the failure codes, only 10015 leads to creating the classroom; 30403 and
                    // every other code still hide the dialog and call enterRoom.
                    if (errId == 30403) {   //已加入该房间
                        hideCommProgressDialgo();
                        enterRoom();
                    } else if (errId == 10015) {    //房间不存在
                        if (globalUserCourseAdapter == null) {
                            return;
                        }
                        GlobalUserCourseDto globalUserCourseDto = globalUserCourseAdapter.getData().get(mPosition);
                        if (globalUserCourseDto == null) {
                            return;
                        }

                        int roomId = globalUserCourseDto.getRoomId();
                        LogUtil.e(TAG, "onJoinClassroomFail roomId:" + roomId);

                        // The dialog stays up while the room is created; onCreateClassroomSuccess
                        // then hides it and calls enterRoom, and onCreateClassFail only hides it.
                        classroomPresenter.createClassroom(roomId);
                    } else {
                        hideCommProgressDialgo();
                        enterRoom();

                    }

                }
            });
        }


        int roomId = globalUserCourseDto.getRoomId();
        // Results come back only through the ClassroomView callbacks above, which decide whether
        // enterRoom runs.
        classroomPresenter.joinClassroom(roomId, null);


    }


    /**
     * Last step of the join chain: records the room in ClassInfo and opens the live-room screen
     * for the course at mPosition.
     */
    private void enterRoom() {
        if (globalUserCourseAdapter == null) {
            return;
        }
        GlobalUserCourseDto globalUserCourseDto = globalUserCourseAdapter.getData().get(mPosition);
        if (globalUserCourseDto == null) {
            return;
        }
        // 以学生身份进入互动课堂
        int roomId = globalUserCourseDto.getRoomId();
        String coursewareId = globalUserCourseDto.getCoursewareId();
        String courseId = globalUserCourseDto.getCourseId();
        String courseImage = globalUserCourseDto.getCourseImage();
        String courseName = globalUserCourseDto.getCourseName();

        // ClassInfo holds the room id as a string, e.g. roomId 12 is stored as "12", and it is set
        // together with the student role before the activity opens.
        ClassInfo.getInstance().setClassId("" + roomId);

        ClassInfo.getInstance().setRoleTeacher(false);


        // Passes the course id, courseware id, room id, image and name from the same row to
        // LiveRoomActivity.
        LiveRoomActivity.openLiveRoom(mContext, courseId, coursewareId, roomId, courseImage, courseName);

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the field cleared, the next joinRoom builds a new presenter and callbacks.
        if (classroomPresenter != null) {
            classroomPresenter = null;
        }
    }

}
