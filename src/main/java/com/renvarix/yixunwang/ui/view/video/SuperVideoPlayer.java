/*
 * Plays one URL at a time. loadMultipleVideo drops any old MediaPlayer, makes a new one, prepares
 * it asynchronously and asks for playback at once. Two flags carry the state: playing records that
 * playback is wanted, and prepared that the player can act. A play request made before preparation
 * is therefore held until onPrepared repeats it. While both flags hold, progressTask pushes the
 * position to the controller and the page every second. Touches toggle the controller, which hides
 * itself after three seconds unless auto-hide is off.
 */
package com.renvarix.yixunwang.ui.view.video;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvarix.yixunwang.ui.view.video.model.Video;
import com.renvarix.yixunwang.ui.view.video.model.VideoUrl;
import com.tencent.rtmp.TXPlayerAuthBuilder;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Video player view: Android's {@link MediaPlayer} showing on a {@link SurfaceView}, with a
 * {@link MediaController} laid over it and a status line for loading and errors. The page hears about it through {@link VideoPlayCallbackImpl}: the
 * controller's back and full-screen buttons, the video info once it is prepared, the first frame,
 * the progress each second and the end of playback.
 */
public class SuperVideoPlayer extends FrameLayout {

    private static final long PROGRESS_INTERVAL = 1000;
    private static final long AUTO_HIDE_DELAY = 3000;

    private SurfaceView surfaceView;
    private MediaPlayer mediaPlayer;
    /** The player has prepared the current source; until then position and duration are unknown. */
    private boolean prepared;
    /**
     * Position in ms to seek to once the player is prepared; it is set on each load and applied
     * only when above 0.
     */
    private int pendingSeek;
    private MediaController controller;
    private TextView statusView;
    private VideoPlayCallbackImpl videoPlayCallback;
    private boolean autoHideController = true;
    /**
     * Set by onPause only when it paused running playback, so onResume restarts what the lifecycle
     * stopped and not a pause the user made.
     */
    private boolean resumeOnResume;
    /**
     * Playback was asked for and not paused, stopped or ended; the progress ticks run meanwhile.
     */
    private boolean playing;
    private String title;
    private String currentUrl;

    /**
     * Stops quietly while no source is prepared, and it reschedules itself only while playing, so
     * pausing or releasing ends the loop.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (!prepared) {
                return;
            }
            int position = mediaPlayer.getCurrentPosition();
            controller.setProgress(position, mediaPlayer.getDuration());
            if (videoPlayCallback != null) {
                videoPlayCallback.onUpdateProgress(position);
            }
            if (playing) {
                postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    private final Runnable hideControllerTask = new Runnable() {
        @Override
        public void run() {
            controller.setVisibility(GONE);
        }
    };

    public SuperVideoPlayer(Context context) {
        this(context, null);
    }

    public SuperVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // A player may exist before the surface does, and attaching here covers loads that
                // found no valid surface.
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Detaches the display so the player stops drawing into a surface that is gone; it
                // stays prepared and is attached again in surfaceCreated.
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(null);
                }
            }
        });
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        statusView = new TextView(context);
        statusView.setTextColor(Color.WHITE);
        statusView.setVisibility(GONE);
        addView(statusView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        controller = new MediaController(context);
        controller.setPageType(MediaController.PageType.SHRINK);
        // Added last so the controls draw over the video and the status text.
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        controller.setMediaControl(new MediaController.MediaControlImpl() {
            @Override
            public void onPlayTurn() {
                // The toggle follows the wanted state, so a tap before preparation cancels the
                // start that was pending.
                if (playing) {
                    pausePlay();
                } else {
                    startPlay();
                }
                showController();
            }

            @Override
            public void onPageTurn() {
                if (videoPlayCallback != null) {
                    videoPlayCallback.onSwitchPageType();
                }
            }

            @Override
            public void onProgressTurn(int position) {
                // Seeks made before preparation are dropped, though the controls still reappear.
                if (prepared) {
                    mediaPlayer.seekTo(position);
                    controller.setProgress(position, mediaPlayer.getDuration());
                }
                showController();
            }

            @Override
            public void onBack() {
                if (videoPlayCallback != null) {
                    videoPlayCallback.onBack();
                }
            }
        });
    }

    /** A player for one source, telling this view when it is prepared, has ended or failed. */
    private MediaPlayer newPlayer() {
        MediaPlayer player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Set first, because startPlay below and progressTask act only while it is true.
                prepared = true;
                statusView.setVisibility(GONE);
                // A seek time of 0 or less starts playback from the beginning.
                if (pendingSeek > 0) {
                    mp.seekTo(pendingSeek);
                }
                controller.setProgress(mp.getCurrentPosition(), mp.getDuration());
                if (videoPlayCallback != null) {
                    VodRspData data = new VodRspData();
                    data.title = title;
                    data.url = currentUrl;
                    // The duration goes out in seconds; for example, 125400 ms becomes 125.
                    data.duration = mp.getDuration() / 1000;
                    videoPlayCallback.onLoadVideoInfo(data);
                }
                // Plays now if a start was asked for during preparation and not cancelled since.
                if (playing) {
                    startPlay();
                }
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && videoPlayCallback != null) {
                    videoPlayCallback.onReceiveFirstFrame();
                }
                return false;
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playing = false;
                removeCallbacks(progressTask);
                // Fills the bar to the end and shows the controls without scheduling a hide.
                controller.setProgress(mp.getDuration(), mp.getDuration());
                controller.setPlayState(false);
                controller.setVisibility(VISIBLE);
                if (videoPlayCallback != null) {
                    videoPlayCallback.onPlayFinish();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                failed();
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener; failed() releases the player and shows the error.
                return true;
            }
        });
        return player;
    }

    public void setVideoPlayCallback(VideoPlayCallbackImpl videoPlayCallback) {
        this.videoPlayCallback = videoPlayCallback;
    }

    /**
     * false keeps the controls on screen; true hides them a few seconds after each show.
     */
    public void setAutoHideController(boolean autoHideController) {
        this.autoHideController = autoHideController;
        // Applies the new setting at once: true schedules a hide, and false cancels any pending
        // one.
        showController();
    }

    public void updateTitle(String title) {
        this.title = title;
        controller.setTitle(title);
    }

    /**
     * Shows a new title with the progress back at the start, ahead of the next video.
     */
    public void updateUI(String title) {
        updateTitle(title);
        // A zero duration sets the seek bar's max to 0 and both labels to 00:00.
        controller.setProgress(0, 0);
        controller.setPlayState(false);
    }

    public void setPageType(MediaController.PageType pageType) {
        controller.setPageType(pageType);
    }

    /**
     * Plays source {@code urlIndex} of video {@code videoIndex}, from {@code seekTime} ms.
     */
    public void loadMultipleVideo(ArrayList<Video> videos, int videoIndex, int urlIndex, int seekTime) {
        // A bad index or a missing URL only shows a message, and the current player, if any, keeps
        // running.
        if (videos == null || videoIndex >= videos.size()) {
            showStatus("没有可播放的视频");
            return;
        }
        Video video = videos.get(videoIndex);
        ArrayList<VideoUrl> urls = video.getVideoUrl();
        if (urls == null || urlIndex >= urls.size() || urls.get(urlIndex).getFormatUrl() == null) {
            showStatus("没有可播放的视频");
            return;
        }
        // Without a video name, the previous title stays.
        if (video.getVideoName() != null) {
            updateTitle(video.getVideoName());
        }
        currentUrl = urls.get(urlIndex).getFormatUrl();
        showStatus("加载中...");
        // Releasing clears playing and prepared, so the new source starts from an unprepared
        // state.
        releasePlayer();
        pendingSeek = seekTime;
        mediaPlayer = newPlayer();
        try {
            mediaPlayer.setDataSource(currentUrl);
            // Attaches only a live surface; otherwise surfaceCreated attaches it when the surface
            // appears.
            if (surfaceView.getHolder().getSurface() != null && surfaceView.getHolder().getSurface().isValid()) {
                mediaPlayer.setDisplay(surfaceView.getHolder());
            }
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            failed();
            return;
        }
        // Marks playback as wanted; the real start waits for onPrepared.
        startPlay();
    }

    /**
     * Playing by cloud file id needs the vendor's player service, which this player doesn't have:
     * playback stops and the player says so.
     */
    public void playFileID(TXPlayerAuthBuilder authBuilder) {
        // Whatever was playing is released before the message shows.
        releasePlayer();
        showStatus("暂不支持该视频");
    }

    public void onResume() {
        if (resumeOnResume) {
            resumeOnResume = false;
            startPlay();
        }
    }

    public void onPause() {
        if (playing) {
            resumeOnResume = true;
            pausePlay();
        }
    }

    public void onDestroy() {
        // Clears both posted tasks and the resume flag, so nothing restarts or touches the
        // controller after release.
        removeCallbacks(progressTask);
        removeCallbacks(hideControllerTask);
        resumeOnResume = false;
        releasePlayer();
    }

    /** Plays now, or as soon as the source is prepared. */
    private void startPlay() {
        playing = true;
        controller.setPlayState(true);
        // Before preparation only the flag and the icon change, and onPrepared finishes the start.
        if (!prepared) {
            return;
        }
        mediaPlayer.start();
        // Removing first keeps a single progress loop even when start is called while one is
        // already queued.
        removeCallbacks(progressTask);
        post(progressTask);
    }

    private void pausePlay() {
        playing = false;
        // pause() is called only on a prepared player; the cleared flag alone stops the tick loop.
        if (prepared) {
            mediaPlayer.pause();
        }
        controller.setPlayState(false);
        removeCallbacks(progressTask);
    }

    private void failed() {
        releasePlayer();
        showStatus("视频播放失败");
    }

    private void releasePlayer() {
        // Resets the flags before the release so progressTask and the controls stop acting on this
        // player.
        playing = false;
        prepared = false;
        removeCallbacks(progressTask);
        controller.setPlayState(false);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void showStatus(String text) {
        statusView.setText(text);
        statusView.setVisibility(VISIBLE);
    }

    private void showController() {
        controller.setVisibility(VISIBLE);
        removeCallbacks(hideControllerTask);
        if (autoHideController) {
            postDelayed(hideControllerTask, AUTO_HIDE_DELAY);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Lifting the finger toggles the controls: it hides them when they are visible and
        // auto-hide is on; otherwise it shows them and restarts the hide timer. With auto-hide
        // off, touches can only show the controls.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (controller.getVisibility() == VISIBLE && autoHideController) {
                removeCallbacks(hideControllerTask);
                controller.setVisibility(GONE);
            } else {
                showController();
            }
        }
        // Consumes every touch so the rest of each gesture keeps coming to this view.
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Posted runnables would otherwise still run after the view has left the window.
        removeCallbacks(progressTask);
        removeCallbacks(hideControllerTask);
        super.onDetachedFromWindow();
    }

    /**
     * What the player tells its page.
     */
    public interface VideoPlayCallbackImpl {
        void onCloseVideo();

        void onSwitchPageType();

        /**
         * Called once for each source, when it is prepared, with the title, the URL and the
         * duration in seconds.
         */
        void onLoadVideoInfo(VodRspData videoInfo);

        void onReceiveFirstFrame();

        void onPlayFinish();

        void onBack();

        void onShare();

        void onUpdateProgress(int position);
    }
}
