/*
 * Fans classroom chat messages out to registered listeners: addObserver skips a listener already
 * in the list, and each message callback copies the list under the lock, then calls every listener
 * in registration order outside it.
 */
package com.renvarix.live.tic.observer;

import com.tencent.TIMMessage;
import com.tencent.ticsdk.listener.IClassroomIMListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The one classroom chat listener handed to the classroom SDK; it forwards every message to each
 * registered observer.
 */
public class ClassroomIMObservable implements IClassroomIMListener {

    private static final ClassroomIMObservable INSTANCE = new ClassroomIMObservable();

    private final List<IClassroomIMListener> observers = new ArrayList<>();

    private ClassroomIMObservable() {
    }

    public static ClassroomIMObservable getInstance() {
        return INSTANCE;
    }

    public synchronized void addObserver(IClassroomIMListener listener) {
        if (!observers.contains(listener)) {
            observers.add(listener);
        }
    }

    /**
     * A copy, so the list may change while the observers are told.
     */
    private synchronized List<IClassroomIMListener> copy() {
        return new ArrayList<>(observers);
    }

    @Override
    public void onRecvTextMsg(int type, String fromId, String text) {
        for (IClassroomIMListener listener : copy()) {
            listener.onRecvTextMsg(type, fromId, text);
        }
    }

    @Override
    public void onRecvCustomMsg(int type, String fromId, byte[] data) {
        // Every listener gets the same array, so one that changes its contents changes what later
        // listeners see.
        for (IClassroomIMListener listener : copy()) {
            listener.onRecvCustomMsg(type, fromId, data);
        }
    }

    @Override
    public void onRecvMessage(TIMMessage message) {
        // Every message is forwarded unchanged; nothing here filters by type or sender.
        for (IClassroomIMListener listener : copy()) {
            listener.onRecvMessage(message);
        }
    }
}
