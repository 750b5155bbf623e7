/*
 * Single callback that passes an int category to start practice for that subject.
 */
package com.renvarix.yixunwang.listener;

public interface OnToExerciseCallback {
    /**
     * //开始对应科目的所有题目的练习
     * @param mCategory
     */
    void toExercise(int mCategory);
}
