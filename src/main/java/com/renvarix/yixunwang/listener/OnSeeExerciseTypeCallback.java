package com.renvarix.yixunwang.listener;

/**
 * Callback delivering the exercise type to show.
 */
public interface OnSeeExerciseTypeCallback {
    /**
     * 回调 显示对应的type
     *
     * @param type
     */
    void onSeeExerciseType(int type);
}
