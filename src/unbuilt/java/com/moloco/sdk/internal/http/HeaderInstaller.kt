/*
 * Copies the value from the core component's lazy value into field a of the given e1_2 object.
 */
package com.moloco.sdk.internal.http

import com.moloco.sdk.xenoss.sdkdevkit.android.core.CoreServiceLocator
import net.garrobex.plugins.e1_2

internal object HeaderInstaller : (e1_2) -> Unit {
    override fun invoke(install: e1_2) {
        val value = CoreServiceLocator.coreComponent.value.lazyValue.value
        install.a = value
    }
}
