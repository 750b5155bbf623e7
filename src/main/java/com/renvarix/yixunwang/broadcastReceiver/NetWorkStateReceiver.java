/*
 * Checks connectivity on every broadcast it receives and toasts a warning when offline. The
 * intent's contents are never read, so any delivered broadcast triggers a check.
 */
package com.renvarix.yixunwang.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvarix.yixunwang.utils.NetUtil;
import com.renvarix.yixunwang.utils.ToastUtils;

/**
 * Told of connectivity changes; says so when the network is gone.
 */
public class NetWorkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!NetUtil.isConnectedByState(context)) {
            ToastUtils.showToast("网络不可用，请检查网络设置");
        }
    }
}
