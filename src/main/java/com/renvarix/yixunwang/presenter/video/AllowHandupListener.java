/*
 * Receives the server's "allowhandsup" push, moves to the activity's UI thread, parses the first
 * argument as a JSON object and forwards it to the presenter dispatcher tagged
 * ALLOW_FORBIT_HAND_UP_EVNET. That is the only enum the dispatcher acts on for this event.
 */
package com.renvarix.yixunwang.presenter.video;

import android.text.TextUtils;

import com.renvarix.yixunwang.utils.LogUtil;

import io.socket.emitter.Emitter;

import org.json.JSONException;
import org.json.JSONObject;

class AllowHandupListener implements Emitter.Listener {
    private final SocketIoPresenter presenter;

    AllowHandupListener(SocketIoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object... args) {
        presenter.mReference.get().runOnUiThread(() -> {
            String result = String.valueOf(args[0]);
            LogUtil.e(presenter.TAG, "allowHandupListener result:" + result);
            // A null argument arrives here as the text "null", not as an empty string.
            if (TextUtils.isEmpty(result)) {
                return;
            }
            try {
                JSONObject obj = new JSONObject(result);
                presenter.processSynchronizeLogicBaseEvent( SocketIoPresenter.STR_ALLOW_HANDUP_EVENT, SocketIoPresenter.ALLOW_FORBIT_HAND_UP_EVNET, obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }
}
