// Stand-in for luozm captcha 1.1.x (com.luozm.captcha:captcha), not served: a slider check (from XML)
// built from a SeekBar and a message line. Dragging the slider to the end and letting go passes
// (onAccess with the time taken); letting go earlier fails (onFailed with the count) until the third
// failure (onMaxFailed), which locks the slider. The listener's returned text is shown as the message.
package com.luozm.captcha;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class Captcha extends LinearLayout {
    /**
     * Fixed: the library reads this count from its max_fail_count XML attribute, which this stub
     * ignores along with the image attributes.
     */
    private static final int MAX_FAILED = 3;

    private final SeekBar seekBar;
    private final TextView message;
    private CaptchaListener listener;
    private int failedCount;
    private long startTime;

    public interface CaptchaListener {
        String onAccess(long time);

        String onFailed(int failCount);

        String onMaxFailed();
    }

    public Captcha(Context context) {
        this(context, null);
    }

    public Captcha(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        message.setText("拖动滑块完成验证");
        addView(message, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        seekBar = new SeekBar(context);
        seekBar.setMax(100);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                startTime = SystemClock.elapsedRealtime();
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                check(bar.getProgress());
            }
        });
    }

    public void setCaptchaListener(CaptchaListener listener) {
        this.listener = listener;
    }

    private void check(int progress) {
        if (listener == null) {
            return;
        }
        // The library passes when the puzzle piece lines up with the gap in its picture; here only
        // a release at full progress (100) passes.
        if (progress >= seekBar.getMax()) {
            seekBar.setEnabled(false);
            message.setText(listener.onAccess(SystemClock.elapsedRealtime() - startTime));
            return;
        }
        failedCount++;
        seekBar.setProgress(0);
        if (failedCount >= MAX_FAILED) {
            seekBar.setEnabled(false);
            message.setText(listener.onMaxFailed());
        } else {
            message.setText(listener.onFailed(failedCount));
        }
    }
}
