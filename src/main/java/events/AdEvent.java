/*
 * Abstract event model with a mutable event type and an ad-revenue name constant.
 */
package events;

import com.ixrilin.model.IxriLinStarModelBase;

public abstract class AdEvent extends IxriLinStarModelBase {
    public static final String AdRevenue = "AdRevenue";
    public String eventType;
}
