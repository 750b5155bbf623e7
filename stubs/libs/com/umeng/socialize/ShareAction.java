// Stand-in for Umeng share 7.x (com.umeng.umsdk:share-core), not served: the platform SDKs that do the
// sharing are outside services, so open() shows a plain chooser of the display list (titled with the
// shared page) and reports the chosen platform to the callback's onStart and onResult; dismissing it
// reports nothing. The media set with withMedia stays on the action.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private UMWeb media;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void open() {
        CharSequence[] names = new CharSequence[displayList.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = displayList[i].toString();
        }
        new AlertDialog.Builder(activity)
                .setTitle(media == null ? null : media.toString())
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SHARE_MEDIA platform = displayList[which];
                        if (callback != null) {
                            callback.onStart(platform);
                            callback.onResult(platform);
                        }
                    }
                })
                .show();
    }
}
