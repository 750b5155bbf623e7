/*
 * Abstract base whose subclasses must implement the no-argument onDestory method.
 */
package com.renvarix.yixunwang.suixinbo.presenters;

public abstract class Presenter {
    public abstract void onDestory();
}
