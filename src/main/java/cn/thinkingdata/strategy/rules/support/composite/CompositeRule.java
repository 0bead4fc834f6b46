package cn.thinkingdata.strategy.rules.support.composite;

import cn.thinkingdata.strategy.rules.api.FactSet;
import cn.thinkingdata.strategy.rules.api.Rule;
import cn.thinkingdata.strategy.rules.core.RuleInvocationHandler;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * A group of rules that holds or not as a whole. Rules keep the order they were added in: a
 * group's rules are evaluated in that order.
 */
public abstract class CompositeRule implements Rule {
    protected final List<Rule> rules = new ArrayList<>();

    /** A Rule as it is; an annotated rule object wrapped in a proxy that reads its annotations. */
    public static Rule asRule(Object rule) {
        if (rule instanceof Rule) return (Rule) rule;
        return (Rule) Proxy.newProxyInstance(Rule.class.getClassLoader(), new Class[]{Rule.class, Comparable.class},
                new RuleInvocationHandler(rule));
    }

    public void addRule(Object rule) {
        rules.add(asRule(rule));
    }

    @Override
    public String getName() {
        return DEFAULT_NAME;
    }

    @Override
    public String getDescription() {
        return DEFAULT_DESCRIPTION;
    }

    @Override
    public int getPriority() {
        return DEFAULT_PRIORITY;
    }

    @Override
    public void execute(FactSet facts) throws Exception {
        for (Rule rule : rules) rule.execute(facts);
    }

    @Override
    public int compareTo(Rule other) {
        return Integer.compare(getPriority(), other.getPriority());
    }
}
