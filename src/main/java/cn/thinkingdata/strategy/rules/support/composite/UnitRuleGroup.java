package cn.thinkingdata.strategy.rules.support.composite;

import cn.thinkingdata.strategy.rules.api.FactSet;
import cn.thinkingdata.strategy.rules.api.Rule;

/** Holds when every rule holds (checked in order, stopping at the first that does not); an empty group does not hold. */
public class UnitRuleGroup extends CompositeRule {
    @Override
    public boolean evaluate(FactSet facts) {
        if (rules.isEmpty()) return false;
        for (Rule rule : rules) {
            if (!rule.evaluate(facts)) return false;
        }
        return true;
    }
}
