// Stand-in for ThinkingData core's network observable: keeps the observers; this host reports no
// network changes.
package cn.thinkingdata.core.receiver;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class TDNetWorkObservable {
    private static TDNetWorkObservable instance;
    public final List<TDNetWorkObserver> observers = new ArrayList<>();

    public static synchronized TDNetWorkObservable getInstance(Context context) {
        if (instance == null) instance = new TDNetWorkObservable();
        return instance;
    }

    public synchronized void addNetWorkObserver(TDNetWorkObserver observer) {
        observers.add(observer);
    }
}
