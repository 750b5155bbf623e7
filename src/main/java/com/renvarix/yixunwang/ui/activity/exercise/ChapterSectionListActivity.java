/*
 * Shows a three-level chapter, section and subsection list of practice items and starts an
 * exercise for the row the user picks. initData checks connectivity, builds a form from the intent
 * and stored preferences, and posts it. A successful reply is turned into Chapter, Section and
 * SubSection beans by integrateData and handed to ChapterSectionAdapter2. Tapping an item stores
 * its position in selectPosition and opens a bottom dialog to choose an answering mode. The chosen
 * mode, together with the paper id and name read back from the adapter's data at that position, is
 * passed to OtherModeExerciseActivity.
 */
package com.renvarix.yixunwang.ui.activity.exercise;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import com.classic.common.MultipleStatusView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.renvarix.yixunwang.Happ;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.exercise.ChapterSectionAdapter2;
import com.renvarix.yixunwang.bean.CommonResponseBean;
import com.renvarix.yixunwang.bean.exercise.Chapter;
import com.renvarix.yixunwang.bean.exercise.ChapterEntity;
import com.renvarix.yixunwang.bean.exercise.Section;
import com.renvarix.yixunwang.bean.exercise.SubSection;
import com.renvarix.yixunwang.callback.CommonCallback;
import com.renvarix.yixunwang.ui.activity.base.StaticalBaseActivity;
import com.renvarix.yixunwang.ui.dialog.ExerciseModelDialog;
import com.renvarix.yixunwang.utils.NetUtil;
import com.renvarix.yixunwang.utils.ToastUtils;
import com.renvarix.yixunwang.utils.Utils;
import com.renvarix.yixunwang.widget.MyToolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.xiaopan.android.preference.PreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ChapterSectionListActivity extends StaticalBaseActivity {
    @BindView(R.id.my_toolbar)
    MyToolbar myToolbar;
    @BindView(R.id.rcv_items)
    RecyclerView rcvItems;
    @BindView(R.id.msv)
    MultipleStatusView msv;

    /**
     * Index into chapterSectionAdapter.getDataList(), written by the adapter's exercise callback
     * and read later by the dialog's mode callback, so the dialog always acts on the most recently
     * tapped row.
     */
    private int selectPosition;

    /**
     * Built lazily on the first tap and reused afterwards, so its mode callback is registered only
     * once.
     */
    private ExerciseModelDialog exerciseModelDialog;
    private ChapterSectionAdapter2 chapterSectionAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_list;
    }

    @Override
    protected void initView() {
        myToolbar.setTitle("章节练习");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rcvItems.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void initData() {
        super.initData();
        // Without a connection no request is made and the page stays on the no-network view.
        if (!NetUtil.isConnectedByState(mContext)) {
            msv.showNoNetwork();
        } else {
            msv.showLoading();
            Map<String, String> requestParams = getNetworkRequestParams();
            // A null map means building the JSON body failed, so the request is skipped and the
            // error view is shown instead of the loading view.
            if (requestParams != null) {
                makeNetworkRequest(requestParams);
            } else {
                msv.showError();
            }
        }
    }

    /**
     * Builds the form fields for the chapter request: "body" holds a JSON object with "kmid" from
     * the "coursetype" preference and "avid" from the "exerciseTypeId" extra. Returns null only
     * when a JSONException is thrown.
     */
    private Map<String, String> getNetworkRequestParams() {
        String exerciseTypeId = getIntent().getStringExtra("exerciseTypeId");
        String courseType = PreferencesUtils.getString(mContext, "coursetype");

        Map<String, String> params = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("kmid", courseType);
            jsonObject.put("avid", exerciseTypeId);
            String jsonStr = jsonObject.toString();
            params = new HashMap<>();
            params.put("body", jsonStr);

            // The token field is sent only when a non-empty token is stored, so a logged-out user
            // still gets the request without it.
            String token = PreferencesUtils.getString(mContext, "token");
            if (!TextUtils.isEmpty(token)) {
                params.put("token", token);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params;
    }

    private void makeNetworkRequest(Map<String, String> params) {
        // The reply is parsed as a CommonResponseBean wrapping a list of ChapterEntity trees; the
        // request is tagged with this activity.
        OkGo.<CommonResponseBean<List<ChapterEntity>>>post(Utils.andUrl("quelib/getzjlx"))
                .tag(this)
                .params(params)
                .execute(new CommonCallback<CommonResponseBean<List<ChapterEntity>>>() {
                    @Override
                    public void onSuccess(Response<CommonResponseBean<List<ChapterEntity>>> response) {
                        CommonResponseBean<List<ChapterEntity>> responseBean = response.body();
                        if (responseBean != null) {
                            switch (responseBean.code) {
                                // Only a non-empty data list shows content; a null or empty list
                                // shows the empty view.
                                case "000":
                                    List<ChapterEntity> chapterList = responseBean.data;
                                    if (chapterList != null && !chapterList.isEmpty()) {
                                        msv.showContent();
                                        List<Chapter> chapters = integrateData(chapterList);
                                        bindChapterSectionData(chapters);
                                    } else {
                                        msv.showEmpty();
                                    }
                                    break;

                                // On this code the error view is shown together with a prompt to
                                // log in.
                                case "100":
                                    msv.showError();
                                    ToastUtils.showToast("去登陆");
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(Response<CommonResponseBean<List<ChapterEntity>>> response) {
                        // The parent callback runs first, then the page switches to the error view
                        // and shows the app's network error string.
                        super.onError(response);
                        msv.showError();
                        ToastUtils.showToast(Happ.getNewInstance().getString(R.string.network_error));
                    }
                });
    }

    /**
     * 整理数据
     */
    private List<Chapter> integrateData(List<ChapterEntity> list) {
        List<Chapter> chapterList = new ArrayList<>();
        for (ChapterEntity chapter : list) {
            Chapter finalChapter = new Chapter();
            finalChapter.setChapterName(chapter.getChapterName());
            finalChapter.setFakePaperId(chapter.getPaperId());

            boolean canExercise = false;
            // A chapter is marked as exercisable only when its paper template id is non-empty;
            // sections and subsections do not get this flag.
            if (!TextUtils.isEmpty(chapter.getPaperTplId())) {
                canExercise = true;
            }
            finalChapter.setCanExercise(canExercise);

            List<ChapterEntity> chapterChildren = chapter.getChildren();
            if (chapterChildren != null && !chapterChildren.isEmpty()) {
                List<Section> sectionList = new ArrayList<>();

                for (int i = 0; i < chapterChildren.size(); i++) {
                    ChapterEntity section = chapterChildren.get(i);

                    Section finalSection = new Section();
                    finalSection.setSectionName(section.getChapterName());
                    finalSection.setFakePaperId(section.getPaperId());
                    // Only the final section of each chapter is flagged as last of its chapter.
                    if (i == chapterChildren.size() - 1) {
                        finalSection.setLastOneOfChapter(true);
                    }

                    List<ChapterEntity> sectionChildren = section.getChildren();
                    if (sectionChildren != null && !sectionChildren.isEmpty()) {
                        List<SubSection> subSectionList = new ArrayList<>();

                        for (int j = 0; j < sectionChildren.size(); j++) {
                            ChapterEntity subSection = sectionChildren.get(j);

                            SubSection finalSubSection = new SubSection();
                            finalSubSection.setSubSectionName(subSection.getChapterName());
                            finalSubSection.setFakePaperId(subSection.getPaperId());
                            // A subsection is flagged only if it is the final one of the final
                            // section. Example: a chapter with two sections where the second has
                            // three subsections flags section index 1 and subsection index 2 of
                            // that section, while none of section 0's subsections are flagged.
                            if (i == chapterChildren.size() - 1 && j == sectionChildren.size() - 1) {
                                finalSubSection.setLastOneOfChapter(true);
                            }

                            subSectionList.add(finalSubSection);
                        }

                        finalSection.setChildItemList(subSectionList);
                        sectionList.add(finalSection);
                    } else {
                        sectionList.add(finalSection);
                    }
                }

                finalChapter.setChildItemList(sectionList);
                chapterList.add(finalChapter);
            } else {
                chapterList.add(finalChapter);
            }
        }

        return chapterList;
    }

    /**
     * Creates a new adapter on every successful load; its callback saves the tapped position and
     * then opens the mode dialog.
     */
    private void bindChapterSectionData(List<Chapter> chapters) {
        chapterSectionAdapter = new ChapterSectionAdapter2(chapters);
        chapterSectionAdapter.setOnToExerciseCallback(selectPosition -> {
            //显示选择答题方式的dialog
            ChapterSectionListActivity.this.selectPosition = selectPosition;
            showExerciseModeDialog();
        });

        rcvItems.setAdapter(chapterSectionAdapter);
    }

    private void showExerciseModeDialog() {
        // The first call creates the dialog, shows it, pins it to the bottom and registers the
        // mode callback; later calls just show the existing dialog again.
        if (exerciseModelDialog == null) {

            exerciseModelDialog = new ExerciseModelDialog(mContext);
            exerciseModelDialog.show();
            Window window = exerciseModelDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            Display d = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = window.getAttributes();
            // Width is three quarters of the display width, for example 1080 px gives 810 px.
            p.width = (int) (d.getWidth() * 0.75);
            window.setAttributes(p);

            //回调监听
            exerciseModelDialog.setOnExerciseModeSelectCallback(exerciseMode -> {
                exerciseModelDialog.dismiss();

                //去登陆
                String token = PreferencesUtils.getString(mContext, "token");
                if (TextUtils.isEmpty(token)) {//没有登陆呢
                    ToastUtils.showToast("去登陆");
                    return;
                }

                //去相应的答题场景去
                Object o = chapterSectionAdapter.getDataList().get(selectPosition);
                String fakePaperId = null;
                String topicTypeName = null;

                if (o instanceof Chapter) {
                    Chapter chapter = (Chapter) o;
                    fakePaperId = chapter.getFakePaperId();
                    topicTypeName = chapter.getChapterName();
                } else if (o instanceof Section) {
                    Section section = (Section) o;
                    fakePaperId = section.getFakePaperId();
                    topicTypeName = section.getSectionName();
                } else if (o instanceof SubSection) {
                    SubSection subSection = (SubSection) o;
                    fakePaperId = subSection.getFakePaperId();
                    topicTypeName = subSection.getSubSectionName();
                }

                // Without a paper id nothing is started.
                if (!TextUtils.isEmpty(fakePaperId)) {
                    // An empty string replaces a missing name so the extra passed on is never
                    // null.
                    if (topicTypeName == null) {
                        topicTypeName = "";
                    }

                    if (!TextUtils.isEmpty(fakePaperId)) {
                        Intent intent = new Intent(mContext, OtherModeExerciseActivity.class);
                        // Exercise type 2 is passed alongside the mode chosen in the dialog, the
                        // paper id and the item name.
                        intent.putExtra("exerciseType", 2);
                        intent.putExtra("exerciseMode", exerciseMode);
                        intent.putExtra("fakePaperId", fakePaperId);//fake paper id
                        intent.putExtra("topicTypeName", topicTypeName);
                        startActivity(intent);
                    }
                }
            });
        } else {
            exerciseModelDialog.show();
        }
    }
}
