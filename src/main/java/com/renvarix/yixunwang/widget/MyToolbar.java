/*
 * Custom title bar that inflates its own layout with a back arrow, a scrolling title, and an
 * optional right icon and right text. It reads its setup from XML attributes when built, and
 * setters can change it afterward. The three-argument constructor reads the attributes first, then
 * inflates and binds the views, then wires the clicks. The back arrow finishes the hosting
 * activity. The right icon and right text forward clicks to a registered ToolbarClickListener, and
 * the icon also flips a shared default/non-default state on each click.
 */
package com.renvarix.yixunwang.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvarix.yixunwang.R;

public class MyToolbar extends Toolbar{

    public Toolbar toolbar;
    public ImageView iv_back;
    public MarqueeTextView tv_title;
    public ImageView iv_right;
    private TextView tvRight;
    private View vDivider;
    public Context mContext;
    /**
     * 右侧图标的切换状态，每次点击在默认与非默认之间切换
     */
    private boolean isShowDefault = true;
    public String title;

    public boolean isRightIvVisible;
    public boolean isRightTvVisible;
    public boolean isLeftIvVisible;
    public boolean isIvArrowVisible;
    public int titleBgRes;
    public int titleBgColor;
    public int ivArrowRes;
    public int rightIvRes;

    private String rightTvText;
    private ToolbarClickListener mListener;

    /**
     * Callbacks for the right-hand controls; onRightIvClick receives the state after it has been
     * toggled.
     */
    public interface ToolbarClickListener{
        void onRightIvClick(boolean isDefault);
        void onRightTvClick();
    }

    public void setToolbarClickListener(ToolbarClickListener clickListener){
        mListener = clickListener;
    }

    public MyToolbar(Context context) {
        this(context, null);
    }

    public MyToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attribute reading must come before init, because init applies the fields that initTypedArray
     * fills.
     */
    public MyToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTypedArray(context, attrs);
        init();
    }

    private void initTypedArray(Context context, AttributeSet attrs) {
        mContext = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.myToolbar);
        // Each numeric index must match that attribute's position in the myToolbar styleable; an
        // attribute missing from XML falls back to the given default, so the arrow shows unless it
        // is set false.
        isRightTvVisible = typedArray.getBoolean(7, false);
        isRightIvVisible = typedArray.getBoolean(5, false);
        isLeftIvVisible = typedArray.getBoolean(3, false);
        isIvArrowVisible = typedArray.getBoolean(1, true);
        ivArrowRes = typedArray.getResourceId(0, R.drawable.arrow_back_black);
        rightIvRes = typedArray.getResourceId(4, R.drawable.bell_tag);
        titleBgColor = typedArray.getResourceId(8, R.color.themeColor);
        title = typedArray.getString(10);
        rightTvText = typedArray.getString(6);
        // Recycling hands the array back to the framework, so it must not be read after this call.
        typedArray.recycle();
    }

    private void init() {
        // Inflating with this view as root attaches the layout's views to this toolbar, so the
        // findViewById calls below search its children.
        inflate(getContext(), R.layout.my_toolbar, this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (MarqueeTextView) findViewById(R.id.tv_title);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        tvRight = (TextView) findViewById(R.id.tv_right);
        vDivider = (View) findViewById(R.id.v_toolbar_divider);

        iv_right.setVisibility(isRightIvVisible?VISIBLE:GONE);
        tvRight.setVisibility(isRightTvVisible?VISIBLE:GONE);
        iv_back.setVisibility(isIvArrowVisible?VISIBLE:GONE);
        iv_back.setImageResource(ivArrowRes);
        iv_right.setImageResource(rightIvRes);
        tv_title.setText(title);
        tvRight.setText(rightTvText);

        initListener();
    }

    private void initListener() {
        iv_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Precondition: the toolbar must be created with an Activity context, otherwise
                // this cast throws.
                Activity activity = (Activity) MyToolbar.this.getContext();
                activity.finish();
            }
        });
        iv_right.setOnClickListener(clickListener);
        tvRight.setOnClickListener(clickListener);
    }

    /**
     * One handler serves both right-hand views and tells them apart by view id; with no listener
     * registered, clicks on the icon still flip the state.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.iv_right:
                    // The state starts true, so the first click reports false, the second true,
                    // and so on.
                    isShowDefault = !isShowDefault;
                    if(mListener != null){
                        mListener.onRightIvClick(isShowDefault);
                    }
                    break;
                case R.id.tv_right:
                    if(mListener != null){
                        mListener.onRightTvClick();
                    }
                    break;

            }
        }
    };

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * 设置ToolBar的背景资源文件
     * @param res
     */
    public void setBgResource(int res){
        toolbar.setBackgroundResource(res);
    }

    /**
     * 设置Toolbar的背景颜色
     * @param color
     */
    public void setBgColor(int color){
        toolbar.setBackgroundColor(color);
    }

    /**
     * 设置背景透明度
     * @param alpha
     */
    public void setbgAlpha(int alpha){
        // Changes the alpha of the existing background drawable, on the 0 to 255 scale, rather
        // than replacing the background.
        toolbar.getBackground().setAlpha(alpha);
    }

    /**
     * 设置Toolbar的顶部内边距
     * @param paddingTop
     */
    public void setToolBarPaddingTop(int paddingTop){
        // The left, right and bottom padding are reset to zero.
        toolbar.setPadding(0, paddingTop, 0, 0);
    }

    public MarqueeTextView getTitleTextView(){
        return tv_title;
    }

    public ImageView getRightIv(){
        return iv_right;
    }

    /**
     * 设置隐藏ToolBar的返回键
     * @param isVisible
     */
    public void setIvBackIsVisible(boolean isVisible){
        iv_back.setVisibility(isVisible?VISIBLE:GONE);
    }

    /**
     * 设置右边ImageView的资源文件
     * @param res
     */
    public void setRightIvResouce(int res){
        iv_right.setImageResource(res);
    }

    /**
     * 设置返回键隐藏或显示
     * @param isVisible
     */
    public void setBackArrowIsVisible(boolean isVisible){
        iv_back.setVisibility(isVisible?View.VISIBLE:View.GONE);
    }

    public void setRightIvIsVisible(boolean isVisible){
        iv_right.setVisibility(isVisible?View.VISIBLE:View.GONE);
    }

    public void setRightTvIsVisible(boolean isVisible){
        tvRight.setVisibility(isVisible?View.VISIBLE:View.GONE);
    }

    /**
     * 设置标题栏的字体颜色
     * @param resId
     */
    public void setTitleColor(int resId){
        tv_title.setTextColor(resId);
    }

    /**
     * 设置标题
     * @param title
     */
    public void setTitle(String title){
        // A null or empty title is ignored and the previous text stays; an 11-character title
        // turns marquee on, while a 10-character one leaves the marquee setting as it was.
        if(!TextUtils.isEmpty(title)){
            tv_title.setText(title);
            if(title.length() > 10){
                tv_title.setMarqueeEnable(true);
            }
        }
    }

    public ImageView getIv_back() {
        return iv_back;
    }

    /**
     * 设置返回键的图标
     * @param res
     */
    public void setIvBackRes(int res){
        iv_back.setImageResource(res);
    }

    public void setDividerVisible(boolean isVisible){
        // Hiding uses INVISIBLE, so the divider keeps its space in the layout, unlike the other
        // visibility setters, which use GONE.
        vDivider.setVisibility(isVisible?View.VISIBLE:View.INVISIBLE);
    }

}
