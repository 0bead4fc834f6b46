/*
 * Adds a mode field and the abstract startPurchase(payId) entry point to LibraryInitializer.
 */
package app.pay;

import com.ixrilin.adapter.LibraryInitializer;

public abstract class PayBridgeBase extends LibraryInitializer {
	public int mode;

	public abstract void startPurchase(int payId);
}
