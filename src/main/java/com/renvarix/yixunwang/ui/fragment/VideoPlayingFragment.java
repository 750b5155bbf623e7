/*
 * Plays one courseware video, passed in as a serializable argument, in a SuperVideoPlayer and
 * manages portrait and landscape display. initViews reads the argument, registers the player
 * callback, starts playback, requests camera and storage permissions and keeps the screen on until
 * onDestroy clears that flag. The activity's requested orientation serves as the full-screen
 * state: the switch, back and close paths flip it and set the player's page type to match.
 * onConfigurationChanged then sizes the player either to the whole screen or to a 200dp-high
 * strip. A second path plays by file id through TXPlayerAuthBuilder, and the play button prefers
 * that path once a list entry has been chosen.
 */
package com.renvarix.yixunwang.ui.fragment;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.VodListAdapter;
import com.renvarix.yixunwang.base.BaseBackFragment;
import com.renvarix.yixunwang.bean.CourseDetailsCourseOutlineBean;
import com.renvarix.yixunwang.ui.view.video.DensityUtil;
import com.renvarix.yixunwang.ui.view.video.MediaController;
import com.renvarix.yixunwang.ui.view.video.SuperVideoPlayer;
import com.renvarix.yixunwang.ui.view.video.TXPlayerAuthParam;
import com.renvarix.yixunwang.ui.view.video.VodRspData;
import com.renvarix.yixunwang.ui.view.video.model.Video;
import com.renvarix.yixunwang.ui.view.video.model.VideoUrl;
import com.tencent.rtmp.TXPlayerAuthBuilder;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayingFragment extends BaseBackFragment {

    /**
     * Bundle key under which newInstance stores the courseware and initViews reads it back.
     */
    private static final String KEY_COURSEWAREBEAN = "key_coursewarebean";

    public static final String TAG = "VideoPlayingFragment";
    @BindView(R.id.video_player_item_1)
    SuperVideoPlayer mSuperVideoPlayer;//播放器
    @BindView(R.id.play_btn)
    ImageView mPlayBtnView;//开始播放按钮

    /**
     * Stays null until a list entry is picked; onClickView uses it to choose between file-id
     * playback and playVideo.
     */
    private TXPlayerAuthParam mCurrentFileIDParam;

    private ImageView mIvBack;//竖屏UI返回按钮
    private ArrayList<TXPlayerAuthParam> mVodList;//播放列表

    CourseDetailsCourseOutlineBean.DataBean.ChildrenBeanX.ChildrenBean.AttributesBeanX.CoursewareBean coursewareBean;

    public static VideoPlayingFragment newInstance(CourseDetailsCourseOutlineBean.DataBean.ChildrenBeanX.ChildrenBean.AttributesBeanX.CoursewareBean coursewareBean) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_COURSEWAREBEAN, coursewareBean);
        VideoPlayingFragment fragment = new VideoPlayingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the picked entry as the current parameter, so later taps on the play button replay it
     * instead of the courseware video.
     */
    private VodListAdapter.OnItemClickLitener mOnItemClickListener = new VodListAdapter.OnItemClickLitener() {
        @Override
        public void onItemClick(int position, String title) {
            mCurrentFileIDParam = mVodList.get(position);
            Log.d(TAG, "currentFileParam:"+ mCurrentFileIDParam);
            if (mSuperVideoPlayer != null)
                mSuperVideoPlayer.updateUI(title);
            playVideoWithFileId(mCurrentFileIDParam);
        }
    };

    /**
     * The app id is parsed only when it is non-empty. A non-numeric value such as "abc" throws
     * NumberFormatException before setFileId, so the catch shows a toast and nothing is played.
     * The file id is passed to the builder as it is.
     */
    private void playVideoWithFileId(TXPlayerAuthParam param) {
        final TXPlayerAuthBuilder authBuilder = new TXPlayerAuthBuilder();
        try {
            if (!TextUtils.isEmpty(param.appId)) {
                authBuilder.setAppId(Integer.parseInt(param.appId));
            }
            String fileId = param.fileId;
            authBuilder.setFileId(fileId);
            if (mSuperVideoPlayer != null) {
                mSuperVideoPlayer.playFileID(authBuilder);
            }
        } catch (NumberFormatException e) {

            Toast.makeText(_mActivity,"请输入正确的AppId和FileId", Toast.LENGTH_SHORT).show();
        }
    }

    private SuperVideoPlayer.VideoPlayCallbackImpl mVideoPlayCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {

        // Tears the player down, brings back the play button and drops out of landscape, so the
        // page returns to its portrait starting state.
        @Override
        public void onCloseVideo() {
            mSuperVideoPlayer.onDestroy();
            mPlayBtnView.setVisibility(View.VISIBLE);
            mSuperVideoPlayer.setVisibility(View.GONE);
            resetPageToPortrait();
        }

        @Override
        public void onSwitchPageType() {
            if (_mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                _mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
            } else {
                _mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mSuperVideoPlayer.setPageType(MediaController.PageType.EXPAND);
            }
        }

        @Override
        public void onPlayFinish() {
            mPlayBtnView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onBack() {
            if (_mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                _mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
            }else{
                _mActivity.onBackPressed();
            }
        }

        @Override
        public void onLoadVideoInfo(VodRspData vodRspData) {

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.video_playing_fragment;
    }

    @Override
    protected void initViews(View view) {
        // Binding must come before the player is used. The argument must also be read before
        // playVideo, which dereferences coursewareBean, so the fragment needs the bundle that
        // newInstance stores.
        ButterKnife.bind(this, view);
        Bundle bundle=getArguments();
        if(bundle!=null){
            coursewareBean = (CourseDetailsCourseOutlineBean.DataBean.ChildrenBeanX.ChildrenBean.AttributesBeanX.CoursewareBean) bundle.getSerializable(KEY_COURSEWAREBEAN);
        }
        // The callback is registered before playback starts, so close, finish and orientation
        // events from the first video reach this fragment.
        mSuperVideoPlayer.setVideoPlayCallback(mVideoPlayCallback);
        playVideo();
        checkPermission();
        // Kept on for the life of the fragment and cleared in onDestroy.
        _mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void lazyFetchData() {

    }

    //检测权限（android 6.0以上）
    private void checkPermission() {
        // Below Android 6.0 nothing is requested. Above it, only the missing permissions are
        // collected, and no request is made when both are already granted. 100 is the request code
        // passed to the activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 只有在6.0以上，才有这个动态权限
            //缺少相机或写存储权限时申请
            List<String> permissions = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(_mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(_mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (permissions.size() != 0) {
                ActivityCompat.requestPermissions(_mActivity,
                        permissions.toArray(new String[0]),
                        100);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Forwards the fragment's resume and pause to the player; the null checks allow for an
        // unbound view.
        if (mSuperVideoPlayer != null)
            mSuperVideoPlayer.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mSuperVideoPlayer != null)
            mSuperVideoPlayer.onPause();
    }

    @OnClick({R.id.play_btn})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.play_btn:
                // Plays the file id picked from the list, or else the courseware video again.
                if (mCurrentFileIDParam != null) {
                    playVideoWithFileId(mCurrentFileIDParam);
                } else {
                    playVideo();
                }
                break;
        }
    }

    private void playVideo() {
        // Hides the play button and shows the player. playVideo can run again later, after
        // onCloseVideo or onPlayFinish has shown the button.
        mPlayBtnView.setVisibility(View.GONE);
        mSuperVideoPlayer.setVisibility(View.VISIBLE);
        // Keeps the playback controls on screen instead of letting the player hide them
        // automatically.
        mSuperVideoPlayer.setAutoHideController(false);
        Video video = new Video();
        VideoUrl videoUrl1 = new VideoUrl();
        // Builds a one-entry list holding one quality option, labelled "720P", whose address is
        // the courseware's cwreleasedir.
        videoUrl1.setFormatName("720P");//清晰度标识名
        videoUrl1.setFormatUrl(coursewareBean.getCwreleasedir());//视频源地址
        ArrayList<VideoUrl> videoUrlList = new ArrayList<>();
        videoUrlList.add(videoUrl1);
        video.setVideoName(coursewareBean.getCwname());
        mSuperVideoPlayer.updateTitle(coursewareBean.getCwname());
        video.setVideoUrl(videoUrlList);
        ArrayList<Video> videoArrayList = new ArrayList<>();
        videoArrayList.add(video);
        mSuperVideoPlayer.loadMultipleVideo(videoArrayList, 0, 0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        _mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mSuperVideoPlayer != null)
            mSuperVideoPlayer.onDestroy();
    }

    @Override
    public boolean onBackPressedSupport() {//后退动作全屏的话用户只想再退回竖屏
        if (_mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {

            _mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
            return true;
        } else {
            return super.onBackPressedSupport();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Called only when the host activity handles orientation changes itself instead of being
        // recreated. Sizing is decided by the current resource configuration.
        super.onConfigurationChanged(newConfig);
        //解决播放全屏时候，返回页面的填充问题
        if (mSuperVideoPlayer != null) {

            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Landscape sets the window full screen and stretches the player to the screen's
                // pixel width and height.
                _mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                _mActivity.getWindow().getDecorView().invalidate();
                float width = DensityUtil.getWidthInPx(_mActivity);
                float height =  DensityUtil.getHeightInPx(_mActivity);
                mSuperVideoPlayer.getLayoutParams().height = (int) height;
                mSuperVideoPlayer.getLayoutParams().width = (int) width;
            } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                WindowManager.LayoutParams attrs = _mActivity.getWindow().getAttributes();
                // Portrait clears the full-screen bit and FLAG_LAYOUT_NO_LIMITS, then gives the
                // player full width and a fixed height of 200dp converted to pixels.
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                _mActivity.getWindow().setAttributes(attrs);
                _mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                float width = DensityUtil.getWidthInPx(_mActivity);
                float height = DensityUtil.dip2px(_mActivity, 200.f);

                mSuperVideoPlayer.getLayoutParams().height = (int) height;
                mSuperVideoPlayer.getLayoutParams().width = (int) width;
            }
        }
    }

    //横屏时恢复为竖屏
    private void resetPageToPortrait() {
        // Only acts when landscape was requested; in portrait or an unspecified orientation it
        // changes nothing.
        if (_mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            _mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
        }
    }
}
