/*
 * Two callbacks, each passing an int category: one to practise and one to view answers.
 */
package com.renvarix.yixunwang.listener;

public interface OnExerciseTypeClickListener {
    //分类练习
    void toExersice(int category);

    //查看解析
    void toSeeResolve(int category);
}
