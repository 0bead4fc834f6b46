/*
 * Joins the border, view-state and subscription contracts with read and write accessors for a
 * bound DivElement and its BindingContext.
 */
package app.dorrarix;

import app.accessors.DivElement;
import app.binding.BindingContext;
import app.subscriptions.SubscriptionHolder;
import app.viewstate.ViewStateHolder;

public interface DorraRix extends BorderHolder, ViewStateHolder, SubscriptionHolder {
    BindingContext getBindingContext();

    DivElement getDiv();

    void setBindingContext(BindingContext bindingContext);

    void setDiv(DivElement div);
}
