/*
 * Describes one exercise type as shown in a list: display texts, an int image tag, an int type
 * code and a type id. The static int constants list the named type codes, and setType stores any
 * int without checking it against them.
 */
package com.renvarix.yixunwang.bean.exercise;

/**
 * The hex constants equal 0 to 8 but skip 5. After WRONG_TOPIC_EXERCISE at 4 comes
 * FAVORITE_EXERCISE at 6, so a type of 5 matches no named constant.
 */
public class ExerciseTypeEntity2 {
    /** 真题练习*/
    public static final int PAST_EXAM_EXERCISE = 0x00;
    /** 模拟考试*/
    public static final int WHOLE_SIMULATION_EXERCISE = 0x01;
    /** 章节顺序练习*/
    public static final int CHAPTER_SECTION_EXERCISE = 0x02;
    /** 专项题目集合*/
    public static final int TOPIC_TYPE_EXERCISE = 0x03;
    /** 错题练习*/
    public static final int WRONG_TOPIC_EXERCISE = 0x04;
    /** 收藏练习*/
    public static final int FAVORITE_EXERCISE = 0x06;
    /** 评测报告*/
    public static final int EVALUATION_REPORT = 0x07;
    /** 我的练习记录*/
    public static final int MY_EXERCISE_RECORD = 0x08;

    /**
     * 发现界面 习题阶段 显示的数据
     * 练习类型中对应的练习名称
     */
    private String exerciseTypeName;
    /**
     * 发现界面 习题阶段 显示的数据
     * 练习类型中对应的图片角标
     */
    private int typeImgTagRes;
    /**
     * 发现界面 习题阶段 显示的数据
     * 练习类型颜色渲染的字段
     */
    private String energeWords;
    /**
     * 发现界面 习题阶段 显示的数据
     * 练习类型说的话
     */
    private String toExerciseWords;

    /**练习类型的标识 用来识别不同的练习类型*/
    private int type;
    /**练习类型的id*/
    private String exerciseTypeId;

    public String getExerciseTypeName() {
        return exerciseTypeName;
    }

    public void setExerciseTypeName(String exerciseTypeName) {
        this.exerciseTypeName = exerciseTypeName;
    }

    /**
     * typeImgTagRes is an int and reads 0 when unset.
     */
    public int getTypeImgTagRes() {
        return typeImgTagRes;
    }

    public void setTypeImgTagRes(int typeImgTagRes) {
        this.typeImgTagRes = typeImgTagRes;
    }

    public String getEnergeWords() {
        return energeWords;
    }

    public void setEnergeWords(String energeWords) {
        this.energeWords = energeWords;
    }

    public String getToExerciseWords() {
        return toExerciseWords;
    }

    public void setToExerciseWords(String toExerciseWords) {
        this.toExerciseWords = toExerciseWords;
    }

    /**
     * Returns the stored code. It defaults to 0, which equals PAST_EXAM_EXERCISE, so an unset
     * entry looks like a past-exam type.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getExerciseTypeId() {
        return exerciseTypeId;
    }

    public void setExerciseTypeId(String exerciseTypeId) {
        this.exerciseTypeId = exerciseTypeId;
    }
}
