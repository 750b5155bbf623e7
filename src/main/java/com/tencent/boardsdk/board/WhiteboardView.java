/*
 * Surface view that passes the board's surface lifecycle and touch input to the WhiteboardManager
 * singleton and sizes itself to a fixed height-to-width ratio. Depending on dragEnable, touches go
 * either to drag and scale handling or to drawing. When the board is disabled they fall through to
 * the default view handling.
 */
package com.tencent.boardsdk.board;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

public class WhiteboardView extends SurfaceView implements SurfaceHolder.Callback {

    private final static String TAG = "WhiteboardView";
    /**
     * Height divided by width; 9/16 gives a 16:9 landscape surface.
     */
    private final static float DEFAULT_ASPECT_RATIO = 9f / 16f;
    private SurfaceHolder surfaceHolder;
    private float aspectRatio = DEFAULT_ASPECT_RATIO;
    private boolean dragEnable = false;
    private boolean whiteboardEnable = true;

    public WhiteboardView(Context context) {
        this(context, null);
    }

    public WhiteboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WhiteboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
    }

    /**
     * 获取当前白板的boardId
     *
     * @return boardId
     */
    @Deprecated
    public String getWhiteboardId() {
        return WhiteboardManager.getInstance().getCurrentWhiteboardId();
    }

    /**
     * 白板是否处于拖动模式，拖动模式下只能做拖动动作，不能进行画笔绘制
     *
     * @return true表示支持拖动 false表示不支持
     */
    @Deprecated
    public boolean isDragEnable() {
        return dragEnable;
    }

    public boolean isWhiteboardEnable() {
        return whiteboardEnable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to width times aspectRatio, ignoring the incoming height spec. For
        // example, width 1080 at 9/16 gives a height of 607 after truncation.
        super.onMeasure(widthMeasureSpec,
                View.MeasureSpec.makeMeasureSpec((int) (View.MeasureSpec.getSize(widthMeasureSpec) * aspectRatio), MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the board is disabled, the base view handles the event and its result is returned,
        // so the touch is not consumed here.
        if (!whiteboardEnable) return super.onTouchEvent(event);
        if (dragEnable) {
            WhiteboardManager.getInstance().onBitmapDragOrScale(event);
        }
        /*
          对于同一个白板，同时多touch，只响应第一个touch
         */
        else {
            // Drawing events are forwarded only while the pointer at index 0 has id 0. Once the
            // first finger lifts while another stays down, index 0 holds a different id and those
            // events are ignored.
            if (event.getPointerId(0) == 0) {
                WhiteboardManager.getInstance().onTouchEvent(event);
            }
        }
        // Consumes every event while enabled, including ignored multi-touch ones, so the view
        // keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * 当surface的宽高改变时保存Surface并通知白板
     *
     * @param holder the SurfaceHolder whose surface has changed
     * @param format the new PixelFormat of the surface
     * @param width  the new width of the surface
     * @param height the new height of the surface
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surfaceHolder = holder;
        // The holder is handed to the manager before the size change is reported, so the manager
        // draws to the current surface.
        WhiteboardManager.getInstance().setSurfaceHolder(surfaceHolder);
        WhiteboardManager.getInstance().surfaceChanged(surfaceHolder, format, width, height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        //do nothing
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        //释放surface holder
        WhiteboardManager.getInstance().surfaceDestroy();
    }

    /**
     * 设置是否允许拖动
     *
     * @param enable 设置是否允许拖动
     */
    @Deprecated
    public void setDragEnable(boolean enable) {
        dragEnable = enable;
    }

    /**
     * 设置是否允许wb画笔
     *
     * @param enable 否则触摸事件直接透传
     */
    public void setWhiteboardEnable(boolean enable) {
        whiteboardEnable = enable;
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        // requestLayout leads to a new onMeasure pass, which applies the new ratio.
        requestLayout();
    }
}
