/*
 * Draws the native ad's text fields. The title, body, headline and description methods each fix a
 * font size and style, then pass their string and click lambda to NativeAdImage.drawImage with
 * primaryColor. They also pass $default 8, which makes drawImage draw a single line. showSponsored
 * instead reads a string resource through r_2.q0 and draws it with its own colour, UiUtils.sp(8)
 * and no click lambda. Every method skips drawing on an unchanged mask when iComposer.w() returns
 * true.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import E.k0;
import E.n0_2;

import U.x_2;

import Y5.r_2;

import com.moloco.sdk.internal.publisher.nativead.UiUtils;

public abstract class NativeAdTexts
{
    public static final long primaryColor = x_2.c(4283453520L);

    /**
     * headlineStyle is used by showHeadline and showDescription. bodyStyle is used by showTitle,
     * showBody and showSponsored.
     */
    public static final t0.q_2 headlineStyle;

    static {
        t0.q_2 companion = t0.q_2.c;
        headlineStyle = t0.q_2.g;
    }

    public static final t0.q_2 bodyStyle;

    static {
        bodyStyle = t0.q_2.c;
    }

    public static final void showTitle(P.h_2 modifier, String value, n0_2 dispatchLambda, E.x_2 iComposer, int changed) {
        iComposer.S(-2133307061);
        // The modifier slot is forced to 6, so the caller's modifier is never compared. Drawing
        // always uses P.h_2.b, which is also what the stored lambda receives.
        int dirty = changed | 6 | (iComposer.e(value) ? 32 : 16) | (iComposer.e(dispatchLambda) ? 256 : 128);
        P.h_2 usedModifier;
        if ((dirty & 731) == 146 && iComposer.w()) {
            iComposer.L();
            usedModifier = modifier;
        } else {
            usedModifier = P.h_2.b;
            long fontSize = UiUtils.sp(10);
            // $default 8 makes drawImage replace maxLines 0 with 1. The value slot (112) passes
            // through, and the lambda slot moves from 896 to 3670016. The constant 221574 fills
            // the modifier (6), colour (384), style (24576) and font-size (196608) slots.
            NativeAdImage.drawImage(
                    usedModifier,
                    value,
                    primaryColor,
                    0,
                    bodyStyle,
                    fontSize,
                    dispatchLambda,
                    iComposer,
                    (dirty & 112) | 221574 | (dirty << 12) & 3670016,
                    8
            );
        }
        k0 scopeUpdateScope = iComposer.r();
        if (scopeUpdateScope == null) {
            return;
        }
        // The final argument is 0 here and 1, 2 and 3 in the other text methods. It is how
        // NativeTextLambda tells the four callers apart.
        scopeUpdateScope.d = new NativeTextLambda(usedModifier, value, dispatchLambda, changed, 0);
    }

    public static final void showSponsored(P.j modifier, E.x_2 iComposer, int changed) {
        iComposer.S(1361412042);
        int dirty = (iComposer.e(modifier) ? 4 : 2) | changed;
        // Only the modifier slot is checked. The mask 11 keeps bits 0, 1 and 3, and a result of 2
        // means that slot received its lower value.
        if ((dirty & 11) == 2 && iComposer.w()) {
            iComposer.L();
        } else {
            String value = r_2.q0(
                    2131886462,
                    iComposer
            );
            long fontSize = UiUtils.sp(8);
            long color = x_2.c(4288059030L);
            // The constant 1794432 fills the colour, style, font-size and content slots. The value
            // slot stays zero, so drawImage itself compares the resource string.
            NativeAdImage.drawImage(
                    modifier,
                    value,
                    color,
                    0,
                    bodyStyle,
                    fontSize,
                    null,
                    iComposer,
                    (dirty & 14) | 1794432,
                    8
            );
        }
        k0 scopeUpdateScope = iComposer.r();
        if (scopeUpdateScope == null) {
            return;
        }
        scopeUpdateScope.d = new NativeIconHolderLambda(modifier, changed, 0);
    }

    /**
     * Differs from showTitle only in UiUtils.sp(12) and in the tag 1 given to NativeTextLambda.
     */
    public static final void showBody(P.h_2 modifier, String value, n0_2 dispatchLambda, E.x_2 iComposer, int changed) {
        iComposer.S(-1732997877);
        int dirty = changed | 6 | (iComposer.e(value) ? 32 : 16) | (iComposer.e(dispatchLambda) ? 256 : 128);
        P.h_2 usedModifier;
        if ((dirty & 731) == 146 && iComposer.w()) {
            iComposer.L();
            usedModifier = modifier;
        } else {
            usedModifier = P.h_2.b;
            long fontSize = UiUtils.sp(12);
            NativeAdImage.drawImage(
                    usedModifier,
                    value,
                    primaryColor,
                    0,
                    bodyStyle,
                    fontSize,
                    dispatchLambda,
                    iComposer,
                    (dirty & 112) | 221574 | (dirty << 12) & 3670016,
                    8
            );
        }
        k0 scopeUpdateScope = iComposer.r();
        if (scopeUpdateScope == null) {
            return;
        }
        scopeUpdateScope.d = new NativeTextLambda(usedModifier, value, dispatchLambda, changed, 1);
    }

    /**
     * Uses headlineStyle instead of bodyStyle, with UiUtils.sp(12) and tag 2.
     */
    public static final void showHeadline(P.h_2 modifier, String value, n0_2 dispatchLambda, E.x_2 iComposer, int changed) {
        iComposer.S(93565948);
        int dirty = changed | 6 | (iComposer.e(value) ? 32 : 16) | (iComposer.e(dispatchLambda) ? 256 : 128);
        P.h_2 usedModifier;
        if ((dirty & 731) == 146 && iComposer.w()) {
            iComposer.L();
            usedModifier = modifier;
        } else {
            usedModifier = P.h_2.b;
            long fontSize = UiUtils.sp(12);
            NativeAdImage.drawImage(
                    usedModifier,
                    value,
                    primaryColor,
                    0,
                    headlineStyle,
                    fontSize,
                    dispatchLambda,
                    iComposer,
                    (dirty & 112) | 221574 | (dirty << 12) & 3670016,
                    8
            );
        }
        k0 scopeUpdateScope = iComposer.r();
        if (scopeUpdateScope == null) {
            return;
        }
        scopeUpdateScope.d = new NativeTextLambda(usedModifier, value, dispatchLambda, changed, 2);
    }

    /**
     * Has the largest size here, UiUtils.sp(15), uses headlineStyle, and passes tag 3.
     */
    public static final void showDescription(P.h_2 modifier, String value, n0_2 dispatchLambda, E.x_2 iComposer, int changed) {
        iComposer.S(278499386);
        int dirty = changed | 6 | (iComposer.e(value) ? 32 : 16) | (iComposer.e(dispatchLambda) ? 256 : 128);
        P.h_2 usedModifier;
        if ((dirty & 731) == 146 && iComposer.w()) {
            iComposer.L();
            usedModifier = modifier;
        } else {
            usedModifier = P.h_2.b;
            long fontSize = UiUtils.sp(15);
            NativeAdImage.drawImage(
                    usedModifier,
                    value,
                    primaryColor,
                    0,
                    headlineStyle,
                    fontSize,
                    dispatchLambda,
                    iComposer,
                    (dirty & 112) | 221574 | (dirty << 12) & 3670016,
                    8
            );
        }
        k0 scopeUpdateScope = iComposer.r();
        if (scopeUpdateScope == null) {
            return;
        }
        scopeUpdateScope.d = new NativeTextLambda(usedModifier, value, dispatchLambda, changed, 3);
    }
}
