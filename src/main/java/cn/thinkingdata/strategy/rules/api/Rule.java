package cn.thinkingdata.strategy.rules.api;

/**
 * A rule: whether it holds for a set of facts, what it does then, and its name, description and
 * priority (lower first).
 */
public interface Rule extends Comparable<Rule> {
    String DEFAULT_NAME = "rule";
    String DEFAULT_DESCRIPTION = "description";
    int DEFAULT_PRIORITY = Integer.MAX_VALUE - 1;

    String getName();

    String getDescription();

    int getPriority();

    boolean evaluate(FactSet facts);

    void execute(FactSet facts) throws Exception;
}
