/*
 * Shows the live-room members of one tab, either all members or members with a raised hand, in a
 * RecyclerView. The list starts from the constructor list and is then kept current by EventBus
 * events. Both tab instances receive the same hand-up and hand-down events, and each adds or
 * removes the member so the member moves between the tabs. Each change also rewrites a page title
 * on a shared type adapter. Status responses update each member's mic and camera values and the
 * call fields that gate the popup's audio and video actions. Those actions post events and bring
 * LiveRoomActivity forward, and the info action fetches the user from the server and shows it in a
 * dialog.
 */
package com.renvarix.yixunwang.ui.fragment.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.classic.common.MultipleStatusView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.renvarix.live.entity.video.InviteEntity;
import com.renvarix.live.entity.video.MemberEntity;
import com.renvarix.live.ui.decoration.HorizontalDividerItemDecoration;
import com.renvarix.live.util.CommonUtils;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.live.LiveMemberTypeAdapter;
import com.renvarix.yixunwang.adapter.live.MemerUserAdapter;
import com.renvarix.yixunwang.bean.CommonResponseBean;
import com.renvarix.yixunwang.bean.video.HandupResult;
import com.renvarix.yixunwang.bean.video.MemberUserInfo;
import com.renvarix.yixunwang.bean.video.NewIntentEvent;
import com.renvarix.yixunwang.bean.video.OperateEvent;
import com.renvarix.yixunwang.bean.video.OperateResponse;
import com.renvarix.yixunwang.callback.CommonCallback;
import com.renvarix.yixunwang.ui.activity.video.LiveRoomActivity;
import com.renvarix.yixunwang.ui.dialog.UserInfoDialog;
import com.renvarix.yixunwang.ui.fragment.base.BaseLazyFragment;
import com.renvarix.yixunwang.ui.popupwindow.LiveMemberInfoPop;
import com.renvarix.yixunwang.utils.ToastUtils;
import com.renvarix.yixunwang.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.xiaopan.android.preference.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 直播参与成员 fragment
 *
 */
public class LiveMemberListFragment extends BaseLazyFragment {

    /**
     * Filled by LiveMemberListFragment_ViewBinding and set back to null by its unbind, so these
     * views are usable only between those two calls.
     */
    @BindView(R.id.rcv_topic_types)
    RecyclerView rcvTopicTypes;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.msv)
    MultipleStatusView msv;

    /**
     * Created on the first bindData call and never reset in this class. From then on, its data
     * list is the one that events mutate and that lookups search.
     */
    MemerUserAdapter memerUserAdapter;
    /**
     * Shared tab-title adapter: page 0 carries the hand-up count and page 1 the count of other
     * members. It may be null, so every title update checks it first.
     */
    private LiveMemberTypeAdapter memberTypeAdapter;
    /**
     * Built on the first showMorePop call and reused, so its listeners read mIndex at click time
     * rather than at creation.
     */
    private LiveMemberInfoPop memberInfoPop;
    /**
     * Adapter position of the row whose more button was last tapped. Every popup callback reads
     * the member at this position.
     */
    private int mIndex;
    /**
     * The more button opens the popup only while this is 2, the default; setRole changes it.
     */
    private int role = 2;

    /**
     * Set when mic status 5 or camera status 8 arrives and cleared on mic 4 or camera 7. The popup
     * compares the tapped member's id with it to decide whether a session is busy.
     */
    private String communicateUserId;
    private boolean isVideoCommunicate;
    private boolean isAudeoCommunicate;


    /**
     * Held by reference and mutated in place by integrateMembers. It is searched by the
     * one-argument getSomeMember until an adapter exists, and it is null after the no-argument
     * constructor.
     */
    List<MemberEntity> datas;
    private String mTabName;
    /**
     * The hand-up and new-intent handlers branch only on these two values, so a fragment with any
     * other tab name ignores those events.
     */
    public static final String ALL_MEMBERS = "allMembers";
    public static final String HAND_UP_MEMBERS = "handUpMembers";

    /**
     * Leaves datas and mTabName null, so the list shows empty and the tab-specific handlers do
     * nothing.
     */
    public LiveMemberListFragment() {

    }

    public LiveMemberListFragment(List<MemberEntity> datas, String tabName) {
        this.datas = datas;
        this.mTabName = tabName;
    }

    public void setMemberTypeAdapter(LiveMemberTypeAdapter adapter) {
        this.memberTypeAdapter = adapter;
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_live_member_list, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration happens on every view creation, and unregistration happens in
        // onDestroyView, so a recreated view registers again on a clean subscriber.
        EventBus.getDefault().register(this);
        // The default LinearLayoutManager is vertical, so members stack top to bottom.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        rcvTopicTypes.setLayoutManager(manager);

    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void initData() {
        makeNetworkRequest();
    }

    @Override
    protected void initPrepare() {

    }

    @Override
    protected void onInvisible() {

    }

    /**
     * No request is made here: it stops any pending pull-to-refresh, then shows either the empty
     * state or the content. On an empty or null list, no adapter is built, so a later event
     * creates it.
     */
    private void makeNetworkRequest() {
        refreshLayout.finishRefresh();
        if (datas == null || datas.size() <= 0) {
            msv.showEmpty();
        } else {
            msv.showContent();
            // Status values are derived before binding so the first draw already shows them.
            integrateMembers();
            bindData(datas);
        }
    }

    /**
     * Only members with client flag 1 or 4 are changed. Camera is mapped 1→7 and 0→9, and mic 1→4
     * and 0→6; any other flag or value leaves the status as it was. Example: flag 4, hasCamera 0,
     * hasMic 1 gives camera 9 and mic 4. The hand-up handler repeats this mapping for newly added
     * members.
     */
    private void integrateMembers() {
        for (MemberEntity entity : datas) {
            int clientFlag = entity.getClientFlag();
            if (clientFlag == 1 || clientFlag == 4) {
                int hasCamera = entity.getHasCamera();
                int hasMic = entity.getHasMic();
                if (hasCamera == 1) {
                    entity.setCameraStatus(7);
                } else if (hasCamera == 0) {
                    entity.setCameraStatus(9);
                }
                if (hasMic == 1) {
                    entity.setMicStatus(4);
                } else if (hasMic == 0) {
                    entity.setMicStatus(6);
                }

            }
        }
    }

    //绑定更新数据
    private void bindData(List<MemberEntity> datas) {

        // The first call builds the adapter, and later calls pass the new list to reloadData with
        // true.
        if (memerUserAdapter == null) {
            constructAdapter(datas);
        } else {
            memerUserAdapter.reloadData(datas, true);
        }
    }

    /**
     * 构造Adapter
     *
     * @param datas
     */
    private void constructAdapter(List<MemberEntity> datas) {

        memerUserAdapter = new MemerUserAdapter(mContext, datas, R.layout.fragment_live_member_item);

        //添加分割线
        rcvTopicTypes.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).
                paintProvider(memerUserAdapter).build());
        memerUserAdapter.setOnMoreClickListener(new MemerUserAdapter.OnMoreClickListener() {

            @Override
            public void onSeeMore(View view, int index) {
                // Taps are ignored unless role is 2, so mIndex keeps its previous value.
                if (role != 2) return;
                // Stored before the popup opens so every popup callback acts on this row.
                mIndex = index;
                showMorePop(view);
            }
        });
        rcvTopicTypes.setAdapter(memerUserAdapter);
    }

    /**
     * 弹出更多popupWindow
     *
     * @param v
     */
    private void showMorePop(View v) {
        if (memberInfoPop == null) {
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_live_member_info_more, null);
            memberInfoPop = new LiveMemberInfoPop(mContext, contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            memberInfoPop.setOutsideTouchable(true);
            memberInfoPop.setFocusable(false);
            memberInfoPop.setBackgroundDrawable(new BitmapDrawable());

            memberInfoPop.setOnSeeMoreClickListener(new LiveMemberInfoPop.OnSeeMoreClickListener() {

                @Override
                public void onAccessAudio() {
                    // Blocked only when a voice or video session is with a different user.
                    // Example: voice is active with id "a"; tapping "b" shows a toast and returns,
                    // while tapping "a" goes on.
                    MemberEntity member = memerUserAdapter.getData().get(mIndex);
                    String userId = member.getUserId();
                    if (isAudeoCommunicate && !TextUtils.equals(userId, communicateUserId)) {
                        ToastUtils.showToast("当前已经在语音通话中~~~");
                        return;
                    }
                    if (isVideoCommunicate && !TextUtils.equals(userId, communicateUserId)) {
                        ToastUtils.showToast("当前已经在视频通话中~~~");
                        return;
                    }
                    //发送进入房间的事件
                    EventBus.getDefault().post(member);

                    // REORDER_TO_FRONT brings an existing LiveRoomActivity to the front instead of
                    // stacking a new instance.
                    Intent intent = new Intent(mContext, LiveRoomActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    mContext.startActivity(intent);
                }

                @Override
                public void onAccessVideo() {
                    // Only a video session with another user blocks this; a voice session does
                    // not. The member goes out as an OperateEvent with the action "video".
                    MemberEntity member = memerUserAdapter.getData().get(mIndex);
                    if (member == null) {
                        return;
                    }
                    String userId = member.getUserId();
                    if (isVideoCommunicate && !TextUtils.equals(userId, communicateUserId)) {
                        ToastUtils.showToast("当前已经在视频通话中~~~");
                        return;
                    }
                    OperateEvent event = new OperateEvent();
                    event.setAction("video");
                    event.setMemberEntity(member);
                    EventBus.getDefault().post(event);

                    Intent intent = new Intent(mContext, LiveRoomActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    mContext.startActivity(intent);
                }

                @Override
                public void onSeeInfo() {
                    // Members with an empty user id get no request and no dialog.
                    String userId = memerUserAdapter.getData().get(mIndex).getUserId();
                    if (!TextUtils.isEmpty(userId)) {
                        showUserInfoDialog(userId);
                    }
                }

                @Override
                public void onForbid() {
                    // Only posts the request; the row's forbid value changes when
                    // onOperateResponse receives an action "forbid".
                    final MemberEntity member = memerUserAdapter.getData().get(mIndex);
                    if (member == null) {
                        return;
                    }
                    OperateEvent event = new OperateEvent();
                    event.setAction("forbid");
                    event.setMemberEntity(member);
                    EventBus.getDefault().post(event);
                }

                @Override
                public void onDownMic() {
                    // Posts the same "video" action as onAccessVideo, but without the busy check.
                    final MemberEntity member = memerUserAdapter.getData().get(mIndex);
                    if (member == null) {
                        return;
                    }
                    OperateEvent event = new OperateEvent();
                    event.setAction("video");
                    event.setMemberEntity(member);
                    EventBus.getDefault().post(event);
                }

            });
        }
        int x, y;
        // The member object from the adapter list is modified here, so the overrides below stay on
        // the row after the popup closes.
        MemberEntity member = memerUserAdapter.getData().get(mIndex);
        //用户类型为2、3时，摄像头和麦克风都按不可用处理
        int userType = member.getUserType();
        if (userType == 2 || userType == 3) {
            member.setCameraStatus(9);
            member.setMicStatus(6);
        }
        memberInfoPop.initViws(member);

        // Measuring with 0, which is MeasureSpec.UNSPECIFIED, gives the content's natural size
        // before the popup is shown. The x and flip checks need that size.
        memberInfoPop.getContentView().measure(0, 0);
        int mPopWindowHeight = memberInfoPop.getContentView().getMeasuredHeight();
        int scrrenWidth = CommonUtils.getScreenSize(getActivity())[0];
        int screenHeight = CommonUtils.getScreenSize(getActivity())[1];
        // Right-aligns the popup with a 6 dp margin. Example: screen width 1080, popup width 300,
        // 6 dp at density 3 is 18, so x = 762.
        x = scrrenWidth - memberInfoPop.getContentView().getMeasuredWidth() - CommonUtils.dp2px(mContext, 6);

        // The more button's parent must be a LinearLayout, otherwise this cast throws
        // ClassCastException.
        LinearLayout parent = (LinearLayout) v.getParent();
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // By default the popup opens just below the row with the more_up background.
        y = location[1] + parent.getHeight();
        memberInfoPop.getContentView().setBackgroundResource(R.drawable.more_up);
        // Flips above the row when there is no room below. Example: screen 1920, row top 1700, row
        // height 150, popup 200 gives 1920−1700−150−200 = −130 ≤ 0, so y = 1500 with more_down.
        if (screenHeight - location[1] - parent.getHeight() - mPopWindowHeight <= 0) {
            y = location[1] - mPopWindowHeight;
            memberInfoPop.getContentView().setBackgroundResource(R.drawable.more_down);
        }
        // TOP|LEFT gravity makes x and y offsets from the screen's top-left corner.
        memberInfoPop.showAtLocation(v, Gravity.TOP
                | Gravity.LEFT, x, y);
    }

    /**
     * 展示用户信息对话框
     *
     * @param userId
     */
    private void showUserInfoDialog(final String userId) {

        // Form params: the user id goes under "body" and the stored login token under "token".
        Map<String, String> map = new HashMap<>();
        map.put("body", userId);
        map.put("token", (String) PreferencesUtils.getString(mContext, "token"));
        // Tagging with this fragment lets OkGo cancel the request by that tag.
        PostRequest<CommonResponseBean<List<MemberUserInfo>>> callRequest = OkGo.<CommonResponseBean<List<MemberUserInfo>>>post(Utils.andUrl("tls/user/list")).tag(this);
        callRequest.params(map);
        callRequest.execute(new CommonCallback<CommonResponseBean<List<MemberUserInfo>>>() {
            @Override
            public void onSuccess(Response<CommonResponseBean<List<MemberUserInfo>>> response) {

                // Only code "000" counts as success, and only the first record of the returned
                // list is shown.
                if ("000".equals(response.body().code)) {
                    List<MemberUserInfo> data = response.body().data;
                    if (data != null && data.size() > 0) {
                        MemberUserInfo memberUserInfo = data.get(0);
                        //调取UserInfoDialog方法展示
                        final UserInfoDialog mUserInfoDialog = new UserInfoDialog(mContext, memberUserInfo);
                        Window window = mUserInfoDialog.getWindow();
                        // mContext must be an Activity here, or the cast throws.
                        Display d = ((Activity)mContext).getWindowManager().getDefaultDisplay(); // get screen
                        WindowManager.LayoutParams lp = window.getAttributes();
                        window.setGravity(Gravity.CENTER);
                        // The dialog spans the screen width minus 50 dp and is centred.
                        lp.width = d.getWidth() - CommonUtils.dp2px(mContext, 50);

                        lp.windowAnimations = R.style.dialogAnimation1;
                        window.setAttributes(lp);
                        // A transparent window background leaves the dialog layout to draw its own
                        // shape.
                        window.setBackgroundDrawable(new ColorDrawable(0));
                        mUserInfoDialog.show();
                    } else {
                        // Empty data, a non-"000" code and a request error all end in this same
                        // toast.
                        ToastUtils.toastS(mContext, "未获取到用户信息");
                    }
                } else {
                    ToastUtils.toastS(mContext, "未获取到用户信息");
                }
            }

            @Override
            public void onError(Response<CommonResponseBean<List<MemberUserInfo>>> response) {
                super.onError(response);
                ToastUtils.toastS(mContext, "未获取到用户信息");

            }
        });
    }

    /**
     * 有用户举手或放手时
     *
     * @param result
     */
    @SuppressLint({"DefaultLocale"})
    @Subscribe
    public void onSomeMemberHandupDown(HandupResult result) {
        // Both tab instances receive each event. On a raise, the hand-up tab adds the member and
        // the all tab removes it; on a lower, the reverse happens. Any handsup value other than 0
        // or 1 is ignored.
        MemberEntity handMember = result.getHandMember();
        int handsup = handMember.getHandsup();

        if (handsup == 1) {//有成员举手了
            if (TextUtils.equals(HAND_UP_MEMBERS, mTabName)) {
                // If no adapter exists yet, it is built from a new one-item list.
                if (memerUserAdapter == null) {
                    List<MemberEntity> members = new ArrayList<>();
                    members.add(handMember);
                    msv.showContent();
                    bindData(members);
                    if (memberTypeAdapter != null) {
                        memberTypeAdapter.setPageTitle(0, String.format("举手成员(%d)", members.size()));
                    }
                } else {
                    List<MemberEntity> data = memerUserAdapter.getData();
                    // Matching is by user id, so a member already in the list is not added twice.
                    MemberEntity someMember = getSomeMember(handMember.getUserId(), data);
                    if (someMember == null) {//之前没有这个人
                        int clientFlag = handMember.getClientFlag();
                        if (clientFlag == 1 || clientFlag == 4) {
                            int hasCamera = handMember.getHasCamera();
                            int hasMic = handMember.getHasMic();
                            if (hasCamera == 1) {
                                handMember.setCameraStatus(7);
                            } else if (hasCamera == 0) {
                                handMember.setCameraStatus(9);
                            }
                            if (hasMic == 1) {
                                handMember.setMicStatus(4);
                            } else if (hasMic == 0) {
                                handMember.setMicStatus(6);
                            }

                        }
                        // Appended at the end, and the whole list is redrawn.
                        data.add(handMember);
                        memerUserAdapter.notifyDataSetChanged();
                        if (memberTypeAdapter != null) {
                            memberTypeAdapter.setPageTitle(0, String.format("举手成员(%d)", data.size()));
                        }
                    }
                }
            } else if (TextUtils.equals(ALL_MEMBERS, mTabName)) {//全部成员列表需要剔除
                // With no adapter yet there is nothing to remove, so the event is dropped.
                if (memerUserAdapter != null) {
                    List<MemberEntity> data = memerUserAdapter.getData();
                    MemberEntity someMember = getSomeMember(handMember.getUserId(), data);
                    if (someMember != null) {
                        // Removes the found entity from the adapter's own list. The page 1 title
                        // then shows the remaining count.
                        data.remove(someMember);
                        memerUserAdapter.notifyDataSetChanged();
                        if (memberTypeAdapter != null) {
                            memberTypeAdapter.setPageTitle(1, String.format("其他成员(%d)", data.size()));
                        }
                    }
                }
            }

        } else if (handsup == 0) {//有成员放手了
            if (TextUtils.equals(HAND_UP_MEMBERS, mTabName)) {
                // With no adapter on the hand-up tab, a lowered hand changes nothing.
                if (memerUserAdapter != null) {
                    List<MemberEntity> data = memerUserAdapter.getData();
                    MemberEntity someMember = getSomeMember(handMember.getUserId(), data);
                    if (someMember != null) {
                        data.remove(someMember);
                        memerUserAdapter.notifyDataSetChanged();
                        if (memberTypeAdapter != null) {
                            memberTypeAdapter.setPageTitle(0, String.format("举手成员(%d)", data.size()));
                        }
                    }
                }
            } else if (TextUtils.equals(ALL_MEMBERS, mTabName)) {
                // The first member on an empty all tab builds the adapter from a one-item list.
                // This path sets no title and does no status mapping.
                if (memerUserAdapter == null) {
                    List<MemberEntity> members = new ArrayList<>();
                    members.add(handMember);
                    msv.showContent();
                    bindData(members);
                } else {
                    List<MemberEntity> data = memerUserAdapter.getData();
                    MemberEntity someMember = getSomeMember(handMember.getUserId(), data);
                    if (someMember == null) {//之前没有这个人
                        int clientFlag = handMember.getClientFlag();
                        if (clientFlag == 1 || clientFlag == 4) {
                            int hasCamera = handMember.getHasCamera();
                            int hasMic = handMember.getHasMic();
                            if (hasCamera == 1) {
                                handMember.setCameraStatus(7);
                            } else if (hasCamera == 0) {
                                handMember.setCameraStatus(9);
                            }
                            if (hasMic == 1) {
                                handMember.setMicStatus(4);
                            } else if (hasMic == 0) {
                                handMember.setMicStatus(6);
                            }

                        }
                        data.add(handMember);
                        memerUserAdapter.notifyDataSetChanged();
                        if (memberTypeAdapter != null) {
                            memberTypeAdapter.setPageTitle(1, String.format("其他成员(%d)", data.size()));
                        }
                    }
                }
            }
        }
    }

    /**
     * 更新成员状态
     *
     * @param response
     */
    @Subscribe
    public void onOperateResponse(OperateResponse response) {
        String action = response.getAction();
        String userId = response.getUserId();
        // The switch is on a String, so a null action throws NullPointerException.
        switch (action) {
            case "audio"://语音状态更新了
                // This one-argument lookup searches the adapter's current data, or the
                // constructor list while no adapter exists yet.
                MemberEntity someMember = getSomeMember(userId);
                if (someMember != null) {
                    // Only mic status 5 starts a voice session; other values just update the
                    // member. The adapter is not notified here.
                    int micStatus = response.getMicStatus();
                    someMember.setMicStatus(micStatus);
                    if (micStatus == 5) {//语音通话
                        isAudeoCommunicate = true;
                        communicateUserId = someMember.getUserId();
                    }

                }
                break;
            case "video"://视频状态更新了
                //获取当前操作用户谁，然后更新状态
                someMember = getSomeMember(userId);
                if (someMember != null) {
                    int micStatus = response.getMicStatus();
                    int cameraStatus = response.getCameraStatus();
                    // Mic is checked before camera, so the camera branch sets the final call id.
                    // Example: mic 4 with camera 8 clears voice and the id, then turns video on
                    // with this member's id.
                    someMember.setMicStatus(micStatus);
                    someMember.setCameraStatus(cameraStatus);
                    if (micStatus == 4) {//麦克风关闭
                        isAudeoCommunicate = false;
                        communicateUserId = null;
                    }
                    if (cameraStatus == 7) {//摄像头关闭
                        isVideoCommunicate = false;
                        communicateUserId = null;
                    } else if (cameraStatus == 8) {//摄像头打开
                        isVideoCommunicate = true;
                        communicateUserId = someMember.getUserId();
                    }
                }
                break;
            case "forbid"://禁言
                // Applies only when an adapter exists and has rows, and redraws just the matched
                // row.
                if (memerUserAdapter != null) {
                    List<MemberEntity> data = memerUserAdapter.getData();
                    if (data != null && !data.isEmpty()) {
                        someMember = getSomeMember(userId, data);
                        if (someMember != null) {
                            int forbid = response.getForbid();
                            someMember.setForbid(forbid);
                            int indexOf = data.indexOf(someMember);
                            memerUserAdapter.notifyItemChanged(indexOf);
                        }
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * 刷新成员列表
     *
     * @param event
     */
    @Subscribe
    public void onNewIntentEvent(NewIntentEvent event) {
        // The all tab rebinds only for a non-empty list, so an empty event leaves its rows
        // unchanged.
        if (TextUtils.equals(mTabName, ALL_MEMBERS)) {
            List<MemberEntity> allmembers = event.getMembers();
            if (allmembers != null && !allmembers.isEmpty())
                bindData(allmembers);
        } else if (TextUtils.equals(HAND_UP_MEMBERS, mTabName)) {
            List<MemberEntity> handupMembers = event.getHandupMembers();
            if (handupMembers != null && !handupMembers.isEmpty()) {
                bindData(handupMembers);
            } else {
                if (memerUserAdapter != null) {
                    // The hand-up tab empties its adapter list in place when the event carries no
                    // hand-up members, and then redraws.
                    memerUserAdapter.getData().clear();
                    memerUserAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 接收邀请响应
     *
     * @param receiveAccept
     */
    @Subscribe
    public void onInviteResponse(InviteEntity receiveAccept) {

    }


    /**
     * Returns the first member whose non-empty user id equals userId, so members with an empty id
     * never match.
     */
    private MemberEntity getSomeMember(@NonNull String userId) {

        // The adapter's current data is searched when it exists, else the constructor list,
        // which is null after the no-argument constructor.
        List<MemberEntity> members = memerUserAdapter != null ? memerUserAdapter.getData() : datas;
        if (members == null) return null;
        for (MemberEntity entity : members) {
            String itemUserId = entity.getUserId();
            if (!TextUtils.isEmpty(itemUserId) && TextUtils.equals(userId, itemUserId)) {
                return entity;
            }
        }
        return null;
    }

    /**
     * Same search over a given list; a null or empty list yields null.
     */
    private MemberEntity getSomeMember(@NonNull String userId, List<MemberEntity> members) {
        if (members == null || members.isEmpty()) return null;

        for (MemberEntity entity : members) {
            String itemUserId = entity.getUserId();
            if (!TextUtils.isEmpty(itemUserId) && TextUtils.equals(userId, itemUserId)) {
                return entity;
            }
        }
        return null;
    }

    public void setRole(int role) {
        this.role = role;
    }


    @Override
    public void onDestroyView() {
        // Unregisters before the view is destroyed, pairing with the register call in
        // onViewCreated so each view lifetime has exactly one registration.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
