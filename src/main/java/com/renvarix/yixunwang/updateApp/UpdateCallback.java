/*
 * Hooks that UpdateAppManager calls during a check. Subclasses must supply parsing and the
 * found-update handler; noNewApp, onBefore and onAfter do nothing unless overridden.
 */
package com.renvarix.yixunwang.updateApp;

/**
 * Steps of {@link UpdateAppManager#checkNewApp(UpdateCallback)}: onBefore, then onAfter once the
 * server answered, then parseJson on the answer and hasNewApp or noNewApp.
 */
public abstract class UpdateCallback {

    /**
     * Turns the server's answer into the update info.
     */
    protected abstract UpdateAppBean parseJson(String json);

    protected abstract void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager);

    protected void noNewApp(String error) {
    }

    protected void onBefore() {
    }

    protected void onAfter() {
    }
}
