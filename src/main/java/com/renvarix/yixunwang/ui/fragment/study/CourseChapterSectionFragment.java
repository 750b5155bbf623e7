/*
 * Shows a course's chapters and sections in a RecyclerView and sends taps on them to the enclosing
 * CourseDetailsFragment, which it assumes is its parent fragment. onCreateView binds the views and
 * registers with EventBus. When the shared Happ holder already carries the course details, it also
 * posts course/outline to fill the list. The loaded chapters list is the shared state: section
 * taps and the EventBus next-lesson handler both walk it. markPlaying keeps at most one section
 * flagged as playing, so the handler can find what follows it. onDestroyView undoes the
 * registration, cancels requests tagged with this fragment and unbinds the views.
 */
package com.renvarix.yixunwang.ui.fragment.study;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.renvarix.yixunwang.Happ;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.CourseChapterAdapter;
import com.renvarix.yixunwang.bean.CommonResponseBean;
import com.renvarix.yixunwang.bean.CourseDetailsBean;
import com.renvarix.yixunwang.bean.course.AttrSection;
import com.renvarix.yixunwang.bean.course.ChapterEntity;
import com.renvarix.yixunwang.bean.course.CoursewareEntity;
import com.renvarix.yixunwang.bean.course.SectionEntity;
import com.renvarix.yixunwang.bean.video.NextVodPlayEvent;
import com.renvarix.yixunwang.bean.video.VodPlayEvent;
import com.renvarix.yixunwang.callback.CommonCallback;
import com.renvarix.yixunwang.listener.OnListItemClickListener;
import com.renvarix.yixunwang.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.xiaopan.android.preference.PreferencesUtils;
import me.xiaopan.android.widget.ToastUtils;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * Course outline tab: chapters and their sections from course/outline. A recorded or replay
 * section opens the player, a running live section the live room (both through the parent
 * CourseDetailsFragment); sections need the course signed up unless they are free ("permit" y).
 * When a lesson ends, the player asks for the next one (NextVodPlayEvent) and gets it here
 * (VodPlayEvent).
 */
public class CourseChapterSectionFragment extends SupportFragment {

    @BindView(R.id.course_catalog)
    RecyclerView courseCatalog;
    Unbinder unbinder;
    private CourseChapterAdapter chapterAdapter;
    /**
     * Copied from Happ once, at view creation. While it stays null no outline is requested and the
     * list remains empty.
     */
    private CourseDetailsBean.CourseInfoBean courseInfo;
    /**
     * Starts empty, so the loops in markPlaying and onNextVodPlay do nothing before the outline
     * arrives. Each successful response replaces it rather than merging into it.
     */
    private List<ChapterEntity> chapters = new ArrayList<>();

    /**
     * Carries no arguments, because the course is read from Happ rather than from the bundle.
     */
    public static CourseChapterSectionFragment newInstance() {
        Bundle args = new Bundle();
        CourseChapterSectionFragment fragment = new CourseChapterSectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.study_course_chapter_section_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        courseCatalog.setLayoutManager(new LinearLayoutManager(_mActivity));
        chapterAdapter = new CourseChapterAdapter(_mActivity);
        courseCatalog.setAdapter(chapterAdapter);
        chapterAdapter.setOnItemClickListener(new OnListItemClickListener() {
            @Override
            public void onItemClick(int chapterIndex, int sectionPosition, View view) {
                // The tapped position is resolved to a section through the adapter's
                // getChilDrenBean; the chapter index is not used.
                onSectionClick(chapterAdapter.getChilDrenBean(sectionPosition));
            }
        });
        // Registered here and unregistered in onDestroyView, so next-lesson events are handled
        // only while the view exists.
        EventBus.getDefault().register(this);
        CourseDetailsBean details = Happ.getNewInstance().getCourseDetailsBean();
        if (details != null) {
            courseInfo = details.getCourseInfo();
        }
        if (courseInfo != null) {
            // The outline is not requested without a course, because getOutline and mayOpen both
            // read courseInfo.
            getOutline();
        }
        return view;
    }

    private void getOutline() {
        Map<String, String> params = new HashMap<>();
        // The body is a hand-built JSON-like string holding only the course id. The token is added
        // only when one is stored, so the outline can load for a user who is not logged in.
        params.put("body", "{courseId:\"" + courseInfo.getCourseId() + "\"}");
        String token = PreferencesUtils.getString(_mActivity, "token");
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        OkGo.<CommonResponseBean<List<ChapterEntity>>>post(Utils.andUrl("course/outline"))
                .tag(this)
                .params(params)
                .execute(new CommonCallback<CommonResponseBean<List<ChapterEntity>>>() {
                    @Override
                    public void onSuccess(Response<CommonResponseBean<List<ChapterEntity>>> response) {
                        // ButterKnife unbinding clears the view field, so a reply arriving after
                        // onDestroyView is dropped here.
                        if (courseCatalog == null) {
                            return;
                        }
                        // Only code "000" with data replaces the list; any other reply keeps what
                        // is already shown.
                        if ("000".equals(response.body().code) && response.body().data != null) {
                            chapters = response.body().data;
                            chapterAdapter.setData(chapters);
                        }
                    }
                });
    }

    /** Whether the user may open the section: the course is signed up, or the section is free. */
    private boolean mayOpen(AttrSection attr) {
        String status = courseInfo.getSaleStatus();
        // Sale statuses "04", "05" and "06" count as signed up. Example: status "02" with permit
        // "n" shows the sign-up toast and returns false, while status "02" with permit "y" returns
        // true.
        boolean signedUp = "04".equals(status) || "05".equals(status) || "06".equals(status);
        if (!signedUp && !"y".equals(attr.getPermit())) {
            ToastUtils.toastS(_mActivity, "请先报名该课程");
            return false;
        }
        return true;
    }

    /**
     * A section is playable in the player only when it has courseware and resType "01" or "03".
     * onNextVodPlay uses this to skip live ("02") and other sections.
     */
    private static boolean isRecorded(SectionEntity section) {
        AttrSection attr = section.getAttributes();
        return attr != null && attr.getCourseware() != null
                && ("01".equals(attr.getResType()) || "03".equals(attr.getResType()));
    }

    /** Marks the section now playing; the outline shows it in the theme colour. */
    private void markPlaying(SectionEntity playing) {
        for (ChapterEntity chapter : chapters) {
            for (SectionEntity section : chapter.getChildren()) {
                // Compares by reference, so the flag lands on the very object passed in, which
                // must come from the current chapters list. Every other section is cleared.
                section.setPlayFlag(section == playing);
            }
        }
        chapterAdapter.notifyDataSetChanged();
    }

    private void onSectionClick(SectionEntity section) {
        AttrSection attr = section.getAttributes();
        if (attr == null) {
            return;
        }
        // The permission check runs before the courseware check, so a locked section shows the
        // toast even when it has no courseware.
        if (!mayOpen(attr)) {
            return;
        }
        CoursewareEntity courseware = attr.getCourseware();
        if (courseware == null) {
            return;
        }
        String resType = attr.getResType();
        if ("01".equals(resType) || "03".equals(resType)) {
            markPlaying(section);
            ((CourseDetailsFragment) getParentFragment()).playCourseware(courseware);
        } else if ("02".equals(resType)) {
            // Live state "1" means running and "0" means not started; any other value, including
            // null, is treated as ended.
            if ("1".equals(courseware.getZbostate())) {
                ((CourseDetailsFragment) getParentFragment()).joinLiveRoom(courseware.getId());
            } else if ("0".equals(courseware.getZbostate())) {
                ToastUtils.toastS(_mActivity, "直播未开始");
            } else {
                ToastUtils.toastS(_mActivity, "直播已结束");
            }
        }
    }

    /**
     * The lesson playing has ended: the next recorded or replay section of the outline plays, if the
     * user may open it.
     */
    @Subscribe
    public void onNextVodPlay(NextVodPlayEvent event) {
        SectionEntity next = null;
        boolean afterPlaying = false;
        for (ChapterEntity chapter : chapters) {
            for (SectionEntity section : chapter.getChildren()) {
                // afterPlaying is updated only after this test, so the playing section itself is
                // never chosen. next becomes the first recorded section after it, even across
                // chapters. Example: chapter A holds [s1 playing, s2 live] and chapter B holds [s3
                // recorded]; s2 is skipped and s3 becomes next.
                if (afterPlaying && next == null && isRecorded(section)) {
                    next = section;
                }
                afterPlaying |= section.isPlayFlag();
            }
        }
        // When no section is flagged as playing, the event is ignored without a toast.
        if (!afterPlaying) {
            return;
        }
        if (next == null) {
            ToastUtils.toastS(_mActivity, "已是最后一节");
            return;
        }
        if (!mayOpen(next.getAttributes())) {
            return;
        }
        // The flag moves to the new section before the event is posted, so the next end-of-lesson
        // event continues from it.
        markPlaying(next);
        VodPlayEvent play = new VodPlayEvent();
        play.setCourseware(next.getAttributes().getCourseware());
        // The running player is told what to play through VodPlayEvent, instead of a new player
        // being opened as a tap does.
        EventBus.getDefault().post(play);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Pending outline requests tagged with this fragment are cancelled here.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
    }
}
