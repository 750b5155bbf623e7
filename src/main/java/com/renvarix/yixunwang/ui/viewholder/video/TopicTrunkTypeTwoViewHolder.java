/*
 * Shows an image node of a topic's rich content, sized to the bitmap. The URL is first loaded at
 * original size only to read its dimensions, the ImageView is resized from them, and the same URL
 * is then loaded into the view.
 */
package com.renvarix.yixunwang.ui.viewholder.video;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.renvarix.live.ui.viewholder.TypeAbstractViewHolder;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.exercise.LiveExerciseTopicEntity;

public class TopicTrunkTypeTwoViewHolder extends TypeAbstractViewHolder<LiveExerciseTopicEntity.RichNode> {
    private final ImageView ivTopicTrunkImg;
    /**
     * Holds the URL of the latest bind, so a download that finishes after the holder was bound to
     * another node can be recognised.
     */
    private String mBoundUrl;

    public TopicTrunkTypeTwoViewHolder(View itemView) {
        super(itemView);
        ivTopicTrunkImg= (ImageView) itemView.findViewById(R.id.iv_topic_trunk_img);
    }

    @Override
    public void bindHolder(LiveExerciseTopicEntity.RichNode richNode) {
        final String   url=richNode.getValue();
        mBoundUrl=url;
        if (!TextUtils.isEmpty(url)){
            Glide.with(mContext).load(url).asBitmap().into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL) {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    // Drops the result when this holder has since been bound to a different URL,
                    // including an empty one.
                    if (!url.equals(mBoundUrl)) {
                        return;
                    }
                    int w=resource.getWidth();
                    int h=resource.getHeight();
                    ViewGroup.LayoutParams layoutParams=ivTopicTrunkImg.getLayoutParams();
                    int  width=layoutParams.width;
                    // Wider bitmaps are scaled down to the layout width keeping their ratio, e.g.
                    // width 300 and a 600x400 bitmap give 300x200; the division is integer before
                    // the float multiply. Narrower ones keep their own size.
                    if (w>width){
                        layoutParams.width=width;
                        layoutParams.height= (int) (h*width/w*1.0f);
                    }else {
                        layoutParams.width=w;
                        layoutParams.height=h;
                    }
                    ivTopicTrunkImg.setLayoutParams(layoutParams);
                    Glide.with(mContext).load(url).asBitmap().into(ivTopicTrunkImg);
                }
            });
        }

    }
}
