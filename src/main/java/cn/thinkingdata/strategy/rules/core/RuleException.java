package cn.thinkingdata.strategy.rules.core;

/** A rule method asks for a fact that the facts do not hold. */
public final class RuleException extends RuntimeException {
    public RuleException(String message) {
        super(message);
    }
}
