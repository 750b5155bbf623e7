/*
 * Declares no fields or methods, so an instance carries nothing beyond its class.
 */
package com.renvarix.yixunwang.bean.exercise;

public class UnFavoriteEvent {
}
