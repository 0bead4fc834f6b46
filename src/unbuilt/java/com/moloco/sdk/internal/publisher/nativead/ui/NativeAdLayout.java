/*
 * Draws clickable native-ad badges. drawLabel and drawHeader each choose a modifier, shape and
 * size, then delegate to drawBadge. drawBadge hands the label content to L5.b_2.a, together with a
 * colour set built from NativeAdColors.buttonBackground and contentPadding. Every method folds its
 * arguments into a dirty mask and skips its body when that mask shows no change and iComposer.w()
 * returns true. Afterwards it stores a lambda holding its original inputs and changed value in the
 * scope returned by iComposer.r().
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import E.k0;
import E.n0_2;

import U.B_2;
import U.x_2;

import com.moloco.sdk.internal.NativeAdColors;
import com.moloco.sdk.internal.publisher.nativead.UiUtils;

import w.E_2;
import w.L_2;

public abstract class NativeAdLayout
{
    public static final z.d_2 spacing = z.e_2.a(3);

    public static final long smallSpacing = UiUtils.sp(10);

    public static final Q1.n_2 iconColor = x_2.a;

    public static final long textSpacing = UiUtils.sp(12);

    public static final E_2 contentPadding = new E_2(10, 0, 10, 0);

    public static final void drawBadge(P.j modifier, B_2 shape, long size, String label, n0_2 dispatchLambda, E.x_2 iComposer, int changed) {
        iComposer.S(1094522399);
        // Each argument owns a three-bit slot (14, 112, 896, 7168, 57344). When the caller left a
        // slot zero, it receives the higher value if iComposer.e or iComposer.d returns true, and
        // the lower one otherwise.
        int dirty = changed;
        if ((changed & 14) == 0) {
            dirty |= iComposer.e(modifier) ? 4 : 2;
        }
        if ((changed & 112) == 0) {
            dirty |= iComposer.e(shape) ? 32 : 16;
        }
        if ((changed & 896) == 0) {
            dirty |= iComposer.d(size) ? 256 : 128;
        }
        if ((changed & 7168) == 0) {
            dirty |= iComposer.e(label) ? 2048 : 1024;
        }
        if ((changed & 57344) == 0) {
            dirty |= iComposer.e(dispatchLambda) ? 16384 : 8192;
        }
        // The mask 46811 keeps the lowest and highest bit of each slot. Equality with 9362
        // (2|16|128|1024|8192) holds when every slot has its lowest bit set and its top bit clear,
        // which is the case when every check returned false.
        if ((46811 & dirty) == 9362 && iComposer.w()) {
            iComposer.L();
        } else {
            E_2 paddingValues = C.a_2.a;
            C.j colors = C.a_2.a(NativeAdColors.buttonBackground, U.p_2.d, iComposer, 4);
            L.d_2 content = sa.d_2.s(iComposer, -521282033, new NativeButtonLambda(dirty, 0, label, size));
            // The flags move the onClick slot down from 57344 to 14, the modifier slot up from 14
            // to 112, and the shape slot up from 112 to 458752.
            L5.b_2.a(dispatchLambda, modifier, false, null, null, shape, null, colors, contentPadding, content, iComposer, ((dirty >> 12) & 14) | 905969664 | (dirty << 3) & 112 | (dirty << 12) & 458752, 92);
        }
        k0 scopeUpdateScope = iComposer.r();
        if (scopeUpdateScope == null) {
            return;
        }
        scopeUpdateScope.d = new NativeContentLambda(modifier, shape, size, label, dispatchLambda, changed);
    }

    public static final void drawLabel(P.j modifier, String label, n0_2 onClick, E.x_2 iComposer, int changed) {
        iComposer.S(-1543437540);
        int dirty = changed | 6 | (iComposer.e(label) ? 32 : 16) | (iComposer.e(onClick) ? 256 : 128);
        P.j usedModifier;
        if ((dirty & 731) == 146 && iComposer.w()) {
            iComposer.L();
            usedModifier = modifier;
        } else {
            // The caller's modifier is not used for drawing. The badge always starts from P.h_2.b,
            // and that default is also what the stored lambda receives.
            P.h_2 defaultModifier = P.h_2.b;
            int shiftedDirty = dirty << 6;
            // Shifting left by six moves the label and onClick slots to 7168 and 57344, matching
            // drawBadge's argument order. The constant 432 fills the shape and size slots.
            drawBadge(L_2.c(L_2.b(defaultModifier), 33), iconColor, textSpacing, label, onClick, iComposer, (shiftedDirty & 7168) | 432 | (shiftedDirty & 57344));
            usedModifier = defaultModifier;
        }
        k0 scopeUpdateScope = iComposer.r();
        if (scopeUpdateScope == null) {
            return;
        }
        scopeUpdateScope.d = new NativeLabelLambda(usedModifier, label, onClick, changed, 0);
    }

    public static final void drawHeader(P.j modifier, String label, n0_2 onClick, E.x_2 iComposer, int changed) {
        iComposer.S(-351227506);
        int dirty = (iComposer.e(label) ? 32 : 16) | changed | (iComposer.e(onClick) ? 256 : 128);
        if ((dirty & 731) == 146 && iComposer.w()) {
            iComposer.L();
        } else {
            int shiftedDirty = dirty << 6;
            drawBadge(L_2.e(modifier, 94, 30), spacing, smallSpacing, label, onClick, iComposer, (shiftedDirty & 7168) | 432 | (shiftedDirty & 57344));
        }
        k0 scopeUpdateScope = iComposer.r();
        if (scopeUpdateScope == null) {
            return;
        }
        scopeUpdateScope.d = new NativeLabelLambda(modifier, label, onClick, changed, 1);
    }
}
