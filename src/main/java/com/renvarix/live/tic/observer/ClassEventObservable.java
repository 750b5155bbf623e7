/*
 * Fans classroom SDK events out to any number of listeners. Observers register with addObserver, a
 * listener already in the list (by equals) is skipped, and each event goes to every observer in
 * registration order. The list is guarded by this object's lock, and each event iterates a copy
 * taken under that lock, so a listener that registers another during a callback doesn't break the
 * loop; the new one only gets later events.
 */
package com.renvarix.live.tic.observer;

import com.tencent.ticsdk.listener.IClassEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The one classroom-event listener handed to the classroom SDK; it forwards every event to each
 * registered observer.
 */
public class ClassEventObservable implements IClassEventListener {

    private static final ClassEventObservable INSTANCE = new ClassEventObservable();

    private final List<IClassEventListener> observers = new ArrayList<>();

    private ClassEventObservable() {
    }

    public static ClassEventObservable getInstance() {
        return INSTANCE;
    }

    public synchronized void addObserver(IClassEventListener listener) {
        if (!observers.contains(listener)) {
            observers.add(listener);
        }
    }

    /**
     * A copy, so the list may change while the observers are told.
     */
    private synchronized List<IClassEventListener> copy() {
        return new ArrayList<>(observers);
    }

    @Override
    public void onMemberJoin(List<String> userIds) {
        // The lock is released once the copy is made, so listeners run without holding it.
        for (IClassEventListener listener : copy()) {
            listener.onMemberJoin(userIds);
        }
    }

    @Override
    public void onMemberQuit(List<String> userIds) {
        for (IClassEventListener listener : copy()) {
            listener.onMemberQuit(userIds);
        }
    }

    @Override
    public void onClassroomDestroy() {
        for (IClassEventListener listener : copy()) {
            listener.onClassroomDestroy();
        }
    }

    @Override
    public void onLiveVideoDisconnect(int errCode, String errMsg) {
        for (IClassEventListener listener : copy()) {
            listener.onLiveVideoDisconnect(errCode, errMsg);
        }
    }
}
