package cn.thinkingdata.strategy.storage.db;

/**
 * A row of t_task (a stored task of an app's client user, its JSON and version); the first three
 * fields also identify a task's rows in t_task_trigger.
 */
public final class TaskRecord {
    public String appId;
    public String clientUid;
    public String taskId;
    public String rawData;
    public long version;
}
