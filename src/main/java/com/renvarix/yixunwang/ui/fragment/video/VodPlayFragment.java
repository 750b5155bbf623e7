/*
 * Plays one courseware video in a SuperVideoPlayer and manages the host activity's orientation,
 * fullscreen and keep-screen-on window flags around it. newInstance stores the courseware in the
 * arguments. onCreateView inflates and binds once, onViewCreated sets keep-screen-on and wires the
 * player callbacks, and onActivityCreated reads the courseware and starts playback. The callbacks
 * switch between landscape with EXPAND and portrait with SHRINK, and onConfigurationChanged
 * resizes the player for the new orientation. onDestroyView tears everything down.
 */
package com.renvarix.yixunwang.ui.fragment.video;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.course.CoursewareEntity;
import com.renvarix.yixunwang.bean.video.ScreenOritentionSwitchEvent;
import com.renvarix.yixunwang.ui.view.video.DensityUtil;
import com.renvarix.yixunwang.ui.view.video.MediaController;
import com.renvarix.yixunwang.ui.view.video.SuperVideoPlayer;
import com.renvarix.yixunwang.ui.view.video.VodRspData;
import com.renvarix.yixunwang.ui.view.video.model.Video;
import com.renvarix.yixunwang.ui.view.video.model.VideoUrl;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class VodPlayFragment extends Fragment {

	/**
	 * Used as the analytics page name in onResume and onPause.
	 */
	private static final String TAG = "VideoPlayingFragment";

	@BindView(R.id.svp)
	SuperVideoPlayer svp;

	private View rootView;
	private Unbinder unbinder;
	/**
	 * Host activity captured in onAttach; every window and orientation call goes through it, so
	 * the methods using it assume the fragment is attached.
	 */
	private FragmentActivity mActivity;

	public VodPlayFragment() {
		super();
	}

	public static VodPlayFragment newInstance(CoursewareEntity courseware) {
		Bundle bundle = new Bundle();
		// The "courseware" key must match the one initData reads back.
		bundle.putSerializable("courseware", courseware);
		VodPlayFragment fragment = new VodPlayFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.mActivity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container,
							 Bundle savedInstanceState) {
		// The view is inflated and bound once per view lifetime; onDestroyView clears the root
		// view and the binding.
		if (rootView == null) {
			rootView = inflater.inflate(getLayoutRes(), container, false);
			unbinder = ButterKnife.bind(this, rootView);
			initView(rootView);
		}
		return rootView;
	}

	private int getLayoutRes() {
		return R.layout.fragment_vod_play;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Keeps the screen awake while the player is shown; onDestroyView clears the flag.
		mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		initListeners();
	}

	private void initListeners() {
		svp.setVideoPlayCallback(new SuperVideoPlayer.VideoPlayCallbackImpl() {
			@Override
			public void onCloseVideo() {
				// Closing releases the player and hides it, then drops back to portrait if the
				// page was in landscape.
				svp.onDestroy();
				svp.setVisibility(View.GONE);
				resetPageToPortrait();
			}

			@Override
			public void onSwitchPageType() {
				// Toggles on the requested orientation: landscape goes to portrait with SHRINK,
				// and anything else, including an unspecified request, goes to landscape with
				// EXPAND.
				if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					ScreenOritentionSwitchEvent event = new ScreenOritentionSwitchEvent();
					event.setOritention(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					// The event carries the target orientation and is posted on the default
					// EventBus before the orientation request is made.
					EventBus.getDefault().post(event);
					mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					svp.setPageType(MediaController.PageType.SHRINK);
				} else {
					ScreenOritentionSwitchEvent event = new ScreenOritentionSwitchEvent();
					event.setOritention(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					EventBus.getDefault().post(event);
					mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					svp.setPageType(MediaController.PageType.EXPAND);
				}
			}

			@Override
			public void onBack() {
				//返回键
				if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					svp.setPageType(MediaController.PageType.SHRINK);
				} else {
					mActivity.onBackPressed();
				}
			}

			@Override
			public void onLoadVideoInfo(VodRspData videoInfo) {

			}

			@Override
			public void onPlayFinish() {

			}

			@Override
			public void onReceiveFirstFrame() {

			}

			@Override
			public void onUpdateProgress(int progress) {

			}

			@Override
			public void onShare() {

			}
		});
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}

	private void initData() {
		// Assumes the fragment was made by newInstance, since the arguments and the courseware are
		// read without null checks.
		CoursewareEntity courseware = (CoursewareEntity) getArguments().getSerializable("courseware");
		svp.setVisibility(View.VISIBLE);
		//设置后，将不会自动隐藏控制栏
		svp.setAutoHideController(false);
		startPlay(courseware);
	}

	private void initView(View view) {
	}

	/**
	 * Wraps the courseware's release directory as the only URL of a single video, labelled 720P,
	 * and loads that one-item list.
	 */
	public void startPlay(CoursewareEntity courseware) {
		Video video = new Video();
		VideoUrl videoUrl = new VideoUrl();
		videoUrl.setFormatName("720P");
		videoUrl.setFormatUrl(courseware.getCwreleasedir());
		ArrayList<VideoUrl> videoUrlList = new ArrayList<>();
		videoUrlList.add(videoUrl);
		String cwname = courseware.getCwname();
		// The name and title are set only for a non-empty name; an empty or null name leaves the
		// player title untouched.
		if (!TextUtils.isEmpty(cwname)) {
			video.setVideoName(cwname);
			svp.updateTitle(cwname);
		}
		video.setVideoUrl(videoUrlList);
		ArrayList<Video> videoList = new ArrayList<>();
		videoList.add(video);
		svp.loadMultipleVideo(videoList, 0, 0, 0);
	}

	private void resetPageToPortrait() {
		if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			svp.setPageType(MediaController.PageType.SHRINK);
		}
	}

	@Override public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// In landscape the window goes fullscreen and the player is sized from DensityUtil; the
		// locals are swapped, so the player's height gets getHeightInPx and its width gets
		// getWidthInPx.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			mActivity.getWindow().getDecorView().invalidate();
			float height = DensityUtil.getWidthInPx(mActivity);
			float width = DensityUtil.getHeightInPx(mActivity);
			svp.getLayoutParams().height = (int) width;
			svp.getLayoutParams().width = (int) height;
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			final WindowManager.LayoutParams attr = mActivity.getWindow().getAttributes();
			// Fullscreen is cleared by masking it out of the window attributes, and the no-limits
			// layout flag is cleared as well.
			attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			mActivity.getWindow().setAttributes(attr);
			mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			float height = DensityUtil.getWidthInPx(mActivity);
			// In portrait the player keeps the full reported width, but its height is fixed at 200
			// dp converted to pixels.
			float width = DensityUtil.dip2px(mActivity, 200.f);
			svp.getLayoutParams().height = (int) width;
			svp.getLayoutParams().width = (int) height;
			mActivity.getWindow().getDecorView().invalidate();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		// svp is null after unbind, so these forwards are skipped once the view is destroyed.
		if (svp != null) {
			svp.onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		if (svp != null) {
			svp.onPause();
		}
	}

	@Override
	public void onDestroyView() {
		// The player is released and keep-screen-on is cleared before super and unbind, while svp
		// and mActivity are still set.
		if (svp != null) {
			svp.onDestroy();
		}
		mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onDestroyView();
		if (unbinder != null) {
			unbinder.unbind();
			unbinder = null;
		}
		// Clearing the cached root makes the next onCreateView inflate and bind afresh.
		rootView = null;
	}
}
