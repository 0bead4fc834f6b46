package cn.thinkingdata.strategy.storage.db;

/**
 * A row of t_event: an event a task's trigger counted, with its weight and the relation
 * properties it carried.
 */
public final class EventRecord {
    public long id;
    public String appId;
    /** The client user id. */
    public String clientUid;
    public String taskId;
    public int triggerId;
    /** The counted event's key (its name for a blacklist event). */
    public String eventKey;
    public double count;
    /** The event's relation properties, as JSON text. */
    public String relationProps;
}
