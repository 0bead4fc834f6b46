/*
 * Function object returning a freshly constructed ProtoService each time it is invoked.
 */
package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.services.proto.ProtoService

/**
 * Lazy provider for ProtoService.
 */
internal object ProtoServiceProvider : () -> ProtoService {

    override fun invoke(): ProtoService = ProtoService()
}
