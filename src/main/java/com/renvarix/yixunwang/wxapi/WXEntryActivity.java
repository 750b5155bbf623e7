/*
 * Activity that inherits all WeChat callback handling from the Umeng base class and adds nothing.
 */
package com.renvarix.yixunwang.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
