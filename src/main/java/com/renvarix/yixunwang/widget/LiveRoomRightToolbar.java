/*
 * A LinearLayout that inflates a column of image buttons for a live room and routes their clicks
 * to an OperateCallback. One onClick method switches on the view id. For the hand, camera and
 * resize buttons it first flips a local flag, then reports the new state. The constructor starts
 * the hand and mic-down buttons invisible and unclickable, and the host reveals them through the
 * visibility setters. Clicks are ignored until setOperateCallback supplies a callback.
 */
package com.renvarix.yixunwang.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.renvarix.yixunwang.R;

public class LiveRoomRightToolbar extends LinearLayout implements View.OnClickListener {

    private ImageButton ibFile;
    private ImageButton ibHand;
    private ImageButton ibSwitchCamera;
    private ImageButton ibDownMic;
    private ImageButton ivShrae;
    private ImageButton ibResize;
    private OperateCallback mCallback;
    /**
     * Flipped by the resize button and set back to true by setScreenPortrait.
     */
    private boolean isPortrait=true;
    /**
     * Starts true, so the first switch-camera tap reports false.
     */
    private boolean isFrontCamera=true;
    /**
     * Starts false, so the first hand tap reports true and the next reports false.
     */
    private boolean isHandup;

    public LiveRoomRightToolbar(Context context) {
        this(context,null);
    }

    public LiveRoomRightToolbar(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public LiveRoomRightToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext() , R.layout.layout_live_room_student_right_control_pc,this);
        ivShrae = (ImageButton) findViewById(R.id.ib_share);
        ibFile = (ImageButton) findViewById(R.id.ib_file);
        ibHand = (ImageButton) findViewById(R.id.ib_hand);
        ibSwitchCamera = (ImageButton) findViewById(R.id.ib_switch_camera);
        ibDownMic = (ImageButton) findViewById(R.id.ib_down_mic);
        ibResize = (ImageButton) findViewById(R.id.ib_resize);
        setTvSwitchVideoVisible(false);
        setIBHandVisible(false);
        setIBDownMicVisible(false);
        initListener();
    }

    private void initListener() {
        ivShrae.setOnClickListener(this);
        ibFile.setOnClickListener(this);
        ibHand.setOnClickListener(this);
        ibSwitchCamera.setOnClickListener(this);
        ibDownMic.setOnClickListener(this);
        ibResize.setOnClickListener(this);
    }

    /**
     * The callback check comes first, so a tap before setOperateCallback does not change any of
     * the flags.
     */
    @Override
    public void onClick(View view) {
        if (mCallback==null){
            return;
        }
        switch (view.getId()){
            case R.id.ib_share:
                mCallback.onShare();
                break;
            case R.id.ib_file:
                mCallback.onOpenDocumenList();
                break;
            case R.id.ib_hand:
                isHandup=!isHandup;
                mCallback.onHandUpDown(isHandup);
                break;
            case R.id.ib_switch_camera:
                isFrontCamera=!isFrontCamera;
                mCallback.onSwitchCamera(isFrontCamera);
                break;
            case R.id.ib_down_mic:
                mCallback.onDownMic();
                break;
            // Hides the resize button after reporting. setScreenPortrait is what brings it back
            // and resets isPortrait.
            case R.id.ib_resize:
                isPortrait=!isPortrait;
                mCallback.onResize(false);
                ibResize.setVisibility(View.GONE);
                break;
            case R.id.tv_switch_video:
                mCallback.onSwitchVideo();
                break;
        }
    }

    /**
     * INVISIBLE keeps the button's space in the layout. Clickability follows visibility, so a
     * hidden button cannot fire onClick.
     */
    public void setIBHandVisible(boolean visible) {
        ibHand.setVisibility(visible?VISIBLE:INVISIBLE);
        ibHand.setClickable(visible);
    }

    /**
     * Also forces the hand button visible and clickable, undoing any earlier
     * setIBHandVisible(false).
     */
    public void updateIBHandBackgroudRes(int backgroudRes){
        ibHand.setVisibility(VISIBLE);
        ibHand.setClickable(true);
        ibHand.setBackgroundResource(backgroudRes);
    }

    public void setIBSwitchCameraVisible(boolean visible){
        ibSwitchCamera.setVisibility(visible?VISIBLE:INVISIBLE);
        ibSwitchCamera.setClickable(visible);
    }

    public void setIBDownMicVisible(boolean visible) {
        ibDownMic.setVisibility(visible?VISIBLE:INVISIBLE);
        ibDownMic.setClickable(visible);
    }

    /**
     * Derives the mic state from the mic-down button: it counts as up only while that button is
     * VISIBLE.
     */
    public boolean isMicUp() {
        return ibDownMic.getVisibility()==VISIBLE;
    }

    public void setTvSwitchVideoVisible(boolean visible){
    }

    public interface OperateCallback{
        void onShare();
        void onOpenDocumenList();
        void onHandUpDown(boolean handup);
        void onSwitchCamera(boolean isFrontCamera);
        void onDownMic();
        void onResize(boolean isPortrait);
        void onSwitchVideo();
    }

    public void setScreenPortrait() {
        isPortrait=true;
        ibResize.setVisibility(View.VISIBLE);
    }

    public void setOperateCallback(OperateCallback callback) {
        mCallback=callback;
    }
}
