/*
 * Relays the socket's connect event to the presenter's UI callback, switching to the activity's UI
 * thread first.
 */
package com.renvarix.yixunwang.presenter.video;

import com.renvarix.yixunwang.utils.LogUtil;

import io.socket.emitter.Emitter;

class ConnectListener implements Emitter.Listener {
    private final  SocketIoPresenter presenter;

    ConnectListener(SocketIoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object... args) {
        LogUtil.e(presenter.TAG, "connectListener");
        presenter.mReference.get().runOnUiThread(() -> {
            // The callback may be unset until setSocketIOListener runs; in that case the connect
            // is only logged.
            if (presenter.mListener != null) {
                presenter.mListener.onSocketIOConnect();
            }
        });
    }
}
