/*
 * Hosts a demo video fragment during a classroom session. Setup places the fragment in the layout
 * and joins the class whose id is held by the ClassInfo singleton. The toolbar back icon and the
 * system back key both leave the classroom through TICManager, and the activity finishes from that
 * callback whether the quit succeeds or fails. Join results are only logged, and the create
 * callbacks do nothing.
 */
package com.renvarix.yixunwang.ui.activity.video;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.BindView;

import com.renvarix.live.tic.ClassInfo;
import com.renvarix.live.tic.presenter.ClassroomPresenter;
import com.renvarix.live.tic.viewinterface.ClassroomView;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.ui.activity.base.StaticalBaseActivity;
import com.renvarix.yixunwang.ui.fragment.video.VideoDemoFragment;
import com.renvarix.yixunwang.utils.LogUtil;
import com.renvarix.yixunwang.widget.MyToolbar;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ticsdk.TICManager;

public class VideoDemoActivity extends StaticalBaseActivity {

    @BindView(R.id.my_toolbar)
    MyToolbar myToolbar;
    /**
     * Created in initData; its ClassroomView receives the join outcome.
     */
    private ClassroomPresenter classroomPresenter;

    public static void openVideoDemo(Context context) {
        Intent i = new Intent(context, VideoDemoActivity.class);

        context.startActivity(i);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_demo;
    }

    @Override
    protected void initView() {
        super.initView();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_root, new VideoDemoFragment());
        // commitAllowingStateLoss lets the replace go ahead after state has been saved, where
        // commit() would throw; the cost is that the change can be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void initListener() {
        super.initListener();
        myToolbar.getIv_back().setOnClickListener(view -> quiteClassroom());
    }

    private void quiteClassroom() {
        TICManager.getInstance().quitClassroom(new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                LogUtil.e(TAG, "退出房间成功了");
                finish();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                LogUtil.e(TAG, "退出房间失败  module:" + module + "  errCode:" + errCode + "  errMsg:" + errMsg);
                // Finishing on error as well means the screen closes either way; the failure shows
                // only in the log.
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        classroomPresenter = new ClassroomPresenter(new ClassroomView() {
            @Override
            public void onCreateClassFail(String module, int errCode, String errMsg) {

            }

            @Override
            public void onJoinClassroomSuccess(int classId) {
                LogUtil.e(TAG, "onJoinClassroomSuccess");
            }

            @Override
            public void onJoinClassroomFail(String module, int errCode, String errMsg) {
                LogUtil.e(TAG, "onJoinClassroomFail " + "errCode:" + errCode + "  errMsg:" + errMsg);
            }

            @Override
            public void onCreateClassroomSuccess(int classId) {

            }
        });
        // The class id is held as a string. parseInt throws NumberFormatException if it is null or
        // not a decimal integer, which ends initData before the join.
        int classId = Integer.parseInt(ClassInfo.getInstance().getClassId());
        classroomPresenter.joinClassroom(classId, null);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not close the activity at once; it closes only when
        // the quit callback calls finish().
        quiteClassroom();
    }
}
