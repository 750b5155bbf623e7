/*
 * The row type comes from pid alone: a null or empty pid selects the question layout, and anything
 * else selects the answer layout. onBindViewHolder asks getItemViewType again to decide which
 * fields to fill. All text passes through EmoJiUtils.parseEmoJi before display. The list is the
 * caller's own and is not copied, so the caller changes it and then notifies the adapter.
 */
package com.renvarix.yixunwang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvarix.live.util.EmoJiUtils;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.LiveReceiveQuestionBean;

import java.util.List;

/**
 * Live room Q&A rows kept flat by the caller: a question (no pid) shows who asked it, an answer
 * (with pid) is indented under its question and shows who replied.
 */
public class LiveQuestionAndAnswersAdapter extends RecyclerView.Adapter<ViewHolder> {

    private static final int TYPE_QUESTION = 0;
    private static final int TYPE_ANSWER = 1;

    private Context context;
    private List<LiveReceiveQuestionBean.DataBean> data;

    public LiveQuestionAndAnswersAdapter(Context context, List<LiveReceiveQuestionBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getItemViewType(int position) {
        return TextUtils.isEmpty(data.get(position).getPid()) ? TYPE_QUESTION : TYPE_ANSWER;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(context, parent,
                viewType == TYPE_QUESTION ? R.layout.item_live_question : R.layout.item_live_answer);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LiveReceiveQuestionBean.DataBean bean = data.get(position);
        // Null content becomes an empty string, so the text passed on is never null.
        String content = bean.getContent() == null ? "" : bean.getContent();
        TextView tvContent = holder.getView(R.id.tv_qa_content);
        if (getItemViewType(position) == TYPE_QUESTION) {
            // Question rows show the asker's name and the time, with blanks in place of nulls.
            holder.setText(R.id.tv_qa_name, bean.getShowname() == null ? "" : bean.getShowname());
            holder.setText(R.id.tv_qa_time, bean.getCreatetime() == null ? "" : bean.getCreatetime());
            tvContent.setText(EmoJiUtils.parseEmoJi(3, context, content));
        } else {
            // An answer with no showname is credited to "老师". Example: showname null and content
            // "好" give "老师回复：好".
            String replyName = TextUtils.isEmpty(bean.getShowname()) ? "老师" : bean.getShowname();
            tvContent.setText(EmoJiUtils.parseEmoJi(3, context, replyName + "回复：" + content));
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows; the binding methods run only for counted rows, so they never
        // see a null list.
        return data == null ? 0 : data.size();
    }
}
