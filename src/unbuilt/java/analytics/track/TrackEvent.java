/*
 * Holds one queued analytics event: its kind, name, properties, token and routing modes.
 */
package analytics.track;

import org.json.JSONObject;

import tracking.EventType;

public final class TrackEvent {

    public EventType type;
    public String name;
    public JSONObject properties;
    public String token;
    public int pushMode;
    public int trackMode = 0;

}
