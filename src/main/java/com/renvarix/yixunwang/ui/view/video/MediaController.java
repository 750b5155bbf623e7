/*
 * Builds its two translucent bars in code, with no layout file, and forwards each tap to the
 * MediaControlImpl set on it; with none set, the taps do nothing. The owning player pushes state
 * back in through setTitle, setPlayState, setProgress and setPageType. The seek bar's progress and
 * both time labels work in milliseconds, and the tracking flag keeps pushed progress from fighting
 * a drag the user is making.
 */
package com.renvarix.yixunwang.ui.view.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * Controls laid over {@link SuperVideoPlayer}: a top bar with back and the title, and a bottom bar
 * with play/pause, the elapsed time, a seek bar, the total time and the full-screen switch. The
 * player hears the taps through {@link MediaControlImpl}.
 */
public class MediaController extends FrameLayout {

    /**
     * EXPAND: the player fills the screen (landscape); SHRINK: the player sits in the page.
     */
    public enum PageType {
        EXPAND, SHRINK
    }

    private ImageView playButton;
    private TextView currentTime;
    private TextView totalTime;
    private SeekBar seekBar;
    private TextView pageButton;
    private TextView titleView;
    private MediaControlImpl mediaControl;
    /**
     * This is true between the seek bar's touch start and touch stop.
     */
    private boolean tracking;

    public MediaController(Context context) {
        this(context, null);
    }

    public MediaController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // 8dp converted to pixels, used as the bars' spacing.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);

        LinearLayout topBar = new LinearLayout(context);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        // ARGB half-transparent black, so the video shows through the bar.
        topBar.setBackgroundColor(0x80000000);
        topBar.setPadding(padding, padding, padding, padding);
        TextView backButton = newText(context, "返回");
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaControl != null) {
                    mediaControl.onBack();
                }
            }
        });
        topBar.addView(backButton);
        titleView = newText(context, "");
        titleView.setSingleLine();
        titleView.setPadding(padding, 0, 0, 0);
        topBar.addView(titleView);
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout bottomBar = new LinearLayout(context);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        bottomBar.setBackgroundColor(0x80000000);
        bottomBar.setPadding(padding, 0, padding, 0);
        playButton = new ImageView(context);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaControl != null) {
                    mediaControl.onPlayTurn();
                }
            }
        });
        bottomBar.addView(playButton);
        currentTime = newText(context, formatTime(0));
        bottomBar.addView(currentTime);
        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags move the elapsed label here; progress pushed by the player sets it in
                // setProgress instead.
                if (fromUser) {
                    currentTime.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                tracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A seek is asked for only on release, with the final position, so one drag
                // produces a single seek.
                tracking = false;
                if (mediaControl != null) {
                    mediaControl.onProgressTurn(seekBar.getProgress());
                }
            }
        });
        // Zero width with weight 1 lets the seek bar take all the width the other items leave
        // free.
        bottomBar.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        totalTime = newText(context, formatTime(0));
        bottomBar.addView(totalTime);
        pageButton = newText(context, "全屏");
        pageButton.setPadding(padding, padding, 0, padding);
        pageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaControl != null) {
                    mediaControl.onPageTurn();
                }
            }
        });
        bottomBar.addView(pageButton);
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private static TextView newText(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setText(text);
        return textView;
    }

    public void setMediaControl(MediaControlImpl mediaControl) {
        this.mediaControl = mediaControl;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setPlayState(boolean playing) {
        playButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    /**
     * Both values in milliseconds.
     */
    public void setProgress(int position, int duration) {
        // The max follows the duration on every push, and a negative duration becomes 0.
        seekBar.setMax(Math.max(duration, 0));
        // During a drag, the thumb and the elapsed label are left alone so they do not jump back,
        // while the total time still updates.
        if (!tracking) {
            seekBar.setProgress(position);
            currentTime.setText(formatTime(position));
        }
        totalTime.setText(formatTime(duration));
    }

    public void setPageType(PageType pageType) {
        // Only the label changes here; the actual switch is the player's job after onPageTurn.
        pageButton.setText(pageType == PageType.EXPAND ? "退出全屏" : "全屏");
    }

    private static String formatTime(int millis) {
        // Negative input shows 00:00. For example, 125400 ms is 125 s, shown as 02:05. Minutes are
        // not wrapped into hours, so 3723000 ms shows as 62:03.
        int seconds = Math.max(millis, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * What the controls ask of the player.
     */
    public interface MediaControlImpl {
        /**
         * Called from the play/pause button; the implementation decides whether to play or pause
         * from its own state.
         */
        void onPlayTurn();

        /**
         * Called from the full-screen button; its label changes only through setPageType.
         */
        void onPageTurn();

        /**
         * The user released the seek bar at this position, in milliseconds.
         */
        void onProgressTurn(int position);

        void onBack();
    }
}
