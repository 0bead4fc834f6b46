// Stand-in for androidx.lifecycle's ProcessLifecycleOwner: the app's lifecycle, moved by its
// activities' starts, resumes, pauses and stops (no 700 ms grace before pause and stop). A new
// application (a new process, as each Robolectric test is) gets a new lifecycle.
package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class ProcessLifecycleOwner implements LifecycleOwner {
    private static ProcessLifecycleOwner instance;
    private final Registry registry = new Registry();
    private Application app;
    private int started;
    private int resumed;

    public static synchronized ProcessLifecycleOwner get() {
        if (instance == null || instance.app != currentApplication()) {
            instance = new ProcessLifecycleOwner();
            instance.attach();
        }
        return instance;
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }

    private void attach() {
        app = currentApplication();
        if (app == null) return;
        registry.moveTo(Lifecycle.State.CREATED);
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) { }
            @Override public void onActivityStarted(Activity activity) {
                if (started++ == 0) registry.moveTo(Lifecycle.State.STARTED);
            }
            @Override public void onActivityResumed(Activity activity) {
                if (resumed++ == 0) registry.moveTo(Lifecycle.State.RESUMED);
            }
            @Override public void onActivityPaused(Activity activity) {
                if (resumed > 0 && --resumed == 0) registry.moveTo(Lifecycle.State.STARTED);
            }
            @Override public void onActivityStopped(Activity activity) {
                if (started > 0 && --started == 0) registry.moveTo(Lifecycle.State.CREATED);
            }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }

    /** Observers see every step between the old and the new state, in order. */
    private final class Registry extends Lifecycle {
        private final List<LifecycleEventObserver> observers = new ArrayList<>();
        private State state = State.INITIALIZED;

        /**
         * Any thread may call in here; LifecycleRegistry throws IllegalStateException when called
         * off the main thread.
         */
        @Override
        public void addObserver(LifecycleObserver observer) {
            LifecycleEventObserver adapted = Lifecycling.lifecycleEventObserver(observer);
            // A repeated add keeps two entries here, each told of every event; the androidx
            // LifecycleRegistry ignores an observer already added.
            observers.add(adapted);
            for (State s = State.INITIALIZED; s.compareTo(state) < 0; s = State.values()[s.ordinal() + 1]) {
                adapted.onStateChanged(ProcessLifecycleOwner.this, Event.upFrom(s));
            }
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
            observers.removeIf(o -> o == observer);
        }

        @Override
        public State getCurrentState() {
            return state;
        }

        void moveTo(State target) {
            while (state != target) {
                Event event = state.compareTo(target) < 0 ? Event.upFrom(state) : Event.downFrom(state);
                state = event.getTargetState();
                for (LifecycleEventObserver o : new ArrayList<>(observers)) o.onStateChanged(ProcessLifecycleOwner.this, event);
            }
        }
    }
}
