/*
 * Binds room member rows in a RecyclerView from MemberEntity items. Each row shows a client-type
 * icon, an avatar, a name, and camera and microphone icons, plus a more button that reports its
 * row to an OnMoreClickListener. The adapter also acts as the paint provider for a
 * FlexibleDividerDecoration, giving transparent dividers between rows.
 */
package com.renvarix.yixunwang.adapter.live;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvarix.live.entity.video.MemberEntity;
import com.renvarix.live.ui.adapter.base.CommonRcyAdapter;
import com.renvarix.live.ui.decoration.FlexibleDividerDecoration;
import com.renvarix.live.ui.viewholder.ViewHolder;
import com.renvarix.live.util.CommonUtils;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.utils.GlideUtils;

import java.util.List;

import me.xiaopan.java.lang.StringUtils;

public class MemerUserAdapter extends CommonRcyAdapter<MemberEntity> implements FlexibleDividerDecoration.PaintProvider {

    public MemerUserAdapter(Context context, List<MemberEntity> memberEntityList, int layoutId) {
        super(context, memberEntityList, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, MemberEntity memberEntity, final int position) {
        // A null entity leaves the recycled row's views unchanged.
        if (memberEntity != null) {
            ImageView resorceIv = viewHolder.getView(R.id.resorce);
            RoundedImageView avatarIv = viewHolder.getView(R.id.riv_avatar);
            TextView nameTv = viewHolder.getView(R.id.tv_name);
            ImageView cameraIv = viewHolder.getView(R.id.camera);
            ImageView microIv = viewHolder.getView(R.id.micro);

            ImageView moreIv = viewHolder.getView(R.id.iv_more);
            // The position is the one captured at bind time, and with no listener set the tap does
            // nothing.
            moreIv.setOnClickListener(v -> {
                if (mListener != null) {
                    // 更多菜单回调
                    mListener.onSeeMore(v, position);
                }
            });

            // Client flag 2 shows the Android icon and 3 shows the iOS icon; any other value,
            // including 0, shows the PC icon.
            int clientFlag = memberEntity.getClientFlag();
            if (clientFlag == 2) {
                resorceIv.setImageResource(R.drawable.android);
            } else if (clientFlag == 3) {
                resorceIv.setImageResource(R.drawable.ios);

            } else {
                resorceIv.setImageResource(R.drawable.pc);
            }
            String imgPath = memberEntity.getImgPath();
            // With no image path the avatar is cleared, so a recycled row does not keep a
            // previous avatar.
            if (!StringUtils.isEmpty(imgPath)) {
                GlideUtils.loadImageAsBitmap(mContext, imgPath, avatarIv);
            } else {
                avatarIv.setImageDrawable(null);
            }
            nameTv.setText(memberEntity.getName());
            // Only a value of 1 counts as having a camera, and any other value shows the second
            // icon; the microphone below follows the same rule.
            if (memberEntity.getHasCamera() == 1) {
                cameraIv.setImageResource(R.drawable.camera_1);
            } else {
                cameraIv.setImageResource(R.drawable.camera_2);
            }

            if (memberEntity.getHasMic() == 1) {
                microIv.setImageResource(R.drawable.microphone_1);
            } else {
                microIv.setImageResource(R.drawable.microphone_2);
            }
        }
    }

    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        // A new transparent Paint is built on each call, with a 17 dp stroke width converted to
        // pixels by CommonUtils.dp2px.
        Paint paint = new Paint();
        paint.setColor(ContextCompat.getColor(mContext, R.color.transparent));
        paint.setStrokeWidth(CommonUtils.dp2px(mContext, 17));

        return paint;
    }

    /**
     * Receives more-button taps and stays null until setOnMoreClickListener is called.
     */
    private MemerUserAdapter.OnMoreClickListener mListener;

    public interface OnMoreClickListener {
        void onSeeMore(View view, int position);
    }

    public void setOnMoreClickListener(MemerUserAdapter.OnMoreClickListener mListener) {
        this.mListener = mListener;
    }
}
