/*
 * Shows a dialog for reporting an error in an exercise question and hands the user's input to a
 * caller-supplied callback. onCreate sets the layout, binds the views, then wires the listeners,
 * and only then builds the six selectable categories and the grid spacing. Tapping a grid item
 * flips that category's selected flag. Submit gathers the flagged categories and the trimmed
 * description. If either is empty it shows a toast and stops; otherwise it passes both to the
 * callback.
 */
package com.renvarix.yixunwang.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renvarix.live.util.CommonUtils;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.exercise.TopicRecoveryAdapter;
import com.renvarix.yixunwang.bean.exercise.TopicRecoveryType;
import com.renvarix.yixunwang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 题目纠错框
 */

public class TopicRecoveryDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = "TopicRecoveryDialog";
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.rcv_types)
    RecyclerView rcvTypes;
    @BindView(R.id.et_description)
    EditText etDescription;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    private Unbinder unbinder;
    private Context mContext;
    /**
     * Theme used by the one-argument constructor; the two-argument constructor takes its theme
     * from the caller.
     */
    private static int mTheme = R.style.ExerciseModelDialog;
    private TopicRecoveryAdapter recoveryAdapter;
    /**
     * Half of the width left over in a row after three items and the 12dp side margins; set in
     * initData and read by the item decoration.
     */
    private int space;
    /** 屏幕宽度的1/3减去条目内容宽度 */
    private int gapWidth;

    public TopicRecoveryDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    /**
     * The context must be an Activity, because initData casts it to Activity to read the screen
     * size.
     */
    public TopicRecoveryDialog(Context context) {
        super(context, mTheme);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_topic_recovery);
        // Binding must come before initView and initListener, which dereference the bound views.
        unbinder = ButterKnife.bind(this);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        rcvTypes.setLayoutManager(layoutManager);
    }

    private void initListener() {
        // The adapter is created later in initData, but this lambda only reads it on a click, by
        // which time onCreate has finished.
        tvSubmit.setOnClickListener(view -> {
            //拼装纠错信息
            List<TopicRecoveryType> selectRecoveryTypes = new ArrayList<>();
            List<TopicRecoveryType> recoveryTypes = recoveryAdapter.getData();
            for(TopicRecoveryType type: recoveryTypes) {
                if(type.isSelect()) {
                    selectRecoveryTypes.add(type);
                }
            }
            //至少选中一个
            if(selectRecoveryTypes.isEmpty()) {
                ToastUtils.showToast("请至少选择一个纠错类型");
                return;
            }
            // Trimming means a description of only spaces is rejected like an empty one.
            String description = etDescription.getText().toString().trim();
            //验证错误描述
            if(TextUtils.isEmpty(description)) {
                ToastUtils.showToast("请填写错误描述");
                return;
            }
            //回调
            if(mCallback != null) {
                mCallback.onSubmitRecovery(selectRecoveryTypes, description);
            }
        });

        ivClose.setOnClickListener(view -> {
            dismiss();
        });
    }

    private void initData() {
        //加载纠错类型
        String[] recoveryTypeStrs = {"题干","选项","答案","解析","考点","其他"};
        List<TopicRecoveryType> recoveryTypes = new ArrayList<>();
        for(int i=0; i<recoveryTypeStrs.length; i++) {
            TopicRecoveryType recoveryType = new TopicRecoveryType();
            recoveryType.setRecoveryType(recoveryTypeStrs[i]);
            recoveryTypes.add(recoveryType);
        }
        //计算适用间隔宽度
        View typeItemView = LayoutInflater.from(mContext).inflate(R.layout.itme_topic_recovery_type, null, false);
        // measure(0, 0) passes UNSPECIFIED specs, so the width is the item layout's natural
        // content width.
        typeItemView.measure(0, 0);
        int contentWidth = typeItemView.getMeasuredWidth();
        //计算可用空间宽度 = 总宽度 - （内容宽度 * 3 + 左右边距 * 2）
        int leftSpaceWidth = CommonUtils.getScreenSize((Activity) mContext)[0] - CommonUtils.dp2px(mContext, 12) * 2 - contentWidth * 3;
        space = (int) (leftSpaceWidth * 1.0 / 2);
        gapWidth = CommonUtils.getScreenSize((Activity) mContext)[0] / 3 - contentWidth;
        //初始化适配器
        recoveryAdapter = new TopicRecoveryAdapter(mContext, recoveryTypes, R.layout.itme_topic_recovery_type);
        recoveryAdapter.setOnListItemClickListener((view, position) -> {
            //反选是否选中
            TopicRecoveryType recoveryType = recoveryAdapter.getData().get(position);
            // Each tap flips the flag, so a second tap on the same item clears it.
            if(recoveryType.isSelect()) {
                recoveryType.setSelect(false);
            } else {
                recoveryType.setSelect(true);
            }
            //刷新列表选项
            recoveryAdapter.notifyItemChanged(position);
        });
        rcvTypes.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                //获取条目的索引
                int position = parent.getChildAdapterPosition(view);
                // In the example, column 0 gets left 36 and right 84, column 1 gets 60 and 60, and
                // column 2 gets 84 and 36. Each pair adds up to gapWidth (120), so every cell
                // stays 360px while the content spreads evenly. A view with no adapter position
                // (-1) matches no case and gets only the vertical offsets.
                switch (position % 3) {
                    case 0:
                        outRect.left = CommonUtils.dp2px(mContext, 12);
                        outRect.right = gapWidth - CommonUtils.dp2px(mContext, 12);
                        break;
                    case 1:
                        outRect.left = space + CommonUtils.dp2px(mContext, 12) - gapWidth;
                        outRect.right = gapWidth + gapWidth - space - CommonUtils.dp2px(mContext, 12);
                        break;
                    case 2:
                        outRect.left = gapWidth - CommonUtils.dp2px(mContext, 12);
                        outRect.right = CommonUtils.dp2px(mContext, 12);
                        break;
                }
                outRect.top = CommonUtils.dp2px(mContext, 5);
                outRect.bottom = CommonUtils.dp2px(mContext, 5);
            }
        });
        // The adapter is attached last, after the decoration, so the first layout already uses the
        // computed offsets.
        rcvTypes.setAdapter(recoveryAdapter);
    }

    @Override
    public void onClick(View view) {
    }

    private OnSubmitRecoveryCallback mCallback;

    public void setOnSubmitRecoveryCallback(OnSubmitRecoveryCallback callback) {
        this.mCallback = callback;
    }

    public interface OnSubmitRecoveryCallback {
        void onSubmitRecovery(List<TopicRecoveryType> selectTypes, String description);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
