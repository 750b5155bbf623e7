/*
 * Builds a toolbar whose content is inflated from a layout into this view. The constructor chain
 * first reads styled attributes into fields, then inflates the layout, looks up the child views
 * and applies those fields to them. The back, recovery and share icons each forward clicks to one
 * registered listener, which can be set at any time after construction. Public setters later
 * change visibility, colors and the title of the inflated children directly.
 */
package com.renvarix.yixunwang.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvarix.yixunwang.R;

public class ExerciseToolbar extends Toolbar {

    public Toolbar toolbar;

    public ImageView iv_back;
    public boolean isIvArrowVisible;
    public int ivArrowRes;
    public MarqueeTextView tv_title;
    public int titleBgColor;
    public String title;

    public Context mContext;
    private LinearLayout llRight;
    private ImageView ivRecovery;
    private ImageView ivShare;

    public ExerciseToolbar(Context context) {
        this(context, null);
    }

    public ExerciseToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExerciseToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //获得自定义属性和初始化View
        initTypedArray(context, attrs);
        // init must run after initTypedArray because it applies isIvArrowVisible, ivArrowRes and
        // title; in the other order they would still hold default field values.
        init();
    }

    private void initTypedArray(Context context, AttributeSet attrs) {
        this.mContext = context;
        // Values are read by position within the myToolbar styleable array, each with a fallback
        // for when the attribute is absent; title has no fallback, so it can be null.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.myToolbar);
        //ImageView
        isIvArrowVisible = ta.getBoolean(1, true);
        ivArrowRes = ta.getResourceId(0, R.drawable.arrow_back_black);
        //Toolbar
        titleBgColor = ta.getResourceId(8, R.color.white);
        //title
        title = ta.getString(10);

        ta.recycle();
    }

    private void init() {
        // Inflates with this view as parent, so the findViewById calls below search the toolbar's
        // own children.
        inflate(getContext(), R.layout.my_toolbar2, this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (MarqueeTextView) findViewById(R.id.tv_title);
        llRight = (LinearLayout) findViewById(R.id.ll_right);
        ivRecovery = (ImageView) findViewById(R.id.iv_recovery);
        ivShare = (ImageView) findViewById(R.id.iv_share);

        iv_back.setVisibility(isIvArrowVisible ? View.VISIBLE : View.GONE);
        iv_back.setImageResource(ivArrowRes);
        tv_title.setText(title);

        // Marquee scrolling is turned on for titles of six or more characters, e.g. "abcdefg" (7)
        // scrolls while "abcde" (5) does not; a null title skips the check.
        if (title != null && title.length() >= 6) {
            tv_title.setMarqueeEnable(true);
        }

        //初始化监听器
        initListener();
    }

    private void initListener() {
        // Each handler checks mListener, so clicks made before a listener is set, or after it is
        // set to null, are ignored.
        iv_back.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onBack();
            }
        });

        ivRecovery.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onRecovery();
            }
        });

        ivShare.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onShare();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Sets the background of this outer view, whereas setBgColor colors the inner toolbar child.
     */
    public void setBgResource(int redId) {
        this.setBackgroundResource(redId);
    }

    public void setBgColor(int color) {
        toolbar.setBackgroundColor(color);
    }

    public void setIvBackIsVisible(boolean isVisible) {
        iv_back.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setBackArrowIsVisible(boolean isVisible) {
        iv_back.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setTitleColor(int color) {
        tv_title.setTextColor(color);
    }

    public void setTitle(String title) {
        // A null or empty title leaves the current text as it is; once a long title turns the
        // marquee on, a later short title does not turn it off here.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
            if (title.length() >= 6) {
                tv_title.setMarqueeEnable(true);
            }
        }
    }

    public ImageView getIv_back() {
        return iv_back;
    }

    /**
     * 设置toolbar的右边内容是否显示
     * @param isVisible
     */
    public void setRightContainerVisibility(boolean isVisible) {
        llRight.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置监听的回调
     */
    private ExerciseToolbarClickListener mListener;

    /**
     * 对外公开的接口（监听Toolbar事件）
     *
     * @param listener
     */
    public void setExerciseToolbarClickListener(ExerciseToolbarClickListener listener) {
        mListener = listener;
    }

    /**
     * 监听Toolbar的监听接口
     */
    public interface ExerciseToolbarClickListener {
        void onBack();

        void onRecovery();

        void onShare();
    }
}
