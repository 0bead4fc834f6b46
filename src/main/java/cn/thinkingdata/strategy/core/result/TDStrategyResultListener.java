package cn.thinkingdata.strategy.core.result;

/**
 * Told of each strategy task that fires.
 */
public interface TDStrategyResultListener {
    void onTriggerResult(TDStrategyResult result);
}
