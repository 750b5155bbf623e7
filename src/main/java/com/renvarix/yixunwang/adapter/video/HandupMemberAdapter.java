/*
 * Shows members as a numbered list, each row with an avatar loaded through GlideUtils and its
 * place in the list.
 */
package com.renvarix.yixunwang.adapter.video;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvarix.live.entity.video.MemberEntity;
import com.renvarix.live.ui.adapter.base.CommonRcyAdapter;
import com.renvarix.live.ui.viewholder.ViewHolder;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.utils.GlideUtils;

import java.util.List;

/**
 * Row layouts must contain riv_avatar and tv_serial_num views, since convert looks both up by id.
 */
public class HandupMemberAdapter extends CommonRcyAdapter<MemberEntity>{
    public HandupMemberAdapter(Context context,
                               List<MemberEntity> mEntities,
                               int layoutId) {
        super(context, mEntities, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, MemberEntity entity, int position) {
        RoundedImageView avatar = holder.getView(R.id.riv_avatar);
        TextView tvSerialNum = holder.getView(R.id.tv_serial_num);
        String imgPath = entity.getImgPath();
        // With no image path the avatar is cleared, so a recycled row does not keep another
        // member's picture.
        if(!TextUtils.isEmpty(imgPath)){
            GlideUtils.loadImageAsBitmap(mContext, imgPath, avatar);
        }else{
            avatar.setImageDrawable(null);
        }
        // Numbers are one-based from the adapter position, so the first row reads "1"; they follow
        // list order, not any member field.
        tvSerialNum.setText(""+(position+1));
    }
}
