/*
 * Fans the IM SDK's user-status callbacks out to registered listeners: addObserver ignores a
 * listener already in the list, and each callback iterates a copy taken under the lock, so
 * listeners run in registration order without the lock held and may register others meanwhile.
 */
package com.renvarix.live.tic.observer;

import com.tencent.TIMUserStatusListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The one user-status listener handed to the IM SDK; it forwards force-offline and
 * user-sig-expired to every registered observer.
 */
public class UserStatusObservable implements TIMUserStatusListener {

    private static final UserStatusObservable INSTANCE = new UserStatusObservable();

    private final List<TIMUserStatusListener> observers = new ArrayList<>();

    private UserStatusObservable() {
    }

    public static UserStatusObservable getInstance() {
        return INSTANCE;
    }

    public synchronized void addObserver(TIMUserStatusListener listener) {
        if (!observers.contains(listener)) {
            observers.add(listener);
        }
    }

    /**
     * A copy, so the list may change while the observers are told.
     */
    private synchronized List<TIMUserStatusListener> copy() {
        return new ArrayList<>(observers);
    }

    @Override
    public void onForceOffline() {
        // An exception thrown by a listener ends the loop, so the listeners after it miss the
        // event.
        for (TIMUserStatusListener listener : copy()) {
            listener.onForceOffline();
        }
    }

    @Override
    public void onUserSigExpired() {
        for (TIMUserStatusListener listener : copy()) {
            listener.onUserSigExpired();
        }
    }
}
