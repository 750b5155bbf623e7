/*
 * Feeds topic fragments to a ViewPager through FragmentStatePagerAdapter in one of three modes
 * chosen by isTopicResolve and isPaperExercise. Resolved mode and non-paper mode give one
 * TopicContentFragment per topic. Unresolved paper mode puts a TopicTypeDescFragment for the first
 * topic type in front and shifts each topic one page later. getCount and getItem read the same
 * flags on every call, so flags and lists should be set before the pager asks for pages, or
 * updateData called after a change.
 */
package com.renvarix.yixunwang.adapter.exercise;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.renvarix.yixunwang.bean.exercise.TiXingModel;
import com.renvarix.yixunwang.bean.exercise.TopicModel;
import com.renvarix.yixunwang.ui.fragment.exercise.TopicContentFragment;
import com.renvarix.yixunwang.ui.fragment.exercise.TopicTypeDescFragment;

import java.util.List;

public class TopicContentPagerAdapter extends FragmentStatePagerAdapter {
    private List<TopicModel> topicModels;
    private List<TiXingModel> topicTypes;
    //题目是否已解析
    private boolean isTopicResolve;
    //是否为真题练习，true则首页为题型说明页面
    private boolean isPaperExercise = true;
    //用户答案列表
    private List<String> userAnswers;
    /**
     * Off by default, so existing fragments are kept on a data refresh.
     */
    private boolean isSupportDelete = false;

    public TopicContentPagerAdapter(FragmentManager fm, List<TopicModel> topicModels, List<TiXingModel> topicTypes) {
        super(fm);
        this.topicModels = topicModels;
        this.topicTypes = topicTypes;
    }

    public void setTopicResolve(boolean isResolve) {
        this.isTopicResolve = isResolve;
    }

    public void setPaperExercise(boolean isPaperExercise) {
        this.isPaperExercise = isPaperExercise;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Resolved mode ignores isPaperExercise and has no description page.
        if (isTopicResolve) {
            //题目已解析
            TopicContentFragment topicContentFragment = new TopicContentFragment();
            topicContentFragment.setTopicResolve(isTopicResolve);
            topicContentFragment.setTopicModel(topicModels.get(position));
            fragment = topicContentFragment;
        } else {
            //题目未解析
            if (isPaperExercise) {
                //真题
                if (position == 0) {
                    //是真题，题型说明页面
                    TopicTypeDescFragment fragmentTypeDesc = new TopicTypeDescFragment();
                    // The description page always uses the first topic type, so topicTypes must
                    // not be empty in this mode.
                    fragmentTypeDesc.setTopicType(topicTypes.get(0));
                    fragment = fragmentTypeDesc;
                } else {
                    //题目页面，第一页为题型说明，题目下标需减一
                    TopicContentFragment topicContentFragment = new TopicContentFragment();
                    topicContentFragment.setTopicResolve(isTopicResolve);
                    // Page 3 here shows topicModels.get(2), one behind because page 0 is the
                    // description.
                    topicContentFragment.setTopicModel(topicModels.get(position - 1));
                    fragment = topicContentFragment;
                }
            } else {
                //非真题练习
                TopicContentFragment topicContentFragment = new TopicContentFragment();
                topicContentFragment.setTopicResolve(isTopicResolve);
                topicContentFragment.setTopicModel(topicModels.get(position));
                // Only this branch passes the paper flag to the fragment, and here it is always
                // false.
                topicContentFragment.setPaperExercise(isPaperExercise);
                fragment = topicContentFragment;
            }
        }
        return fragment;
    }

    @Override
    public int getCount() {
        if (isTopicResolve) {
            return topicModels.size();
        } else {
            if (isPaperExercise) {
                // One extra page for the description, so 10 topics give 11 pages.
                return topicModels.size() + 1;
            } else {
                return topicModels.size();
            }
        }
    }

    /**
     * POSITION_NONE makes the pager drop and recreate every page after notifyDataSetChanged;
     * POSITION_UNCHANGED keeps the existing fragments.
     */
    @Override
    public int getItemPosition(Object object) {
        //当移除Fragment后，再刷新的时候调用此方法，返回POSITION_NONE会使Fragment重新加载
        return isSupportDelete ? POSITION_NONE : POSITION_UNCHANGED;
    }

    /**
     * 更新数据
     */
    public void updateData() {
        // Needed after setTopicModels or a flag change, since those setters do not notify the
        // pager.
        notifyDataSetChanged();
    }

    public List<TopicModel> getTopicModels() {
        return topicModels;
    }

    public void setTopicModels(List<TopicModel> topicModels) {
        this.topicModels = topicModels;
    }

    public List<String> getUserAnswers() {
        return userAnswers;
    }

    public void setUserAnswers(List<String> userAnswers) {
        // Only stored for callers; the pages built here do not receive it.
        this.userAnswers = userAnswers;
    }

    public void setSupportDelete(boolean supportDelete) {
        isSupportDelete = supportDelete;
    }
}
