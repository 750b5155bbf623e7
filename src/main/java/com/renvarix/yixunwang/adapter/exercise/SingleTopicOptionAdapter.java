/*
 * Draws one option of a single-answer topic: tag, HTML content, colors taken from the option's
 * select flag, an optional image and a divider. The row binding matches
 * MultipleTopicOptionAdapter; the extra piece is a stored selected position with a getter and
 * setter for callers. For images, the resolved URL is saved as a view tag and a full-size bitmap
 * is fetched to read its size. The view is then resized to fit the row before the URL is loaded
 * into it, and stale callbacks for a recycled row are dropped by comparing the tag.
 */
package com.renvarix.yixunwang.adapter.exercise;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.renvarix.live.ui.viewholder.ViewHolder;
import com.renvarix.live.util.CommonUtils;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.exercise.TopicModel;
import com.renvarix.yixunwang.utils.LogUtil;
import com.renvarix.yixunwang.utils.TextViewHtmlUtils;

import java.util.List;

/**
 * 题目选项adapter
 */
public class SingleTopicOptionAdapter extends TopicOptionAdapter {

    /**
     * Starts at -1 before any setSelectPosition call; convert reads option.isSelect rather than
     * this value.
     */
    private int selectPosition = -1;

    public SingleTopicOptionAdapter(Context context, List<TopicModel.Option> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, TopicModel.Option option, int position) {
        TextView tv_option_tag = (TextView) holder.getView(R.id.tv_option_tag);
        TextView tv_option_content = (TextView) holder.getView(R.id.tv_option_content);
        ImageView iv_option_img = (ImageView) holder.getView(R.id.iv_option_img);
        View divider = holder.getView(R.id.v_divider);

        //设置选项标签
        String optionTag = option.getAnsSort();
        if (!TextUtils.isEmpty(optionTag)) {
            // An empty tag leaves the text view as it was.
            tv_option_tag.setText(optionTag);
        }
        //设置选项内容
        String optionContent = option.getAnsContent();
        if (!TextUtils.isEmpty(optionContent)) {
            CharSequence spannable = TextViewHtmlUtils.createSpanned(optionContent, tv_option_content, mContext);
            tv_option_content.setText(spannable);
        } else {
            // Cleared on empty content so reused holders drop earlier text.
            tv_option_content.setText("");
        }

        boolean isSelect = option.isSelect();
        // Selected options use the theme color for tag and content plus the blue outline; others
        // use dark text with the grey outline.
        if (isSelect) {
            tv_option_tag.setBackgroundResource(R.drawable.shape_oval_50_white_stoke_blue);
            tv_option_tag.setTextColor(ContextCompat.getColor(mContext, R.color.themeColor));
            tv_option_content.setTextColor(ContextCompat.getColor(mContext, R.color.themeColor));
        } else {
            tv_option_tag.setBackgroundResource(R.drawable.shape_oval_50_white_stoke_gray969696);
            tv_option_tag.setTextColor(ContextCompat.getColor(mContext, R.color.black_333));
            tv_option_content.setTextColor(ContextCompat.getColor(mContext, R.color.black_333));
        }

        //设置选项图片
        String optionImg = option.getAnsImg();
        if (!TextUtils.isEmpty(optionImg)) {
            // Only "http:" and "https:" checks are made. A value without either is treated as a
            // file name under the fixed upload path.
            if (!optionImg.contains("http:") && !optionImg.contains("https:")) {
                optionImg = "http://newstatic.example/upload/img/" + optionImg;
            }
            iv_option_img.setVisibility(View.VISIBLE);
            LogUtil.e("SingleTopicOptionAdapter optionImg:" + optionImg);

            String imageUrl = optionImg;
            // The expected URL is stored under the image view's id so the asynchronous result can
            // be matched to this binding.
            iv_option_img.setTag(R.id.iv_option_img, imageUrl);
            Glide.with(mContext).load(optionImg)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {

                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // A late load of an image that this row no longer shows is dropped.
                            if (!imageUrl.equals(iv_option_img.getTag(R.id.iv_option_img))) {
                                return;
                            }
                            // Real pixel size, available because the target asked for
                            // SIZE_ORIGINAL.
                            int drawableWidth = resource.getWidth();
                            int drawableHeight = resource.getHeight();

                            ViewGroup.LayoutParams layoutParams = iv_option_img.getLayoutParams();
                            //根据图片宽度来调整图片显示大小
                            int maxWidthImg = 0;
                            // Width limit is the set item width, or the screen width when none was
                            // set, minus 15dp in both cases; the screen path casts mContext to
                            // Activity.
                            if (getItemViewWidth() == 0) {
                                maxWidthImg = CommonUtils.getScreenSize((Activity) mContext)[0] - CommonUtils.dp2px(mContext, 15);
                            } else {
                                maxWidthImg = getItemViewWidth() - CommonUtils.dp2px(mContext, 15);
                            }
                            if (drawableWidth > maxWidthImg) {
                                layoutParams.width = maxWidthImg;
                                // Keeps the aspect ratio with whole-number math: 800 by 400
                                // against a 600 limit gives 400 * 600 / 800 = 300.
                                layoutParams.height = (int) (drawableHeight * maxWidthImg / drawableWidth * 1.0f);
                            } else {
                                layoutParams.width = drawableWidth;
                                layoutParams.height = drawableHeight;
                            }
                            iv_option_img.setLayoutParams(layoutParams);

                            // With the size settled, the same URL is loaded into the view itself.
                            Glide.with(mContext).load(imageUrl).asBitmap().into(iv_option_img);
                        }
                    });

        } else {
            // With no image, the tag is cleared so an earlier pending load for this holder is
            // discarded, and the view is hidden.
            iv_option_img.setTag(R.id.iv_option_img, null);
            iv_option_img.setVisibility(View.GONE);
        }

        //设置divider
        divider.setVisibility(View.VISIBLE);
        // Only the final row hides its divider; every other row shows it again after recycling.
        if (position == getItemCount() - 1) {
            divider.setVisibility(View.GONE);
        }
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        // Only stores the value; it does not rebind rows or notify the list.
        this.selectPosition = selectPosition;
    }
}
