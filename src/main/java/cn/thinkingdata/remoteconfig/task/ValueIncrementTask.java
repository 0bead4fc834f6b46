/*
 * Adds delta to one numeric client value and saves the whole JSON back to td_client_value. run
 * holds the holder's lock through load, read, update and save, so concurrent increments on one
 * holder don't lose each other's updates.
 */
package cn.thinkingdata.remoteconfig.task;

import cn.thinkingdata.strategy.task.TaskExecutor;

import org.json.JSONObject;

public final class ValueIncrementTask implements Runnable {
    public final String key;
    public final double delta;
    public final ConfigStateHolder owner;

    public ValueIncrementTask(ConfigStateHolder configStateHolder, String key, double delta) {
        this.owner = configStateHolder;
        this.key = key;
        this.delta = delta;
    }

    @Override
    public final void run() {
        synchronized (owner.lock) {
            // Called inside the lock, so two tasks can't both load state.
            owner.ensureJsonLoaded();

            try {
                Object value = ((JSONObject) owner.state).opt(key);
                // only numeric values are incremented
                if(value instanceof Integer || value instanceof Double || value instanceof Float || value instanceof Long){
                    // Example: a stored 3 with delta 0.5 becomes 3.5. A missing key or a string
                    // value saves nothing, and any exception is swallowed.
                    double current = Double.parseDouble(value.toString());
                    ((JSONObject) owner.state).put(key, current + delta);
                    TaskExecutor.getInstance().putString("td_client_value",  ((JSONObject) owner.state).toString());
                }

            } catch (Exception e) {
                // ignored
            }
        }
    }
}
