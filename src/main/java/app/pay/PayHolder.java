/*
 * Holds one mutable AdLoadListener reference named payment and has no behaviour of its own.
 */
package app.pay;

import app.callback.AdLoadListener;

public final class PayHolder {
    public AdLoadListener payment;
}
