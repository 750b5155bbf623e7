package com.renvarix.yixunwang.bean;

import java.io.Serializable;

/**
 * 课程详情里封面和介绍建模
 */

public class CourseDetailsCoverBean implements Serializable {
}
