/*
 * Draws one styled text and serves as the shared routine behind NativeAdTexts. It merges change
 * checks and per-argument default flags into a dirty mask. It applies defaults only when it draws,
 * joins the modifier to the content lambda through ia.l_2.e, and calls C.I_2.b with
 * placeholderPainter. Finally it stores its inputs, changed and $default in the scope returned by
 * iComposer.r().
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import C.I_2;

import E.k0;
import E.n0_2;
import E.x_2;

import com.moloco.sdk.internal.publisher.nativead.UiUtils;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdResources;

import t0.v_2;

public abstract class NativeAdImage {
    public static final t0.l_2 placeholderPainter = new t0.l_2(
            e9.m_2.L(
                    new v_2[]{NativeAdResources.fromResource(2131296256)}
            )
    );

    public static final void drawImage(
            final P.j modifier,
            final String value,
            long color,
            int maxLines,
            final t0.q_2 style,
            final long fontSize,
            final n0_2 content,
            x_2 iComposer,
            final int changed,
            final int $default
    ) {
        iComposer.S(-593958101);
        int dirty;
        P.j modifier2 = modifier;
        // The $default bits 1, 4 and 8 mark modifier, color and maxLines as omitted. An omitted
        // argument receives a fixed slot value (6, 384 or 3072) instead of being compared.
        if (($default & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 14) == 0) {
            dirty = changed | (iComposer.e(modifier2) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((changed & 112) == 0) {
            dirty |= iComposer.e(value) ? 32 : 16;
        }
        if (($default & 4) != 0) {
            dirty |= 384;
        } else if ((changed & 896) == 0) {
            dirty |= iComposer.d(color) ? 256 : 128;
        }
        if (($default & 8) != 0) {
            dirty |= 3072;
        } else if ((changed & 7168) == 0) {
            dirty |= iComposer.c(maxLines) ? 2048 : 1024;
        }
        if ((57344 & changed) == 0) {
            dirty |= iComposer.e(style) ? 16384 : 8192;
        }
        if ((458752 & changed) == 0) {
            dirty |= iComposer.d(fontSize) ? 131072 : 65536;
        }
        if ((3670016 & changed) == 0) {
            dirty |= iComposer.e(content) ? 1048576 : 524288;
        }
        // The value 599186 equals 2|16|128|1024|8192|65536|524288. Default-filled slots such as 6
        // or 384 still have their lowest bit set and top bit clear, so omitted arguments do not
        // stop the skip.
        if ((2995931 & dirty) == 599186 && iComposer.w()) {
            iComposer.L();
        } else {
            // Defaults are applied only on this path. The stored lambda therefore receives
            // P.h_2.b, U.p_2.h and 1 only after drawing; on the skip path it receives the
            // arguments as passed.
            if (($default & 1) != 0) {
                modifier2 = P.h_2.b;
            }
            if (($default & 4) != 0) {
                color = U.p_2.h;
            }
            if (($default & 8) != 0) {
                maxLines = 1;
            }
            P.j clickableModifier = ia.l_2.e(modifier2, content);
            long letterSpacing = UiUtils.sp(0);
            // The flags remap slots to C.I_2.b's order: value moves from 112 to 14, color stays at
            // 896, fontSize moves from 458752 to 7168, and style moves from 57344 to 458752.
            // maxLines stays at 7168 in the second word.
            I_2.b(
                    value,
                    clickableModifier,
                    color,
                    fontSize,
                    style,
                    placeholderPainter,
                    letterSpacing,
                    null,
                    0L,
                    2,
                    false,
                    maxLines,
                    null,
                    null,
                    iComposer,
                    ((dirty >> 3) & 14) | 14155776 | (dirty & 896) | ((dirty >> 6) & 7168) | ((dirty << 3) & 458752),
                    (dirty & 7168) | 48,
                    55056
            );
        }
        k0 scopeUpdateScope = iComposer.r();
        if (scopeUpdateScope == null) {
            return;
        }
        scopeUpdateScope.d = new NativeTextRenderer(modifier2, value, color, maxLines, style, fontSize, content, changed, $default);
    }
}
