/*
 * Builds text buttons: TextButton and SecondaryButton each reshape the modifier and pass a fixed
 * pair of values as colors and textColor to ButtonWithColors. ButtonWithColors hands onClick,
 * modifier, colors and padding to u4.f_2.H and draws the label through ButtonContentLambda. Every
 * function first folds changed and defaultFlags into a dirty mask, may skip its body, and finally
 * stores a replay lambda on the scope.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import com.moloco.sdk.internal.SdkColors
import com.moloco.sdk.internal.publisher.nativead.NativeAdUtils
import d0.d0_2
import d0.y1_2
import t0.a0_2
import t0.e0_2
import t0.q_2
import t0.z_2
import app.dispatch3.m0_2
import app.dispatch3.w0_2

// Reusable button components
fun TextButton(
    modifier: o0.m_2?,
    text: String,
    onClick: uh.a_2,
    composer: d0.k_2,
    changed: Int,
    defaultFlags: Int,
) {
    val composerImpl = composer as d0_2
    composerImpl.V(-1543437540)
    // Bit 0 of defaultFlags means the caller omitted modifier: its slot is forced to 6 without
    // comparing, and o0.k_2.b replaces it before use.
    val modifierDefault = defaultFlags and 1
    // Change bits: three per parameter; default bits: one per parameter
    var dirty: Int
    var currentModifier: o0.m_2? = modifier
    if (modifierDefault != 0) {
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        // The value is compared only when the caller left bits 1-3 at 0: f(modifier) true gives 4,
        // false gives 2.
        dirty = (if (composerImpl.f(modifier)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((defaultFlags and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composerImpl.f(text)) 32 else 16)
    }
    if ((defaultFlags and 4) != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x380) == 0) {
        dirty = dirty or (if (composerImpl.f(onClick)) 256 else 128)
    }
    // 0x2db keeps bit 0 and the outer two bits of each slot, and 146 is 2+16+128. The body is
    // skipped only when bit 0 is clear, each slot holds the 2/16/128 code or the defaulted
    // 6/0x30/0x180 code, and x() holds. A slot reading 4, 32 or 256 always runs the body.
    if ((dirty and 0x2db) == 146 && composerImpl.x()) {
        composerImpl.O()
    } else {
        if (modifierDefault != 0) {
            currentModifier = o0.k_2.b
        }
        val sizedModifier = w0_2.c(w0_2.b(currentModifier), 33)
        // Shifting by 6 moves text from bits 4-6 to 10-12 and onClick from 7-9 to 13-15, which are
        // ButtonWithColors's text and onClick slots. 0x1b0 gives its colors and textColor slots
        // the fixed code, and the modifier slot stays 0 so the sized modifier is compared there.
        val shifted = dirty shl 6
        ButtonWithColors(
            sizedModifier,
            defaultShape,
            largeSpacing,
            text,
            onClick,
            composerImpl,
            (shifted and 0x1c00) or 0x1b0 or (shifted and 0xe000),
            0,
        )
    }
    val scope: y1_2? = composerImpl.s()
    if (scope != null) {
        // Kind 0 with the original changed and defaultFlags lets DispatchLambda call TextButton
        // again with changed or 1. The kind must match this function.
        scope.d = DispatchLambda(currentModifier, text, onClick, changed, defaultFlags, 0)
    }
}

fun ButtonWithColors(
    modifier: o0.m_2?,
    colors: e0_2,
    textColor: Long,
    text: String,
    onClick: uh.a_2,
    composer: d0.k_2,
    changed: Int,
    defaultFlags: Int,
) {
    val composerImpl = composer as d0_2
    composerImpl.V(1094522399)
    val modifierDefault = defaultFlags and 1
    var dirty: Int
    var currentModifier: o0.m_2? = modifier
    if (modifierDefault != 0) {
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        dirty = (if (composerImpl.f(modifier)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((defaultFlags and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composerImpl.f(colors)) 32 else 16)
    }
    if ((defaultFlags and 4) != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x380) == 0) {
        dirty = dirty or (if (composerImpl.e(textColor)) 256 else 128)
    }
    if ((defaultFlags and 8) != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (composerImpl.f(text)) 2048 else 1024)
    }
    if ((defaultFlags and 0x10) != 0) {
        dirty = dirty or 0x6000
    } else if ((0xe000 and changed) == 0) {
        dirty = dirty or (if (composerImpl.f(onClick)) 16384 else 8192)
    }
    // The same test over five slots: 9362 (0x2492) is 2+16+128+1024+8192.
    if ((0xb6db and dirty) == 9362 && composerImpl.x()) {
        composerImpl.O()
    } else {
        if (modifierDefault != 0) {
            currentModifier = o0.k_2.b
        }
        val padding = listOf
        val defaultPadding: m0_2 = b0.a_2.a
        // onClick's slot moves from bits 13-15 to 1-3, modifier's from 1-3 to 4-6, and colors'
        // from 4-6 to 16-18 (the sixth argument). 0x36000000 fixes the padding and content slots.
        // The trailing 92 sets bits 2, 3, 4 and 6, matching the false and null literals at those
        // positions.
        u4.f_2.H(
            onClick,
            currentModifier,
            false,
            null,
            null,
            colors,
            null,
            b0.a_2.b(SdkColors.buttonBackground, q_2.d, composerImpl, 4),
            padding,
            NativeAdUtils.rememberComposableLambda(composerImpl, -521282033, ButtonContentLambda(text, textColor, dirty)),
            composerImpl,
            ((dirty shr 12) and 0xe) or 0x36000000 or ((dirty shl 3) and 0x70) or ((dirty shl 12) and 0x70000),
            92,
        )
    }
    val scope: y1_2? = composerImpl.s()
    if (scope != null) {
        // The colors-first constructor gives ContentLambda kind 0, which replays this function.
        scope.d = ContentLambda(currentModifier, colors, textColor, text, onClick, changed, defaultFlags)
    }
}

// Fixed-size button with rounded corners
fun SecondaryButton(
    modifier: o0.m_2?,
    text: String,
    onClick: uh.a_2,
    composer: d0.k_2,
    changed: Int,
    defaultFlags: Int,
) {
    val composerImpl = composer as d0_2
    composerImpl.V(-351227506)
    val modifierDefault = defaultFlags and 1
    var dirty: Int
    var currentModifier: o0.m_2? = modifier
    if (modifierDefault != 0) {
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        dirty = (if (composerImpl.f(modifier)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((defaultFlags and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composerImpl.f(text)) 32 else 16)
    }
    if ((defaultFlags and 4) != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x380) == 0) {
        dirty = dirty or (if (composerImpl.f(onClick)) 256 else 128)
    }
    if ((dirty and 0x2db) == 146 && composerImpl.x()) {
        composerImpl.O()
    } else {
        if (modifierDefault != 0) {
            currentModifier = o0.k_2.b
        }
        val sizedModifier = w0_2.e(currentModifier, 94, 30)
        val shifted = dirty shl 6
        ButtonWithColors(
            sizedModifier,
            roundedShape,
            smallSpacing,
            text,
            onClick,
            composerImpl,
            (shifted and 0x1c00) or 0x1b0 or (shifted and 0xe000),
            0,
        )
    }
    val scope: y1_2? = composerImpl.s()
    if (scope != null) {
        // Kind 1 makes DispatchLambda replay SecondaryButton.
        scope.d = DispatchLambda(currentModifier, text, onClick, changed, defaultFlags, 1)
    }
}

/**
 * SecondaryButton passes roundedShape and smallSpacing as ButtonWithColors's colors and textColor,
 * and TextButton passes defaultShape and largeSpacing there.
 */
private val roundedShape = y.f_2.a(3)
private val smallSpacing = ab.a_2.o0(10)
private val defaultShape: z_2 = a0_2.a
private val largeSpacing = ab.a_2.o0(12)
/**
 * This is the padding argument of u4.f_2.H for every button.
 */
private val listOf = m0_2(10f, 0f, 10f, 0f)
