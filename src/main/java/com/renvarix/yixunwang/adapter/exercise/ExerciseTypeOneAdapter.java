/*
 * Binds each ExerciseTypeEntity2 to a text view showing its name with its tag image drawn above
 * the text, and forwards taps as the row's list position to an OnSeeExerciseTypeCallback.
 */
package com.renvarix.yixunwang.adapter.exercise;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.renvarix.live.ui.adapter.base.CommonRcyAdapter;
import com.renvarix.live.ui.viewholder.ViewHolder;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.exercise.ExerciseTypeEntity2;
import com.renvarix.yixunwang.listener.OnSeeExerciseTypeCallback;

import java.util.List;

public class ExerciseTypeOneAdapter extends CommonRcyAdapter<ExerciseTypeEntity2> {

    private OnSeeExerciseTypeCallback mCallback;

    public void setOnSeeExerciseTypeCallback(OnSeeExerciseTypeCallback callback) {
        this.mCallback = callback;
    }

    public ExerciseTypeOneAdapter(Context context, List<ExerciseTypeEntity2> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, ExerciseTypeEntity2 entity, int position) {
        TextView tv_exercise_type = (TextView) holder.getView(R.id.tv_exercise_type);
        tv_exercise_type.setText(entity.getExerciseTypeName());

        int imgRes = entity.getTypeImgTagRes();
        // The entity supplies a drawable resource id, which must name an existing drawable or the
        // resource lookup throws.
        Drawable drawable = mContext.getResources().getDrawable(imgRes);
        tv_exercise_type.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

        //点击某快练习跳转
        tv_exercise_type.setOnClickListener(view -> {
            // The position captured when the row was bound is reported; with no callback set the
            // tap does nothing.
            if (mCallback != null) {
                mCallback.onSeeExerciseType(position);
            }

        });
    }
}
