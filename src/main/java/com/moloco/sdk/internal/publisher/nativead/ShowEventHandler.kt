/*
 * Accepts an Int event code and ignores it, returning Unit.
 */
package com.moloco.sdk.internal.publisher.nativead

internal object ShowEventHandler : Function1<Int, Unit> {
    override fun invoke(p1: Int) = Unit
}
