/*
 * Empty marker type whose class alone is the signal; it holds no data.
 */
package com.renvarix.yixunwang.bean.order;

public class CancelOrderEvent {
}
