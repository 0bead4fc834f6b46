package cn.thinkingdata.strategy.rules.support.composite;

import cn.thinkingdata.strategy.rules.api.FactSet;
import cn.thinkingdata.strategy.rules.api.Rule;

/** Holds when one of its rules holds (checked in order, stopping at the first that does). */
public class ActivationRuleGroup extends CompositeRule {
    @Override
    public boolean evaluate(FactSet facts) {
        for (Rule rule : rules) {
            if (rule.evaluate(facts)) return true;
        }
        return false;
    }
}
