/*
 * Wraps one of three star-row composables as a function object that takes a Composer and an int,
 * and replays the captured arguments when invoked; the captured variant number picks which
 * composable runs.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

internal class AdTextVariantLambda(
    private val `$modifier`: Modifier,
    private val `$starRating`: Int,
    private val `$maxRating`: Int,
    private val `$onClick`: (() -> Unit)?,
    private val `$$changed`: Int,
    private val `$$default`: Int,
    private val `$variant`: Int
) : Lambda<Unit>(2), Function2<Composer?, Int, Unit> {
    override fun invoke(p0: Composer?, p1: Int) {
        // Variant 0 calls StarRow and 1 calls StarRowCompact; any other value, negatives included,
        // falls through to StarRowWide. The int argument p1 is ignored, and the changed mask is
        // passed with its lowest bit set.
        when (`$variant`) {
            0 -> {
                StarRow(`$modifier`, `$starRating`, `$maxRating`, `$onClick`, p0, `$$changed` or 1, `$$default`)
            }
            1 -> {
                StarRowCompact(`$modifier`, `$starRating`, `$maxRating`, `$onClick`, p0, `$$changed` or 1, `$$default`)
            }
            else -> {
                StarRowWide(`$modifier`, `$starRating`, `$maxRating`, `$onClick`, p0, `$$changed` or 1, `$$default`)
            }
        }
    }
}
