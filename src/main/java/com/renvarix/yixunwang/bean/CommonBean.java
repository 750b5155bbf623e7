package com.renvarix.yixunwang.bean;

import java.io.Serializable;

/**
 * 通用bean组合类
 */

public class CommonBean implements Serializable {
}
