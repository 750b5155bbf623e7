/*
 * Coordinates the chat input's soft keyboard and emoji panel. A caller creates it with
 * with(activity) and chains the bind methods. The check box listener and the edit text touch
 * listener then drive showEmotionLayout and hideEmotionLayout, wrapping each swap in
 * lockContentHeight and unlockContentHeightDelayed so the content keeps its height while the
 * keyboard opens or closes. Three flags carry the state: panel shown, keyboard closed only for the
 * panel, and check box being set from code. The content and panel views should be bound before the
 * user can toggle, or the swap runs without them.
 */
package com.renvarix.yixunwang.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Switches the input area between the soft keyboard and the emoji panel: the smile check box
 * opens the panel (closing the keyboard) or closes it (bringing the keyboard back), and a touch on
 * the edit text closes the panel.
 */
public class EmotionInputDetector {

    private Activity mActivity;
    private InputMethodManager mInputManager;
    private EditText mEditText;
    private View mEmotionLayout;
    private View mContentView;
    private TextView mSendButton;
    private CheckBox mEmotionButton;
    private OnOperateListener mListener;

    /** The emoji panel is showing. */
    private boolean mIsEmotionLayoutVisible;
    /** The keyboard is being closed only to make room for the emoji panel. */
    private boolean hideKeyboardShowEmotion;
    /** Set while the check box is changed from code, so its listener does nothing. */
    private boolean mSilentCheck;

    /**
     * Private so instances come only from with, which sets the activity and input manager that the
     * other methods use.
     */
    private EmotionInputDetector() {
    }

    public static EmotionInputDetector with(Activity activity) {
        EmotionInputDetector detector = new EmotionInputDetector();
        detector.mActivity = activity;
        detector.mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // ADJUST_RESIZE makes the window shrink for the keyboard, which is the height change the
        // content lock guards against; STATE_HIDDEN keeps the keyboard closed when the screen
        // opens.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return detector;
    }

    public EmotionInputDetector bindSendButton(TextView sendButton) {
        mSendButton = sendButton;
        return this;
    }

    public EmotionInputDetector bindToEditText(EditText editText) {
        mEditText = editText;
        mEditText.requestFocus();
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a finger-up while the panel is open swaps back to the keyboard; ordinary
                // taps while typing are left alone.
                if (event.getAction() == MotionEvent.ACTION_UP && mIsEmotionLayoutVisible) {
                    lockContentHeight();
                    hideEmotionLayout(true);
                    // The check box is unchecked silently; otherwise its listener would run the
                    // hide-and-show sequence a second time.
                    setmEmojiViewChecked(false);
                    unlockContentHeightDelayed();
                }
                // Returning false lets the EditText handle the touch as usual, so the cursor still
                // moves.
                return false;
            }
        });
        return this;
    }

    public EmotionInputDetector setEmotionView(View emotionView) {
        mEmotionLayout = emotionView;
        return this;
    }

    public EmotionInputDetector bindToContent(View contentView) {
        mContentView = contentView;
        return this;
    }

    public EmotionInputDetector bindToEmotionButton(CheckBox emotionButton) {
        mEmotionButton = emotionButton;
        mEmotionButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Skips changes made through setmEmojiViewChecked.
                if (mSilentCheck) {
                    return;
                }
                // Lock, switch, then unlock after a delay, so the content holds its height while
                // the keyboard and panel trade places.
                lockContentHeight();
                if (isChecked) {
                    showEmotionLayout();
                } else {
                    hideEmotionLayout(true);
                }
                unlockContentHeightDelayed();
                // The listener hears only user toggles, never silent ones.
                if (mListener != null) {
                    mListener.onSwitchCBSmile(isChecked);
                }
            }
        });
        return this;
    }

    public void setOnOperateListener(OnOperateListener listener) {
        mListener = listener;
    }

    private void showEmotionLayout() {
        // hideKeyboardShowEmotion is marked only when the keyboard was actually up, so a caller
        // can tell a keyboard close caused by the panel from one the user made.
        if (isSoftInputShown()) {
            hideKeyboardShowEmotion = true;
            hideSoftInput();
        }
        if (mEmotionLayout != null) {
            mEmotionLayout.setVisibility(View.VISIBLE);
        }
        mIsEmotionLayoutVisible = true;
    }

    /**
     * Closes the emoji panel, and brings the keyboard back when showSoftInput is true.
     */
    public void hideEmotionLayout(boolean showSoftInput) {
        // isShown is false when an ancestor is hidden, and then the visibility is left as it is;
        // the flag below is cleared in every case.
        if (mEmotionLayout != null && mEmotionLayout.isShown()) {
            mEmotionLayout.setVisibility(View.GONE);
        }
        mIsEmotionLayoutVisible = false;
        // With false the panel just closes and the keyboard stays down.
        if (showSoftInput) {
            showSoftInput();
        }
    }

    /**
     * Sets the smile check box without running its switch.
     */
    public void setmEmojiViewChecked(boolean checked) {
        if (mEmotionButton == null) {
            return;
        }
        // The flag is raised only around setChecked, so only the listener call that setChecked
        // makes at once is skipped.
        mSilentCheck = true;
        mEmotionButton.setChecked(checked);
        mSilentCheck = false;
    }

    /**
     * Sets only the flag, not the panel's visibility, so callers must keep the two in step.
     */
    public void setmIsEmotionLayoutVisible(boolean visible) {
        mIsEmotionLayoutVisible = visible;
    }

    public boolean isHideKeyboardShowEmotion() {
        return hideKeyboardShowEmotion;
    }

    /**
     * Nothing in this class clears the flag once showEmotionLayout sets it, so the caller resets
     * it here after handling that keyboard close.
     */
    public void setHideKeyboardShowEmotion(boolean hideKeyboardShowEmotion) {
        this.hideKeyboardShowEmotion = hideKeyboardShowEmotion;
    }

    public void showSoftInput() {
        if (mEditText == null) {
            return;
        }
        // Focus comes first, and the show request is posted so it runs after the focus change is
        // processed.
        mEditText.requestFocus();
        mEditText.post(new Runnable() {
            @Override
            public void run() {
                mInputManager.showSoftInput(mEditText, 0);
            }
        });
    }

    public void hideSoftInput() {
        if (mEditText != null) {
            mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }

    /**
     * The keyboard is taken as shown when the visible window area ends above the screen bottom.
     */
    public boolean isSoftInputShown() {
        // For example, a screen 2000 px tall with the visible frame ending at 1300 leaves 700 px
        // covered, above 2000 / 5 = 400, so the keyboard counts as shown. A 100 px gap at the
        // bottom stays under the threshold.
        Rect r = new Rect();
        View decor = mActivity.getWindow().getDecorView();
        decor.getWindowVisibleDisplayFrame(r);
        int screenHeight = decor.getRootView().getHeight();
        return screenHeight - r.bottom > screenHeight / 5;
    }

    /**
     * The layout height to restore after a swap, and whether a lock is waiting for release.
     */
    private int mSavedContentHeight;
    private boolean mContentLocked;

    /** Keeps the content from jumping while the keyboard and the panel swap places. */
    private void lockContentHeight() {
        // A view not yet laid out has height 0, and locking then would pin it at zero, so the lock
        // is skipped.
        if (mContentView == null || mContentView.getHeight() == 0) {
            return;
        }
        ViewGroup.LayoutParams params = mContentView.getLayoutParams();
        // Saves the original layout height, which may be MATCH_PARENT or WRAP_CONTENT rather than
        // pixels, so it can be restored as it was.
        mSavedContentHeight = params.height;
        // Pins the current measured height in pixels, so the keyboard resize cannot shrink the
        // content meanwhile.
        params.height = mContentView.getHeight();
        mContentView.setLayoutParams(params);
        mContentLocked = true;
    }

    private void unlockContentHeightDelayed() {
        if (mContentView == null || !mContentLocked) {
            return;
        }
        // The flag is cleared at once, so each lock is released by only one delayed restore.
        mContentLocked = false;
        mContentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After the 200 ms wait the saved layout height is put back and the content may
                // resize again.
                ViewGroup.LayoutParams params = mContentView.getLayoutParams();
                params.height = mSavedContentHeight;
                mContentView.setLayoutParams(params);
            }
        }, 200L);
    }

    /**
     * Told when the user toggles the smile check box, with the new checked state.
     */
    public interface OnOperateListener {
        void onSwitchCBSmile(boolean isChecked);
    }
}
