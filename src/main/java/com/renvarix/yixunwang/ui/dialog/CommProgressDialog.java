/*
 * Shows a centred loading dialog whose image plays a frame animation. The static createDialog
 * factory applies the CommonProgressDialog style, blocks outside-touch cancelling and sets the
 * my_progress_dialog layout. The anim id stored by the three-argument constructor is read on every
 * window focus change, when the image background is replaced if needed and then started.
 * setMessage writes into the loading text view and does nothing when that view cannot be found.
 */
package com.renvarix.yixunwang.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvarix.yixunwang.R;

public class CommProgressDialog extends Dialog {

    private int anim = 0;
    private CommProgressDialog commProgressDialog = null;


    public CommProgressDialog(Context context) {
        super(context);
    }

    public CommProgressDialog(Context context,int theme,int anim) {
        super(context, theme);
        this.anim=anim;
    }


    /**
     * 显示自定义进度提示框
     * @param context
     * @param anim 背景逐帧动画资源，0 表示使用布局中的背景
     * @return
     */
    public static CommProgressDialog createDialog(Context context,int anim) {
        CommProgressDialog dialog=new CommProgressDialog(context,R.style.CommonProgressDialog,anim);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.my_progress_dialog);
        // Edits the window's layout parameters in place so the dialog sits in the centre of the
        // screen.
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        return dialog;
    }


    public void setTitile(String strTitle) {
    }

    /**
     * 设置显示的信息
     * @param strMessage
     */
    public void setMessage(String strMessage) {
        TextView tvMsg = (TextView) this
                .findViewById(R.id.tv_loading_msg);

        if (tvMsg != null) {
            tvMsg.setText(strMessage);
        }
    }

    /**
     * 焦点更改监听
     * @param hasFocus
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        ImageView imageView = (ImageView) findViewById(R.id.iv_loading);
        int x=0;
        // With anim 0 the layout's own background is kept. Any nonzero id first replaces it, so
        // the animation started below comes from that resource.
        if(anim!=x){
            imageView.setBackgroundResource(anim);
        }
        // The cast requires the background to be an AnimationDrawable, whether it comes from the
        // layout or from anim. Any other drawable throws ClassCastException here. This runs on
        // gaining and on losing focus alike, since hasFocus is not checked.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView
                .getBackground();
        animationDrawable.start();
    }

    @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
       return super.onKeyDown(keyCode, event);
   }
}
