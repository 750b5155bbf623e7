/*
 * Hosts a course list in a container, with a drawer on the end edge that holds three two-column
 * filter grids: course categories fetched from the server, three fixed course types and three
 * fixed sort orders. initViews reads the arguments, loads CourseListFragment as the root child and
 * starts the category request. The success callback fills the grids and installs the drawer
 * listener. Tapping a grid item marks it and writes its value into a static field on Constant.
 * Closing the drawer posts a "refreshCourselist" MessageDataEvent, and an "Openbox" event opens
 * it. onDestroyView cancels the request, unbinds the views and unregisters from EventBus.
 */
package com.renvarix.yixunwang.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.renvarix.live.util.CommonUtils;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.CourseListMenuAdapter;
import com.renvarix.yixunwang.base.BaseBackFragment;
import com.renvarix.yixunwang.bean.CourseCategoryBean;
import com.renvarix.yixunwang.callback.JsonCallback;
import com.renvarix.yixunwang.constant.Constant;
import com.renvarix.yixunwang.event.MessageDataEvent;
import com.renvarix.yixunwang.listener.OnItemClickListener;
import com.renvarix.yixunwang.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.xiaopan.android.preference.PreferencesUtils;
import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CourseFrament extends BaseBackFragment {
    Unbinder unbinder;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.nav_view)
    NavigationView navView;

    CourseListMenuAdapter courseListCourselassifyMenuAdapter;
    CourseListMenuAdapter courseListCourseTypesMenuAdapter;
    CourseListMenuAdapter courseListSortMenuAdapter;
    LinearLayout llNavHeader;
    TextView tvClassify;
    private RecyclerView fblFilterCourselassify;
    private RecyclerView fblFilterCourseTypes;
    private RecyclerView fblFilterSort;

    /**
     * The category list is replaced wholesale by server data, while the other two lists are
     * appended to inside the success callback.
     */
    private List<CourseCategoryBean.DataBean> filterCourselassify = new ArrayList<>();
    private List<CourseCategoryBean.DataBean> filterCourseTypes = new ArrayList<>();
    private List<CourseCategoryBean.DataBean> filterSort = new ArrayList<>();



    private static final String KEY_TYPE = "type";
    private String categoryId;
    /**
     * Holds the KEY_TYPE argument. It decides which course type starts checked and is also handed
     * to CourseListFragment.
     */
    private String priceype;

    public static CourseFrament newInstance(String type) {
        Bundle args = new Bundle();
        args.putString(KEY_TYPE, type);
        CourseFrament fragment = new CourseFrament();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the one-argument factory, but it also stores forbidSwipeBack, which initViews uses
     * to turn off swipe-back and forwards to the child list.
     */
    public static CourseFrament newInstance(String type, boolean forbidSwipeBack) {
        Bundle args = new Bundle();
        args.putString(KEY_TYPE, type);
        args.putBoolean("forbidSwipeBack", forbidSwipeBack);
        CourseFrament fragment = new CourseFrament();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void lazyFetchData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.course_fragment;
    }

    @Override
    protected void initViews(View view) {
        // Registered before the views exist, so unregistering in onDestroyView balances it.
        EventBus.getDefault().register(this);
        // Defaults to false so the child list gets a defined value even when there are no
        // arguments.
        boolean forbidSwipeBack = false;
        unbinder = ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            priceype = bundle.getString(KEY_TYPE);
            forbidSwipeBack = bundle.getBoolean("forbidSwipeBack");
            if (forbidSwipeBack) {
                setSwipeBackEnable(false);
            }
        }
        // The drawer's header view at index 0 holds the title and all three filter lists, which
        // are looked up inside it rather than through ButterKnife.
        llNavHeader = (LinearLayout) navView.getHeaderView(0);
        tvClassify = (TextView) llNavHeader.findViewById(R.id.tv_classify);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvClassify.getLayoutParams();
        // Pushes the header title down by the status bar height.
        layoutParams.topMargin = CommonUtils.getStatusBarHeight(_mActivity);
        fblFilterCourselassify = (RecyclerView) llNavHeader.findViewById(R.id.classification_list);
        fblFilterCourseTypes = (RecyclerView) llNavHeader.findViewById(R.id.course_type_list);
        fblFilterSort = (RecyclerView) llNavHeader.findViewById(R.id.sorting_list);
        categoryId = PreferencesUtils.getString(_mActivity, "channelId");
        // The list is loaded only when no CourseListFragment is found, so a fragment that the
        // fragment manager has already restored is not loaded a second time.
        SupportFragment supportFragment = findFragment(CourseListFragment.class);
        if (supportFragment == null) {
            loadRootFragment(R.id.fl_container, CourseListFragment.newInstance(priceype, forbidSwipeBack));
        }
        addfblFilterData();


    }

    public String getCategoryParams() {
        // Builds a JSON-like string with a quoted value and an unquoted key. For example, a
        // categoryId of "123" gives {id:"123"}, and a null one gives {id:"null"} through string
        // concatenation.
        String body = "{id:" + "\"" + categoryId + "\"" + "}";
        return body;
    }

    /**
     * 走动态筛选的布局
     */
    private void addfblFilterData() {
        Map<String, String> params = new HashMap<>();
        // The whole JSON-like string is sent as a single form parameter named "body".
        params.put("body", getCategoryParams());
        PostRequest<CourseCategoryBean> req = OkGo.<CourseCategoryBean>post(Utils.andUrl("course/getCoursecategory")).tag(this).params(params);
        // The callback touches views and _mActivity, so onDestroyView cancels the request by its
        // tag before the views are unbound.
        req.execute(new JsonCallback<CourseCategoryBean>() {
            @Override
            public void onSuccess(Response<CourseCategoryBean> response) {
                filterCourselassify = response.body().getData();
                // These three entries are added in the order zbo, pay, free, giving indices 0, 1
                // and 2. The preselection below depends on that order.
                CourseCategoryBean.DataBean dataBean1 = new CourseCategoryBean.DataBean();
                dataBean1.setBasename("直播");
                dataBean1.setBasetype("zbo");
                filterCourseTypes.add(dataBean1);
                CourseCategoryBean.DataBean dataBean2 = new CourseCategoryBean.DataBean();
                dataBean2.setBasename("付费");
                dataBean2.setBasetype("pay");
                filterCourseTypes.add(dataBean2);
                CourseCategoryBean.DataBean dataBean3 = new CourseCategoryBean.DataBean();
                dataBean3.setBasename("免费");
                dataBean3.setBasetype("free");
                filterCourseTypes.add(dataBean3);

                // Sort entries carry basetypes "9", "10" and "11", which are copied verbatim into
                // Constant.sort on tap.
                CourseCategoryBean.DataBean dataBean4 = new CourseCategoryBean.DataBean();
                dataBean4.setBasename("综合排序");
                dataBean4.setBasetype("9");
                filterSort.add(dataBean4);
                CourseCategoryBean.DataBean dataBean5 = new CourseCategoryBean.DataBean();
                dataBean5.setBasename("按价格低到高");
                dataBean5.setBasetype("10");
                filterSort.add(dataBean5);
                CourseCategoryBean.DataBean dataBean6 = new CourseCategoryBean.DataBean();
                dataBean6.setBasename("按价格高到低");
                dataBean6.setBasetype("11");
                filterSort.add(dataBean6);

                //课程分类
                courseListCourselassifyMenuAdapter = new CourseListMenuAdapter(_mActivity);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(_mActivity, 2, GridLayoutManager.VERTICAL, false);
                fblFilterCourselassify.setLayoutManager(gridLayoutManager);
                fblFilterCourselassify.setAdapter(courseListCourselassifyMenuAdapter);
                // The list is handed over after the adapter is attached.
                courseListCourselassifyMenuAdapter.setList(filterCourselassify);
                courseListCourselassifyMenuAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, View view, RecyclerView.ViewHolder holder) {
                        courseListCourselassifyMenuAdapter.setCheckItem(position);
                        // Stores the tapped category's channelId, not its basetype, in a static
                        // field that outlives this fragment.
                        Constant.courselassify = filterCourselassify.get(position).getChannelId();
                    }
                });

                //  课程类型
                courseListCourseTypesMenuAdapter = new CourseListMenuAdapter(_mActivity);
                GridLayoutManager courseType = new GridLayoutManager(_mActivity, 2, GridLayoutManager.VERTICAL, false);
                fblFilterCourseTypes.setLayoutManager(courseType);
                fblFilterCourseTypes.setAdapter(courseListCourseTypesMenuAdapter);
                courseListCourseTypesMenuAdapter.setList(filterCourseTypes);



                // Preselects the type that matches the argument. For example, "pay" checks item 1
                // and sets Constant.CourseTypes to "pay". Any other value, null included, checks
                // nothing and leaves Constant.CourseTypes as it was.
                if("zbo".equals(priceype)){
                    courseListCourseTypesMenuAdapter.setCheckItem(0);
                    Constant.CourseTypes = priceype;
                }else if("pay".equals(priceype)){
                    courseListCourseTypesMenuAdapter.setCheckItem(1);
                    Constant.CourseTypes = priceype;
                }else if("free".equals(priceype)){
                    courseListCourseTypesMenuAdapter.setCheckItem(2);
                    Constant.CourseTypes = priceype;
                }
                courseListCourseTypesMenuAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, View view, RecyclerView.ViewHolder holder) {
                        courseListCourseTypesMenuAdapter.setCheckItem(position);
                        // A tap overwrites any preselection with the tapped entry's basetype.
                        Constant.CourseTypes = filterCourseTypes.get(position).getBasetype();
                    }
                });
                //课程排序
                courseListSortMenuAdapter = new CourseListMenuAdapter(_mActivity);
                GridLayoutManager gridLayoutManager3 = new GridLayoutManager(_mActivity, 2, GridLayoutManager.VERTICAL, false);
                fblFilterSort.setLayoutManager(gridLayoutManager3);
                fblFilterSort.setAdapter(courseListSortMenuAdapter);
                courseListSortMenuAdapter.setList(filterSort);
                courseListSortMenuAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, View view, RecyclerView.ViewHolder holder) {
                        courseListSortMenuAdapter.setCheckItem(position);
                        Constant.sort= filterSort.get(position).getBasetype();
                    }
                });


                // Installed only inside onSuccess, so until the category request succeeds, closing
                // the drawer posts nothing.
                drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
                    @Override
                    public void onDrawerSlide(View drawerView, float slideOffset) {

                    }

                    @Override
                    public void onDrawerOpened(View drawerView) {

                    }

                    @Override
                    public void onDrawerClosed(View drawerView) {
                        // Fires on every close, whether or not a filter changed, so subscribers
                        // receive a refresh request each time the user leaves the drawer.
                        EventBus.getDefault().post(new MessageDataEvent("refreshCourselist"));
                    }

                    @Override
                    public void onDrawerStateChanged(int newState) {
                    }
                });
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<CourseCategoryBean> response) {
                // On failure only the base handling runs: the grids stay empty and no drawer
                // listener is installed.
                super.onError(response);
            }
        });
    }


    @Subscribe
    public void setEven(MessageDataEvent event) {
        //打开侧滑筛选
        if ("Openbox".equals(event.message) && !drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.openDrawer(GravityCompat.END);
        }
    }


    @Override
    public boolean onBackPressedSupport() {
        // An open drawer absorbs one back press; only when it is closed does back fall through to
        // the base fragment.
        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
            return true;
        } else {
            return super.onBackPressedSupport();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CourseFrament");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CourseFrament");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
        // Unregistering here stops later "Openbox" events from reaching drawerLayout after its
        // view has been unbound.
        EventBus.getDefault().unregister(this);
    }
}
