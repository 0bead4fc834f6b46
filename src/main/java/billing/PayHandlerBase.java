/*
 * Base for pay handlers: payType defaults to 1, plus a pay-ID entry point.
 */
package billing;

public abstract class PayHandlerBase extends com.ixrilin.adapter.PlatformAdapter {
    public int payType;
    public abstract void handlePayId(int id);

    public PayHandlerBase() {
        this.payType = 1;
    }
}
