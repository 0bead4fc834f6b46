/*
 * Wraps in an a_2 the elapsed time that AdLoadTiming computes from the given timestamp.
 */
package com.moloco.sdk.internal.publisher.nativead

import com.moloco.sdk.internal.publisher.AdLoadTiming
import di.a_2

internal class NativeAdTimeLambda(private val adLoadTiming: AdLoadTiming) : Function1<Long, a_2> {
    override fun invoke(p1: Long): a_2 {
        val timeStamp = adLoadTiming.elapsed(p1)
        return a_2(timeStamp)
    }
}
