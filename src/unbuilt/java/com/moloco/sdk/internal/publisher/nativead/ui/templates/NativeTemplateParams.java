package com.moloco.sdk.internal.publisher.nativead.ui.templates;

import app.core.n_2;

/**
 * This class encapsulates the parameters needed by the native ad templates.
 *
 * @suppress
 */
public final class NativeTemplateParams {

    public final float padding;

    public final uh.a_2 content;

    /**
     * The constructor accepts n_2 and stores it as uh.a_2, so n_2 must be assignable to uh.a_2.
     */
    public NativeTemplateParams(float padding, n_2 content) {
        this.padding = padding;
        this.content = content;
    }
}
