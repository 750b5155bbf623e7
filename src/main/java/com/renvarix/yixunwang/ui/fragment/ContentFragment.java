/*
 * Shows one channel menu entry as a page with its banner image, its name and a two-column grid of
 * its child channels. The entry travels serialized in the arguments Bundle: newInstance stores it,
 * onCreate reads it back into mMenu, and initView builds the view from it. Tapping a child saves
 * the choice to shared preferences, passes the child to two ChannelClickListener instances and
 * then leaves the page through the activity's back action. The listeners live in static fields, so
 * they must be registered through the static setters before any child is tapped.
 */
package com.renvarix.yixunwang.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.QuestionPopulayoutAdapter;
import com.renvarix.yixunwang.bean.ChannelBean;
import com.renvarix.yixunwang.listener.ChannelClickListener;
import com.renvarix.yixunwang.listener.OnItemClickListener;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import me.xiaopan.android.preference.PreferencesUtils;
import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class ContentFragment extends SupportFragment {

    private static final String ARG_MENU = "arg_menu";

    private ChannelBean.DataBean mMenu;
    /**
     * Static, so every ContentFragment shares one pair of listeners, and each setter call replaces
     * the one registered before it.
     */
    private static ChannelClickListener mChannelClickListener;
    private static ChannelClickListener  mQuestionBankChannelClickListener;

    QuestionPopulayoutAdapter questionPopulayoutAdapter;
    @BindView(R.id.ad)
    ImageView ad;
    @BindView(R.id.content_text)
    TextView textView;
    @BindView(R.id.content_list)
    RecyclerView recyclerView;

    private Unbinder unbinder;

    public static void setChannelClickListener(ChannelClickListener channelClickListener) {
        mChannelClickListener = channelClickListener;
    }
    public static void setQuestionBankChannelClickListener(ChannelClickListener channelClickListener) {
        mQuestionBankChannelClickListener = channelClickListener;
    }
    public ContentFragment() {
    }

    /**
     * The entry is stored with putSerializable, so it reaches onCreate as a deserialized object
     * rather than the caller's instance.
     */
    public static ContentFragment newInstance(ChannelBean.DataBean menu) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_MENU, menu);
        ContentFragment fragment = new ContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // mMenu is only assigned here, and initView reads it, so the fragment has to be built
            // through newInstance.
            mMenu = (ChannelBean.DataBean) bundle.getSerializable(ARG_MENU);
        }
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultNoAnimator();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_content, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        unbinder= ButterKnife.bind(this, view);
        // The banner is loaded only when both the image object and its URL are present; otherwise
        // the ad view keeps whatever its layout gives it.
        if (mMenu.getCmsImage()!=null && mMenu.getCmsImage().getImgurl()!=null){
            Picasso.with(_mActivity).load(mMenu.getCmsImage().getImgurl()).into(ad);
        }
       if (!TextUtils.isEmpty(mMenu.getCname())){
           textView.setText(mMenu.getCname());
       }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(_mActivity, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The adapter receives the menu's child list, so grid positions line up with the indices
        // used in onItemClick.
        questionPopulayoutAdapter=new QuestionPopulayoutAdapter(_mActivity,mMenu.getChildren());
        recyclerView.setAdapter(questionPopulayoutAdapter);
        questionPopulayoutAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, RecyclerView.ViewHolder holder) {
                // Stores the tapped child's id, category id, library id and name under fixed keys.
                // CourseFrament reads "channelId" back as its category id when its views are
                // built.
                PreferencesUtils.putString(_mActivity,"channelId",mMenu.getChildren().get(position).getId());
                PreferencesUtils.putString(_mActivity,"categoryid",mMenu.getChildren().get(position).getCategoryid());
                PreferencesUtils.putString(_mActivity,"libraryid",mMenu.getChildren().get(position).getLibraryid());
                PreferencesUtils.putString(_mActivity,"channelName",mMenu.getChildren().get(position).getCname());
                PreferencesUtils.putInt(_mActivity,"ContentPosition",position);
                // Both flags are written on every tap, so whatever reads them sees the same pair
                // each time.
                PreferencesUtils.putBoolean(_mActivity,"selectChannel",false);
                PreferencesUtils.putBoolean(_mActivity,"isChannelSelect",true);

                // Both listeners are called in turn with the same child object.
                mChannelClickListener.channeClhanges(mMenu.getChildren().get(position));
                mQuestionBankChannelClickListener.channeClhanges(mMenu.getChildren().get(position));
                // Runs after the listeners, so the page closes only once the selection has been
                // delivered.
                _mActivity.onBackPressed();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume under the same page name, so the analytics SDK can
        // measure time on the page.
        MobclickAgent.onPageEnd("ContentFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ContentFragment");
    }
    @Override
    public boolean onBackPressedSupport() {

        return super.onBackPressedSupport();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder is null when no view was ever created, for example when the fragment is
        // destroyed before onCreateView.
        if (unbinder!=null) {
            unbinder.unbind();
        }
    }
}
