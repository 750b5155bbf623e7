// Stand-in for the old Tencent IMSDK (package com.tencent, bundled with iLiveSDK 1.x), not served: in-process messaging.
package com.tencent;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands for the IM host: every message sent in this process is handed, on the main looper, to
 * the message listeners registered here. A test plays other members by calling deliver itself.
 */
public class TIMManager {
    private static final TIMManager instance = new TIMManager();

    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private TIMUserStatusListener userStatusListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static TIMManager getInstance() {
        return instance;
    }

    public void setUserStatusListener(TIMUserStatusListener listener) {
        this.userStatusListener = listener;
    }

    /**
     * Plays the IM host signing this user in on another device: the user-status listener hears
     * onForceOffline on the main looper.
     */
    public void forceOffline() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (userStatusListener != null) {
                    userStatusListener.onForceOffline();
                }
            }
        });
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (!messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /**
     * Hands the message to the listeners in order, on the main looper; a listener returning true
     * keeps it from the ones after it.
     */
    public void deliver(final TIMMessage message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<TIMMessage> batch = new ArrayList<>(Collections.singletonList(message));
                for (TIMMessageListener listener : messageListeners) {
                    if (listener.onNewMessages(batch)) {
                        break;
                    }
                }
            }
        });
    }
}
