package com.renvarix.yixunwang.bean;

import java.io.Serializable;

/**
 * 模拟考试bean
 *
 */
public class MockExamBean implements Serializable {
}
