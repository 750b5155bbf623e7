package com.renvarix.yixunwang.bean;

import java.io.Serializable;

/**
 * 模块考试bean
 *
 */
public class ModuleExamBean implements Serializable {
}
