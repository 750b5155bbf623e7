/*
 * Shows a list of chapters, each row holding a nested RecyclerView with that chapter's sections
 * whose resType is "01", "02" or "03", backed by a new CourseCoursewareAdapter on every bind. A
 * click in a nested row stores the chapter's position in chapterIndex and passes that chapter
 * index and the child's position to the OnListItemClickListener. getChilDrenBean then maps the
 * child position back to its section with the same resType filter, so it gives the right chapter
 * only after such a click has set chapterIndex.
 */
package com.renvarix.yixunwang.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.course.ChapterEntity;
import com.renvarix.yixunwang.bean.course.SectionEntity;
import com.renvarix.yixunwang.listener.DownloadClickListener;
import com.renvarix.yixunwang.listener.OnItemClickListener;
import com.renvarix.yixunwang.listener.OnListItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class CourseChapterAdapter extends RecyclerView.Adapter<ViewHolder> {

    /**
     * Written only by the nested click callback; until the first click it keeps the default 0, so
     * getChilDrenBean reads the first chapter.
     */
    int chapterIndex;
    /**
     * Overwritten on every bind, so it holds the nested list of the row bound most recently, not
     * of any particular chapter.
     */
    RecyclerView courseCatalogList;
    CourseCoursewareAdapter courseCatalogListAdapter;
    private List<ChapterEntity> chapters;
    private Context context;
    private OnListItemClickListener onItemClickListener;
    private DownloadClickListener downloadClickListener;

    public void setOnItemClickListener(OnListItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setDownloadClickListener(DownloadClickListener downloadClickListener) {
        this.downloadClickListener = downloadClickListener;
    }

    public CourseChapterAdapter(Context context) {
        this.context = context;
        this.chapters = new ArrayList<>();
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list are
     * not seen until setData is called again.
     */
    public void setData(List<ChapterEntity> list) {

        chapters.clear();
        chapters.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Indexes only the playable children of the chapter, so positions match those of the filtered
     * nested list.
     */
    public SectionEntity getChilDrenBean(int pos) {
        for (SectionEntity sectionEntity : chapters.get(chapterIndex).getChildren()) {
            String resType = sectionEntity.getAttributes().getResType();
            // pos is decremented only for playable sections, so it counts among the filtered
            // children; with children typed 01, 04, 02 and pos 1, the 04 entry is skipped and the
            // 02 section is returned.
            if (("03".equals(resType) || "02".equals(resType) || "01".equals(resType)) && pos-- == 0) {
                return sectionEntity;
            }
        }
        // Reached when pos is at least the number of playable children in the chapter at
        // chapterIndex.
        throw new IndexOutOfBoundsException();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(context, parent, R.layout.course_details_courseware_list_subclass_item);


    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int mPosition) {

        courseCatalogList = holder.getView(R.id.course_catalog_list);

        // Each branch labels the row with position + 1; for example, position 4 gives "第5章   "
        // followed by the chapter text.
        if (mPosition != 0) {
            if (mPosition < 10) {
                holder.setText(R.id.title_text, "第" + (mPosition + 1) + "章   " + chapters.get(mPosition).getText());
            } else {
                holder.setText(R.id.title_text, "第" + (mPosition + 1) + "章   " + chapters.get(mPosition).getText());
            }
        } else {
            holder.setText(R.id.title_text, "第1章 " + "  " + chapters.get(mPosition).getText());
        }

        // A new layout manager and adapter are attached on each bind, so a recycled row never
        // keeps the previous chapter's sections.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        courseCatalogList.setLayoutManager(manager);

        courseCatalogListAdapter = new CourseCoursewareAdapter(context);
        courseCatalogList.setAdapter(courseCatalogListAdapter);


        // This filter must stay the same as the one in getChilDrenBean, or click positions will
        // map to the wrong section.
        List<SectionEntity> children = chapters.get(mPosition).getChildren();
        List<SectionEntity> list = new ArrayList<>();
        for (SectionEntity sectionEntity : children) {
            String resType = sectionEntity.getAttributes().getResType();
            if ("03".equals(resType) || "02".equals(resType) || "01".equals(resType)) {
                list.add(sectionEntity);
            }
        }

        courseCatalogListAdapter.setData(list);

        // The callback captures mPosition from this bind and writes chapterIndex before notifying,
        // so the listener can call getChilDrenBean right away.
        courseCatalogListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int childposition, View child, RecyclerView.ViewHolder holder) {
                if (CourseChapterAdapter.this.onItemClickListener != null) {
                    CourseChapterAdapter.this.chapterIndex = mPosition;
                    CourseChapterAdapter.this.onItemClickListener.onItemClick(CourseChapterAdapter.this.chapterIndex, childposition, child);
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return chapters.size();
    }
}
