package app.pay;

import ads.AdLoadListener;

/**
 * Holds one listener; the field stays null until assigned.
 */
public final class PayHolder {
    public AdLoadListener payment;
}
