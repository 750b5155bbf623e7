/*
 * Broadcast receiver that, on any broadcast it receives, builds a WeChat API handle from the
 * receiving context and registers the app under a fixed app id string.
 */
package com.renvarix.yixunwang.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // 将该app注册到微信
        IWXAPI api = WXAPIFactory.createWXAPI(context,null);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }
}
