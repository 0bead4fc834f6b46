/*
 * Draws a clickable ad icon at one of two sizes. showIconLabel and showAdIcon each choose a fixed
 * modifier size and icon size and delegate to drawIcon. drawIcon passes the icon string to
 * sa.d_2.a with the description "ad icon", using a modifier sized through pa.a_2.E and joined to
 * onClick by ia.l_2.e. All three skip work when their dirty mask shows no change, and each stores
 * its inputs in the scope returned by iComposer.r().
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import E.k0;
import E.n0_2;
import E.x_2;

import w.L_2;

public abstract class NativeAdIcons
{
    public static final z.d_2 smallIconSize = z.e_2.a(7);

    public static final z.d_2 mediumIconSize = z.e_2.a(5);

    public static final void showIconLabel(P.j modifier, String label, n0_2 onClick, x_2 iComposer, int changed) {
        iComposer.S(-157941878);
        // The modifier slot is forced to 6, so the caller's modifier is never compared. Drawing
        // uses P.h_2.b instead, and that default is what the stored lambda receives.
        int dirty = changed | 6 | (iComposer.e(label) ? 32 : 16) | (iComposer.e(onClick) ? 256 : 128);
        P.j usedModifier;
        if ((dirty & 731) == 146 && iComposer.w()) {
            iComposer.L();
            usedModifier = modifier;
        } else {
            P.h_2 defaultModifier = P.h_2.b;
            // The label slot (112) passes through unchanged, 384 fills the icon-size slot, and the
            // onClick slot moves from 896 to 7168 to line up with drawIcon's fourth argument.
            drawIcon(L_2.d(defaultModifier, 42), label, mediumIconSize, onClick, iComposer, (dirty & 112) | 384 | (dirty << 3) & 7168);
            usedModifier = defaultModifier;
        }
        k0 scopeUpdateScope = iComposer.r();
        if (scopeUpdateScope == null) {
            return;
        }
        scopeUpdateScope.d = new NativeIconLambda(usedModifier, label, onClick, changed, 0);
    }

    public static final void drawIcon(P.j modifier, String icon, z.d_2 iconSize, n0_2 onClick, x_2 iComposer, int changed) {
        iComposer.S(-1667627752);
        int dirty = changed;
        if ((changed & 14) == 0) {
            dirty |= iComposer.e(modifier) ? 4 : 2;
        }
        if ((changed & 112) == 0) {
            dirty |= iComposer.e(icon) ? 32 : 16;
        }
        if ((changed & 896) == 0) {
            dirty |= iComposer.e(iconSize) ? 256 : 128;
        }
        if ((changed & 7168) == 0) {
            dirty |= iComposer.e(onClick) ? 2048 : 1024;
        }
        // The mask 5851 keeps the lowest and top bit of four slots. The value 1170 (2|16|128|1024)
        // results when every check returned false.
        if ((dirty & 5851) == 1170 && iComposer.w()) {
            iComposer.L();
        } else {
            sa.d_2.a(icon, "ad icon", ia.l_2.e(pa.a_2.E(modifier, iconSize), onClick), h0.g_2.a, iComposer, ((dirty >> 3) & 14) | 1572912, 952);
        }
        k0 scopeUpdateScope = iComposer.r();
        if (scopeUpdateScope == null) {
            return;
        }
        scopeUpdateScope.d = new L.a_2(changed, 1, modifier, icon, iconSize, onClick);
    }

    public static final void showAdIcon(P.j modifier, String label, n0_2 onClick, x_2 iComposer, int changed) {
        iComposer.S(56826208);
        int dirty = changed | 6 | (iComposer.e(label) ? 32 : 16) | (iComposer.e(onClick) ? 256 : 128);
        P.j usedModifier;
        if ((dirty & 731) == 146 && iComposer.w()) {
            iComposer.L();
            usedModifier = modifier;
        } else {
            P.h_2 defaultModifier = P.h_2.b;
            drawIcon(L_2.d(defaultModifier, 64), label, smallIconSize, onClick, iComposer, (dirty & 112) | 384 | (dirty << 3) & 7168);
            usedModifier = defaultModifier;
        }
        k0 scopeUpdateScope = iComposer.r();
        if (scopeUpdateScope == null) {
            return;
        }
        scopeUpdateScope.d = new NativeIconLambda(usedModifier, label, onClick, changed, 1);
    }
}
