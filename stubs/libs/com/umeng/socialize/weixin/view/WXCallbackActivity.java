// Stand-in for Umeng share 7.x WeChat part (com.umeng.umsdk:share-wx), not served: the activity WeChat
// returns to after a share; no share is ever in flight here, so it just closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
