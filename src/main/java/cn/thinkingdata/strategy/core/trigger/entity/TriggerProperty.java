package cn.thinkingdata.strategy.core.trigger.entity;

/** A property a trigger relates events by: its name and column type. */
public final class TriggerProperty {
    public String name;
    public String type;
}
