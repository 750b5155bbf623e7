/*
 * Plays one courseware video and handles orientation, back navigation and moving on to the next
 * lesson. The courseware arrives as a serializable argument. initViews reads it and connects the
 * player callback and EventBus, and lazyFetchData then builds a one-item playlist from it. When
 * playback ends the fragment posts NextVodPlayEvent, and a received VodPlayEvent swaps in new
 * courseware and plays again. Orientation is switched by requesting it on the activity, and
 * onConfigurationChanged resizes the player and toggles fullscreen to match.
 */
package com.renvarix.yixunwang.ui.fragment.study;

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

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.VodListAdapter;
import com.renvarix.yixunwang.base.BaseBackFragment;
import com.renvarix.yixunwang.bean.course.CoursewareEntity;
import com.renvarix.yixunwang.bean.video.NextVodPlayEvent;
import com.renvarix.yixunwang.bean.video.VodPlayEvent;
import com.renvarix.yixunwang.ui.view.video.DensityUtil;
import com.renvarix.yixunwang.ui.view.video.MediaController;
import com.renvarix.yixunwang.ui.view.video.SuperVideoPlayer;
import com.renvarix.yixunwang.ui.view.video.TXPlayerAuthParam;
import com.renvarix.yixunwang.ui.view.video.VodRspData;
import com.renvarix.yixunwang.ui.view.video.model.Video;
import com.renvarix.yixunwang.ui.view.video.model.VideoUrl;
import com.tencent.rtmp.TXPlayerAuthBuilder;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 课件视频播放
 */
public class VideoPlayingFragment extends BaseBackFragment {

    public static final String TAG = "VideoPlayingFragment";
    /**
     * Argument key under which newInstance stores the courseware and from which initViews reads it
     * back.
     */
    private static final String KEY_COURSEWAREBEAN = "key_coursewarebean";
    @BindView(R.id.video_player_item_1)
    SuperVideoPlayer mSuperVideoPlayer;
    CoursewareEntity coursewareBean;
    /**
     * File-id parameters looked up by list position in mOnItemClickListener.
     */
    private ArrayList<TXPlayerAuthParam> mVodList;
    private TXPlayerAuthParam mCurrentFileIDParam;
    private ImageView mIvBack;

    public static VideoPlayingFragment newInstance(CoursewareEntity coursewareBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_COURSEWAREBEAN, coursewareBean);
        VideoPlayingFragment fragment = new VideoPlayingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.video_playing_fragment;
    }

    /**
     * The player callback and EventBus registration are set up before any playback. coursewareBean
     * stays null if there are no arguments, and playVideo needs it to be non-null. Keep-screen-on
     * is added here and cleared in onDestroy.
     */
    @Override
    protected void initViews(View view) {
        ButterKnife.bind(this, view);
        Bundle arguments = getArguments();
        if (arguments != null) { coursewareBean = (CoursewareEntity) arguments.getSerializable(KEY_COURSEWAREBEAN); }
        mSuperVideoPlayer.setVideoPlayCallback(mVideoPlayCallback);
        // Paired with unregister in onDestroy; without this registration, onVodPlay never receives
        // the next-lesson event.
        EventBus.getDefault().register(this);
        checkPermission();
        _mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void lazyFetchData() {
        playVideo();
    }

    /**
     * Plays by cloud file id instead of by URL. appId is parsed to an int only when it is
     * non-empty. A non-numeric value such as "12a" throws NumberFormatException before the file id
     * is set, so a toast is shown and nothing plays.
     */
    private void playVideoWithFileId(TXPlayerAuthParam param) {
        TXPlayerAuthBuilder authBuilder = new TXPlayerAuthBuilder();

        try {
            if (!TextUtils.isEmpty(param.appId)) {
                authBuilder.setAppId(Integer.parseInt(param.appId));
            }
            authBuilder.setFileId(param.fileId);
            if (mSuperVideoPlayer != null) {
                mSuperVideoPlayer.playFileID(authBuilder);
            }
        } catch (NumberFormatException e) {

            Toast.makeText(_mActivity, "请输入正确的AppId和FileId", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 动态获取权限
     */
    private void checkPermission() {
        // Runtime permissions are requested only from API 23 (M) onward. Camera and
        // external-storage write are added only if not yet granted, and they are requested
        // together with code 100 through the activity, so the result reaches the activity's
        // callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(_mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }

            if (ActivityCompat.checkSelfPermission(_mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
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
        MobclickAgent.onPageStart(TAG);
        // The player's resume and pause follow the fragment's lifecycle; the null check covers a
        // player field that is not bound.
        if (mSuperVideoPlayer != null) {
            mSuperVideoPlayer.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        if (mSuperVideoPlayer != null) {
            mSuperVideoPlayer.onPause();
        }
    }

    /**
     * 播放课件视频
     */
    private void playVideo() {
        // Requires coursewareBean. Turns off controller auto-hide, then builds a single Video with
        // one source labelled 720P whose URL is the courseware's release directory, and loads it
        // at playlist index 0.
        mSuperVideoPlayer.setVisibility(View.VISIBLE);
        mSuperVideoPlayer.setAutoHideController(false);
        Video video = new Video();
        VideoUrl videoUrl = new VideoUrl();
        videoUrl.setFormatName("720P");
        videoUrl.setFormatUrl(coursewareBean.getCwreleasedir());

        ArrayList<VideoUrl> urls = new ArrayList<>();
        urls.add(videoUrl);
        video.setVideoName(coursewareBean.getCwname());
        video.setVideoUrl(urls);

        ArrayList<Video> videos = new ArrayList<>();
        videos.add(video);

        mSuperVideoPlayer.updateTitle(coursewareBean.getCwname());

        mSuperVideoPlayer.loadMultipleVideo(videos, 0, 0, 0);
    }

    /**
     * 播放器回调
     */
    private SuperVideoPlayer.VideoPlayCallbackImpl mVideoPlayCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {
        // onCloseVideo releases the player before hiding it, then leaves landscape so the page
        // returns to its portrait layout.
        @Override
        public void onCloseVideo() {
            mSuperVideoPlayer.onDestroy();
            mSuperVideoPlayer.setVisibility(View.GONE);
            resetPageToPortrait();
        }

        // Toggles between landscape with the EXPAND controller and portrait with SHRINK. The
        // requested orientation decides the direction, so any request other than landscape,
        // including unspecified, switches to landscape.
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

        // Loading info, first frame, share and progress callbacks are ignored.
        @Override
        public void onLoadVideoInfo(VodRspData vodRspData) {
        }
        @Override
        public void onReceiveFirstFrame() {
        }

        // The outline answers with the next lesson (VodPlayEvent), if there is one.
        @Override
        public void onPlayFinish() {
            // Nothing is released here; playVideo reuses the same player instance for the next
            // lesson.
            EventBus.getDefault().post(new NextVodPlayEvent());
        }

        @Override
        public void onBack() {
            // A back tap in the player controls first leaves landscape; only in portrait does it
            // act as the activity's back press.
            if (_mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                //这里设置竖屏
                _mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
            } else {
                _mActivity.onBackPressed();
            }
        }

        @Override
        public void onShare() {
        }

        @Override
        public void onUpdateProgress(int position) {
        }
    };

    private VodListAdapter.OnItemClickLitener mOnItemClickListener = new VodListAdapter.OnItemClickLitener() {

        @Override
        public void onItemClick(int position, String url) {
            // Takes the parameters at the clicked position, shows the URL in the player UI, and
            // then plays by file id; the position must be within mVodList.
            mCurrentFileIDParam = mVodList.get(position);
            Log.d(TAG, "currentFileParam:" + mCurrentFileIDParam);
            if (mSuperVideoPlayer != null) {
                mSuperVideoPlayer.updateUI(url);
            }
            playVideoWithFileId(mCurrentFileIDParam);
        }
    };


    /**
     * 播放下一节
     */
    @Subscribe
    public void onVodPlay(VodPlayEvent event) {
        // Replaces the current courseware and calls playVideo, which builds a fresh one-item
        // playlist from the new entry.
        coursewareBean = event.getCourseware();
        playVideo();
    }

    /**
     * 拦截物理返回键
     */
    @Override
    public boolean onBackPressedSupport() {
        // The hardware back key behaves the same way: in landscape it switches to portrait and
        // returns true to consume the press; otherwise the base class decides.
        if (_mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            _mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
            return true;
        }
        return super.onBackPressedSupport();

    }

    /**
     * 横竖屏切换时调整窗口标志和播放器尺寸
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reads the orientation from the fragment's resources rather than from newConfig. In
        // landscape it sets fullscreen and sizes the player to the full screen width and height in
        // pixels. In portrait it clears fullscreen and layout-no-limits and sizes the player to
        // the screen width by 200 dp converted to pixels.
        super.onConfigurationChanged(newConfig);
        if (mSuperVideoPlayer == null) {
            return;
        }
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            _mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            _mActivity.getWindow().getDecorView().invalidate();
            float f = DensityUtil.getWidthInPx(_mActivity);
            float h = DensityUtil.getHeightInPx(_mActivity);
            mSuperVideoPlayer.getLayoutParams().height = (int) h;
            mSuperVideoPlayer.getLayoutParams().width = (int) f;
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            final WindowManager.LayoutParams attrs = _mActivity.getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            _mActivity.getWindow().setAttributes(attrs);
            _mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            float width = DensityUtil.getWidthInPx(_mActivity);
            float height = DensityUtil.dip2px(_mActivity, 200.f);
            mSuperVideoPlayer.getLayoutParams().height = (int) height;
            mSuperVideoPlayer.getLayoutParams().width = (int) width;
        }
    }

    /**
     * 重置为竖屏
     */
    private void resetPageToPortrait() {
        // Acts only when landscape is requested; any other requested orientation is left as it is.
        if (_mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            _mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
        }
    }


    /**
     * Cleanup mirrors initViews: EventBus is unregistered, keep-screen-on is removed and the
     * player is released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        _mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mSuperVideoPlayer != null) {
            mSuperVideoPlayer.onDestroy();
        }
    }

}
