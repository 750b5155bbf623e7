package com.renvarix.yixunwang.bean;

import java.io.Serializable;

/**
 * 专项题目数量
 */

public class TopicDrillsBean implements Serializable{
}
