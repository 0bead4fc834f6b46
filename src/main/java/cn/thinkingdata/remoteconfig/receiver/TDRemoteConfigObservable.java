/*
 * A process-wide singleton that fans remote-config events out to registered observers.
 * Registration and the snapshot share the instance lock, and each notify loop runs outside the
 * lock on a copy of the list.
 */
package cn.thinkingdata.remoteconfig.receiver;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands remote-config status changes to the modules that observe them (the strategy module).
 */
public final class TDRemoteConfigObservable {
    private static final TDRemoteConfigObservable instance = new TDRemoteConfigObservable();
    /**
     * Kept in insertion order with duplicates allowed, so an observer added twice is called twice.
     */
    private final List<TDRemoteStatusObserver> observers = new ArrayList<>();

    public static TDRemoteConfigObservable getInstance() {
        return instance;
    }

    public synchronized void addObserver(TDRemoteStatusObserver observer) {
        observers.add(observer);
    }

    /**
     * The copy lets observers be added during a notification without a
     * ConcurrentModificationException and without holding the lock while the observers run.
     */
    private synchronized List<TDRemoteStatusObserver> copy() {
        return new ArrayList<>(observers);
    }

    public void notifyOnConfigApplySuccess(String appId, String templateCode, String clientUserId) {
        for (TDRemoteStatusObserver o : copy()) o.onConfigApplySuccess(appId, templateCode, clientUserId);
    }

    public void notifyOnChangeAccount(String appId, String templateCode, String clientUserId) {
        for (TDRemoteStatusObserver o : copy()) o.onChangeAccountSuccess(appId, templateCode, clientUserId);
    }
}
