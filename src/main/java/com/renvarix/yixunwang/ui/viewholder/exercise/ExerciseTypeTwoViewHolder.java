/*
 * Binds one exercise type into a row that shows a serial number, a name, two texts and a tap
 * target reporting the row's adapter position.
 */
package com.renvarix.yixunwang.ui.viewholder.exercise;

import android.view.View;
import android.widget.TextView;

import com.renvarix.live.ui.viewholder.TypeAbstractViewHolder;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.exercise.ExerciseTypeEntity2;
import com.renvarix.yixunwang.listener.OnSeeExerciseTypeCallback;

public class ExerciseTypeTwoViewHolder extends TypeAbstractViewHolder<ExerciseTypeEntity2> {

    private final TextView tvSerialNum;
    private final TextView tvExerciseTypeName;
    private final TextView tvEnergeWord;
    private final TextView tvToExercise;
    private OnSeeExerciseTypeCallback mCallback;

    public void setOnSeeExerciseTypeCallback(OnSeeExerciseTypeCallback callback) {
        this.mCallback = callback;
    }

    public ExerciseTypeTwoViewHolder(View itemView) {
        super(itemView);
        tvSerialNum = (TextView) itemView.findViewById(R.id.tv_serial_num);
        tvExerciseTypeName = (TextView) itemView.findViewById(R.id.tv_exercise_type_name);
        tvEnergeWord = (TextView) itemView.findViewById(R.id.tv_energy_words);
        tvToExercise = (TextView) itemView.findViewById(R.id.tv_to_exercise);
        // Set once per holder. The position is read at click time, so the callback gets the row's
        // current position even after items move; without a callback the tap does nothing.
        tvToExercise.setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onSeeExerciseType(getAdapterPosition());
            }
        });
    }

    @Override
    public void bindHolder(ExerciseTypeEntity2 object) {

        // The serial shown is the raw adapter position, so the row at position 2 displays "2".
        int adapterPosition = getAdapterPosition();
        tvSerialNum.setText("" + adapterPosition);
        tvExerciseTypeName.setText(object.getExerciseTypeName());
        tvEnergeWord.setText(object.getEnergeWords());
        tvToExercise.setText(object.getToExerciseWords());

    }
}
