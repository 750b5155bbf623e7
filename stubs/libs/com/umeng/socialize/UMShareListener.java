// Stand-in for Umeng share 7.x (com.umeng.umsdk:share-core), not served: the share callback.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {
    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onCancel(SHARE_MEDIA platform);
}
