/*
 * Shows a read-only card of one member's profile. The MemberUserInfo passed to the two-argument
 * constructor is copied into the bound text views and the avatar image once, in onCreate, and is
 * not refreshed afterwards. The close icon only dismisses the dialog. The one-argument constructor
 * leaves the profile null and uses the default dialog theme, so the fields keep whatever the
 * layout holds.
 */
package com.renvarix.yixunwang.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.video.MemberUserInfo;

public class UserInfoDialog extends Dialog {
    private Context mContext;
    /**
     * Applied only by the constructor that takes a MemberUserInfo.
     */
    private static int mTheme = R.style.CustomDialog;
    @BindView(R.id.user_header_img)
    SimpleDraweeView hrader;
    @BindView(R.id.username)
    TextView usernametv;
    @BindView(R.id.real_name)
    TextView realNametv;
    @BindView(R.id.u_sex)
    TextView u_sextv;
    @BindView(R.id.u_mobile)
    TextView u_mobiletv;
    @BindView(R.id.u_email)
    TextView u_emailtv;
    @BindView(R.id.u_city)
    TextView u_citytv;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    private MemberUserInfo memberUserInfo;
    public UserInfoDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public UserInfoDialog(Context context,MemberUserInfo memberUserInfo) {
        super(context,mTheme);
        mContext = context;
        this.memberUserInfo = memberUserInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 下面是dialog背景透明的代码
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        View view = View.inflate(mContext, R.layout.dialog_show_userinfo,null);
        setContentView(view);
        // Binding against the inflated view rather than the window, so the two-argument binding
        // constructor is the one used.
        ButterKnife.bind(this,view);
        initListener();
        initdata();
    }

    private void initListener() {
        ivClose.setOnClickListener(view -> {
            dismiss();
        });
    }

    private void initdata() {
        if(memberUserInfo != null) {
            // An empty photo string skips the image, so the drawee keeps its layout placeholder.
            if (!me.xiaopan.java.lang.StringUtils.isEmpty(memberUserInfo.getUserPhoto())) {
                Uri uri = Uri.parse(memberUserInfo.getUserPhoto());
                hrader.setImageURI(uri);
            }
            usernametv.setText(memberUserInfo.getUserName());
            realNametv.setText(memberUserInfo.getRealName());
            // Only the codes "02" and "01" set the sex text; null or any other value leaves the
            // view's layout text unchanged.
            if("02".equals(memberUserInfo.getSex())){
                u_sextv.setText("男");
            }else if("01".equals(memberUserInfo.getSex())){
                u_sextv.setText("女");
            }
            u_mobiletv.setText(memberUserInfo.getMobile());
            u_emailtv.setText(memberUserInfo.getEmail());
            u_citytv.setText(memberUserInfo.getAddress());
        }

    }
}
