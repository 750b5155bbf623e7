/*
 * Lists OkDownload tasks in a RecyclerView, one row per task, filtered by the type passed to
 * updateData(): all, finished or in progress. Each bound row registers a ListDownloadListener
 * under a tag built from the filter type and the task's own tag. Progress callbacks then refresh
 * that row, and a finished download reloads the list. The row button starts, resumes or pauses its
 * task through ViewHolder.start(). unRegister() removes the row listeners again from the tasks
 * OkDownload holds, by the same tags.
 */
package com.renvarix.yixunwang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.course.SectionEntity;
import com.renvarix.yixunwang.constant.Constant;
import com.renvarix.yixunwang.listener.LogDownloadListener;
import com.renvarix.yixunwang.updateApp.view.NumberProgressBar;

import java.io.File;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.ViewHolder> {
    /**
     * Filter codes for updateData(). Any other value still records the type and notifies, but
     * leaves the current list unchanged.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_FINISH = 1;
    public static final int TYPE_ING = 2;
    /**
     * Checkbox selection keyed by row tag. A tag missing from the map shows as unchecked.
     */
    Map<String, Boolean> inCartMap = new HashMap<>();
    private Context context;
    private LayoutInflater inflater;
    private List<DownloadTask> values;
    private NumberFormat numberFormat;
    private int type;

    public DownloadAdapter(Context context) {
        this.context = context;
        // Percent format with at least two decimals, so a fraction of 0.5 shows as 50.00% in an
        // English locale.
        this.numberFormat = NumberFormat.getPercentInstance();
        this.numberFormat.setMinimumFractionDigits(2);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void updateData(int type) {
        this.type = type;
        if (type == TYPE_ALL) {
            values = OkDownload.restore(DownloadManager.getInstance().getAll());
        }
        if (type == TYPE_FINISH) {
            values = OkDownload.restore(DownloadManager.getInstance().getFinished());
        }
        if (type == TYPE_ING) {
            values = OkDownload.restore(DownloadManager.getInstance().getDownloading());
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_download_manager, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DownloadTask task = values.get(position);
        String tag = createTag(task);
        // The row listener is registered under the row tag, and unRegister() later uses that same
        // tag to remove it.
        task.register(new ListDownloadListener(tag, holder)).register(new LogDownloadListener());
        // The holder keeps its current tag. onProgress compares it with the listener's own tag
        // before refreshing, so a listener left from an earlier binding of this recycled holder
        // does not paint another task's progress.
        holder.setTag(tag);
        holder.setTask(task);
        holder.bind();
        // Paints the task's current state straight away instead of waiting for the next progress
        // callback.
        holder.refresh(task.progress);
        Boolean inCart = inCartMap.get(tag);
        // In action mode each checkbox shows the selection stored in inCartMap for its tag.
        if (Constant.is_in_action_mode == true) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(inCart != null && inCart);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
    }

    private void checkAll() {
        for (int i = 0; i < values.size(); i++) {
            String tag = createTag(values.get(i));
            inCartMap.put(tag, true);
        }
    }

    //因为getView会被多次调用，所以会导致注册多次监听，这里需要给每个条目绑定一个Tag标识。
    //而且可能不同的type需要单独处理
    private String createTag(DownloadTask task) {
        // Example: type 2 and task tag abc give 2_abc. The same task therefore gets a separate
        // listener under each filter type.
        return type + "_" + task.progress.tag;
    }

    public void unRegister() {
        // Covers every task OkDownload holds, not only the listed ones. Tags are built with the
        // current type, so only listeners registered under that type are removed.
        Map<String, DownloadTask> tasks = OkDownload.getInstance().getTaskMap();
        for (DownloadTask task : tasks.values()) {
            task.unRegister(createTag(task));
        }
    }

    @Override
    public int getItemCount() {
        // Zero until updateData() has filled values.
        return values == null ? 0 : values.size();
    }

    /**
     * Updates one bound row from its task's callbacks. The tag passed to super is the key used to
     * unregister it.
     */
    private class ListDownloadListener extends DownloadListener {

        private ViewHolder holder;

        ListDownloadListener(Object tag, ViewHolder holder) {
            super(tag);
            this.holder = holder;
        }

        @Override
        public void onStart(Progress progress) {

        }

        @Override
        public void onProgress(Progress progress) {
            // Refreshes only while the holder still carries this listener's tag.
            if (tag == holder.getTag()) holder.refresh(progress);
        }

        @Override
        public void onError(Progress progress) {
            Throwable throwable = progress.exception;
            // Errors are only printed to standard error. The row is not refreshed here.
            if (throwable != null) throwable.printStackTrace();
        }

        @Override
        public void onFinish(File file, Progress progress) {
            Toast.makeText(context, "下载完成:" + progress.filePath, Toast.LENGTH_SHORT).show();
            // Reloads the current filter, so a task that finishes drops out of the in-progress
            // list.
            updateData(type);
        }

        @Override
        public void onRemove(Progress progress) {

        }
    }

    /**
     * ButterKnife fills the row fields in the constructor. setTask() must run before bind() or
     * start(), because both read task.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.course_name)
        TextView courseName;
        @BindView(R.id.progress_num)
        NumberProgressBar progressNum;
        @BindView(R.id.schedule_num)
        TextView scheduleNum;
        @BindView(R.id.maximum)
        TextView maximum;
        @BindView(R.id.downloads)
        TextView downloads;
        @BindView(R.id.download_status)
        TextView downloadStatus;
        @BindView(R.id.download_btn)
        ImageView downloadBtn;
        @BindView(R.id.checkbox)
        CheckBox checkBox;
        private DownloadTask task;
        private String tag;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setTask(DownloadTask task) {
            this.task = task;
        }

        public void bind() {
            Progress progress = task.progress;
            // extra1 must be null or a SectionEntity, or this cast throws. Without a section, the
            // file name is shown.
            SectionEntity sectionEntity = (SectionEntity) progress.extra1;
            if (sectionEntity != null)
                courseName.setText(sectionEntity.getText());
            else
                courseName.setText(progress.fileName);
        }

        public void refresh(Progress progress) {
            // Formatter turns the byte counts into short, human-readable sizes for the current
            // locale.
            String currentSize = Formatter.formatFileSize(context, progress.currentSize);
            String totalSize = Formatter.formatFileSize(context, progress.totalSize);
            scheduleNum.setText(currentSize + "");
            maximum.setText(totalSize + "");

            // The icon and text show what a tap will do next. Status values not listed here leave
            // the previous icon and text in place.
            switch (progress.status) {
                case Progress.NONE:
                    downloadBtn.setImageDrawable(context.getResources().getDrawable(R.mipmap.download_icon));
                    downloadStatus.setText("下载");
                    break;
                case Progress.PAUSE:

                    downloadBtn.setImageDrawable(context.getResources().getDrawable(R.mipmap.download_icon));
                    downloadStatus.setText("继续");
                    break;
                case Progress.LOADING:
                    downloadBtn.setImageDrawable(context.getResources().getDrawable(R.mipmap.download_stop_icon));
                    downloadStatus.setText("暂停");
                    break;
                case Progress.WAITING:
                    downloadBtn.setImageDrawable(context.getResources().getDrawable(R.mipmap.download_stop_icon));
                    downloadStatus.setText("等待");
                    break;
                case Progress.ERROR:
                    downloadBtn.setImageDrawable(context.getResources().getDrawable(R.mipmap.download_icon));
                    downloadStatus.setText("出错");
                    break;
                case Progress.FINISH:
                    downloadBtn.setImageDrawable(context.getResources().getDrawable(R.mipmap.download_start_icon));
                    downloadStatus.setText("完成");
                    break;
            }
            // The bar runs on a 0 to 10000 scale, which keeps two decimal places of the fraction.
            // For example, 0.4567 sets progress 4567 of 10000.
            downloads.setText(numberFormat.format(progress.fraction));
            progressNum.setMax(10000);
            progressNum.setProgress((int) (progress.fraction * 10000));
        }

        @OnClick(R.id.download_btn)
        public void start() {
            Progress progress = task.progress;
            // PAUSE, NONE and ERROR start or resume the task, and LOADING pauses it. WAITING and
            // FINISH do nothing.
            switch (progress.status) {
                case Progress.PAUSE:
                case Progress.NONE:
                case Progress.ERROR:
                    task.start();
                    break;
                case Progress.LOADING:
                    task.pause();
                    break;
                case Progress.FINISH:
                    break;
            }
            // Repaints from the task's progress object right away. Later changes arrive through
            // ListDownloadListener.
            refresh(progress);
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }
    }
}
