/*
 * A chat input bar that inflates its own layout, enables its send button only while the text field
 * holds text, and forwards send, call and soft-keyboard open/close events to one
 * OnOperationListener. Construction inflates the layout and registers the bar with a
 * SoftKeyboardStateHelper watching the host Activity's decor view. onFinishInflate then looks up
 * the field and buttons and attaches the click and text listeners. Sending hands the text to the
 * listener, keeps it in content and clears the field. Other public methods show or hide the soft
 * keyboard and restyle the field.
 */
package com.renvarix.live.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvarix.live.R;
import com.renvarix.live.callbacks.OnOperationListener;
import com.renvarix.live.util.SoftKeyboardStateHelper;

public class ChatKeyboard extends LinearLayout implements SoftKeyboardStateHelper.SoftKeyboardStateListener, View.OnClickListener {
    /**
     * Uses the runtime class's simple name, so a subclass logs under its own name.
     */
    private String TAG = getClass().getSimpleName();
    private Context context;
    private OnOperationListener listener;
    public EditText et;
    public TextView tvSend;
    private ImageButton ibCall;
    private SoftKeyboardStateHelper mKeyboardHelper;
    /**
     * Holds the last message sent from the field or a value given to setContent; null until either
     * happens.
     */
    private String content;

    public ChatKeyboard(Context context) {
        this(context, null);
    }

    public ChatKeyboard(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so every construction path runs init.
     */
    public ChatKeyboard(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Asks ancestors not to intercept touches, so gestures that start inside the bar stay with
        // it and its children.
        requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(ev);
    }

    private void init(Context context) {
        this.context = context;
        inflate(context, R.layout.chat_tool_box, this);
        // The context must be an Activity, since the cast runs before any check; the helper
        // reports keyboard changes back through onSoftKeyboardOpened and onSoftKeyboardClosed.
        mKeyboardHelper = new SoftKeyboardStateHelper(((Activity) context).getWindow().getDecorView());
        mKeyboardHelper.addSoftKeyboardStateListener(this);
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx) {
        Log.e(TAG, "onSoftKeyboardOpened:" + keyboardHeightInPx);
        if (listener != null) {
            listener.onSoftKeyboardOpened(keyboardHeightInPx);
        }
        hideLayout();
    }

    public void hideLayout() {

    }

    @Override
    public void onSoftKeyboardClosed() {
        if (listener != null) {
            listener.onSoftKeyboardClosed();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Widgets are looked up first because initListener dereferences et, tvSend and ibCall.
        initWidget();
        initListener();
    }

    private void initWidget() {
        tvSend = (TextView) findViewById(R.id.tv_send);
        et = (EditText) findViewById(R.id.et_message);
        ibCall = (ImageButton) findViewById(R.id.ib_call);
        // Starts with the same background the text watcher uses for the disabled state, matching
        // an empty field.
        tvSend.setBackgroundResource(R.drawable.shape_round_rectangle_60_blue_4e657f);
    }

    private void initListener() {
        et.setOnClickListener(this);
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e(TAG, "onTextChanged s:" + s);
                // Send is only enabled while there is text to send
                tvSend.setEnabled(false);
                tvSend.setBackgroundResource(R.drawable.shape_round_rectangle_60_blue_4e657f);
                // Typing "a" enables send and switches to the 2887f7 drawable; deleting back to ""
                // leaves the disabled state set just above.
                if (!TextUtils.isEmpty(s)) {
                    tvSend.setEnabled(true);
                    tvSend.setBackgroundResource(R.drawable.shape_round_rectangle_60_blue_2887f7);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvSend.setOnClickListener(this);
        ibCall.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_message: {
                hideLayout();
            }
            break;
            case R.id.tv_send: {
                if (listener != null) {
                    // With no listener nothing happens at all, not even clearing the field; empty
                    // text is ignored and leaves content unchanged.
                    String message = et.getText().toString();
                    if (!TextUtils.isEmpty(message)) {
                        listener.send(message);
                        content = message;
                        // Clearing fires onTextChanged with empty text, which disables send again.
                        et.setText(null);
                    }
                }
            }
            break;
            case R.id.ib_call: {
                if (listener != null) {
                    listener.onCall();
                }
            }
        }
    }

    public void setOnOperationListener(OnOperationListener listener) {
        this.listener = listener;
    }

    public void hideKeyboard(Context context) {
        et.setFocusable(false);
        et.setFocusableInTouchMode(true);
        // A null context skips hiding; otherwise the keyboard is hidden only when the input method
        // is active and some view has focus, using that view's window token.
        Activity activity = (Activity) context;
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive() && activity.getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    public void setEditTextFocousable() {
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager)et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly rather than when focus
        // changes.
        imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
    }

    public TextView getTvSend() {
        return tvSend;
    }

    public ImageButton getIbCall() {
        return ibCall;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCallVisibility(boolean v) {
        // GONE also removes the button's space from the layout, unlike INVISIBLE.
        ibCall.setVisibility(v ? VISIBLE : GONE);
    }

    public void setEdittextBgRes(int resid) {
        // Lazy lookup lets styling work even if called before onFinishInflate has set et.
        if (et == null) {
            et = (EditText) findViewById(R.id.et_message);
        }
        et.setBackgroundResource(resid);
    }

    public void setEdittextTextColorRes(int res) {
        if (et == null) {
            et = (EditText) findViewById(R.id.et_message);
        }
        // res is a color resource id, resolved to a color value through ContextCompat.
        et.setTextColor(ContextCompat.getColor(getContext(),res));
    }

    public void setEdittextHintColorRes(int res) {
        if (et == null) {
            et = (EditText) findViewById(R.id.et_message);
        }
        et.setHintTextColor(ContextCompat.getColor(getContext(),res));
    }

    public void setHintText(String hint) {
        et.setHint(hint);
    }
}
