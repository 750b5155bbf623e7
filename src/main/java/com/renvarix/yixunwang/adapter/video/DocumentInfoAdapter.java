/*
 * Binds document entries to RecyclerView rows through CommonRcyAdapter, showing the file name with
 * its extension, the size, the creation day, a file-type icon and one action control chosen by the
 * entry's status. The status decides both what the row shows and what a tap on the action text
 * does: 0 offers a download, 1 shows a progress bar with no action, and 2 offers opening. Taps go
 * to an optional OnOperateDocumentCallback as the row position, and the owner decides what
 * follows.
 */
package com.renvarix.yixunwang.adapter.video;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvarix.live.ui.adapter.base.CommonRcyAdapter;
import com.renvarix.live.ui.viewholder.ViewHolder;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.video.DocumentEntity;

import java.util.List;

public class DocumentInfoAdapter extends CommonRcyAdapter<DocumentEntity> {

    /**
     * Optional; while it is null, taps on the action text do nothing.
     */
    private OnOperateDocumentCallback mCallback;

    public DocumentInfoAdapter(Context context,
                               List<DocumentEntity> mEntities,
                               int layoutId) {
        super(context, mEntities, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, DocumentEntity entity, int position) {
        ImageView ivImg = holder.getView(R.id.iv_img);
        TextView tvFileName = holder.getView(R.id.tv_file_name);
        TextView tvFileSize = holder.getView(R.id.tv_file_size);
        TextView tvTime = holder.getView(R.id.tv_time);
        TextView tvOperate = holder.getView(R.id.tv_operate);
        // The status is read when the tap happens, not when the row is bound; any status other
        // than 0 or 2 (such as 1, while the progress bar shows) makes the tap do nothing.
        tvOperate.setOnClickListener(v -> {
            if(mCallback != null){
                int status = entity.getStatus();
                if(status == 0){
                    mCallback.onDownload(position);
                }else if(status == 2){
                    mCallback.onSeeInfo(position);
                }
            }
        });
        ProgressBar progressBar = holder.getView(R.id.pb);
        String title = entity.getTitle();
        String fileType = entity.getFileType();
        if(!TextUtils.isEmpty(title) && !TextUtils.isEmpty(fileType)){
            // Name and type are joined with a dot, so "report" and "pdf" give "report.pdf"; if
            // either is empty the text is left as it was.
            tvFileName.setText(title+"."+fileType);
        }
        String size = entity.getSize();
        if(!TextUtils.isEmpty(size)){
            // The size string is shown as given with an "M" suffix, so "12.5" reads "12.5M".
            tvFileSize.setText(size + "M");
        }
        String createtime = entity.getCreatetime();
        if(!TextUtils.isEmpty(createtime)){
            // Keeps only the part before the first space, which drops anything after it; a value
            // with no space is shown whole.
            tvTime.setText(createtime.split(" ")[0]);
        }
        //根据文件状态显示不同的操作按钮
        int status = entity.getStatus();
        // Both controls are hidden first so every status, including an unknown one, starts from
        // the same state before the switch shows the one it needs.
        progressBar.setVisibility(View.GONE);
        tvOperate.setVisibility(View.GONE);
        switch (status) {
            case 0:
                tvOperate.setText("下  载");
                tvOperate.setVisibility(View.VISIBLE);
                break;
            case 1:
                progressBar.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvOperate.setText("打  开");
                tvOperate.setVisibility(View.VISIBLE);
                break;
        }
        // Defaults to the unknown-format icon; the match is case-sensitive, so "PDF" or "Docx"
        // also fall back to it.
        int imgRes = R.drawable.unknow_file_format_tag;
        if(!TextUtils.isEmpty(fileType)){
            switch (fileType){
                case "doc" :
                case "docx" :
                    imgRes = R.drawable.word_tag;
                    break;
                case "xls" :
                case "xlsx" :
                    imgRes = R.drawable.excel_tag;
                    break;
                case "ppt" :
                case "pptx" :
                    imgRes = R.drawable.ppt_tag;
                    break;
                case "pdf" :
                    imgRes = R.drawable.pdf_tag;
                    break;
            }
        }
        ivImg.setImageResource(imgRes);
    }
    public void setOnOperateDocumentCallback(OnOperateDocumentCallback mCallback){
        this.mCallback = mCallback;
    }

    /**
     * Both methods receive the adapter position of the tapped row.
     */
    public interface OnOperateDocumentCallback{
        void onSeeInfo(int position);
        void onDownload(int position);
    }
}
