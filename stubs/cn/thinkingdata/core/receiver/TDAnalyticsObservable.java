// Stand-in for ThinkingData core's analytics observable: the analytics stand-in reports through it.
package cn.thinkingdata.core.receiver;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class TDAnalyticsObservable {
    private static final TDAnalyticsObservable instance = new TDAnalyticsObservable();
    private final List<TDObserver> observers = new ArrayList<>();

    public static TDAnalyticsObservable getInstance() {
        return instance;
    }

    public synchronized void registerObserver(TDObserver observer) {
        observers.add(observer);
    }

    public void notifyDataEnqueued(String appId, JSONObject event) {
        List<TDObserver> copy;
        synchronized (this) {
            copy = new ArrayList<>(observers);
        }
        for (TDObserver o : copy) o.onDataEnqueued(appId, event);
    }
}
