/*
 * Cancelable implementation whose cancel call does nothing at all.
 */
package app.cancel;

import ui.render.Cancelable;

public final class NoOpCancelable implements Cancelable
{
	@Override
	public final void cancel()
	{
	}
}
