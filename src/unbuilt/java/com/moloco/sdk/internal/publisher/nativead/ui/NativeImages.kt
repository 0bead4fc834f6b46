/*
 * Shows ad images. AdImage and LargeAdImage size the modifier with w0_2.d at 42 and 64, pick a
 * corner value, then delegate to AdIcon. AdIcon passes the image string, the description "ad icon"
 * and a modifier run through NativeModifiers.applyShape and c_2.u with onClick to ab.a_2.b. Each
 * function folds changed and defaultFlags into a dirty mask, may skip, and registers a replay
 * lambda.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeModifiers
import d0.d0_2
import d0.y1_2
import app.dispatch3.w0_2

// Image components
fun AdImage(
    modifier: o0.m_2?,
    imageUri: String,
    onClick: uh.a_2?,
    composer: d0.k_2,
    changed: Int,
    defaultFlags: Int,
) {
    val composerImpl = composer as d0_2
    composerImpl.V(-157941878)
    // Bit 0 of defaultFlags means modifier was omitted: its slot becomes 6 and o0.k_2.b is used.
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
        dirty = dirty or (if (composerImpl.f(imageUri)) 32 else 16)
    }
    if ((defaultFlags and 4) != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x380) == 0) {
        dirty = dirty or (if (composerImpl.f(onClick)) 256 else 128)
    }
    // The skip needs bit 0 clear, modifier, imageUri and onClick each at the 2/16/128 code or the
    // defaulted 6/0x30/0x180 code, and x() true.
    if ((dirty and 0x2db) == 146 && composerImpl.x()) {
        composerImpl.O()
    } else {
        if (modifierDefault != 0) {
            currentModifier = o0.k_2.b
        }
        // imageUri keeps bits 4-6 as AdIcon's icon slot, and the shift by 3 moves onClick from 7-9
        // to 10-12. 0x180 fixes the shape slot, and the modifier slot stays 0 for the new sized
        // value.
        AdIcon(
            w0_2.d(currentModifier, 42),
            imageUri,
            smallCornerShape,
            onClick,
            composerImpl,
            (dirty and 0x70) or 0x180 or ((dirty shl 3) and 0x1c00),
            0,
        )
    }
    val scope: y1_2? = composerImpl.s()
    if (scope != null) {
        // Kind 2 makes DispatchLambda replay AdImage with the original flags.
        scope.d = DispatchLambda(currentModifier, imageUri, onClick, changed, defaultFlags, 2)
    }
}

fun AdIcon(
    modifier: o0.m_2?,
    icon: String,
    shape: y.e_2,
    onClick: uh.a_2?,
    composer: d0.k_2,
    changed: Int,
    defaultFlags: Int,
) {
    val composerImpl = composer as d0_2
    composerImpl.V(-1667627752)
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
        dirty = dirty or (if (composerImpl.f(icon)) 32 else 16)
    }
    if ((defaultFlags and 4) != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x380) == 0) {
        dirty = dirty or (if (composerImpl.f(shape)) 256 else 128)
    }
    if ((defaultFlags and 8) != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (composerImpl.f(onClick)) 2048 else 1024)
    }
    // 1170 is 2+16+128+1024, so modifier, icon, shape and onClick must all read unchanged for the
    // skip.
    if ((dirty and 0x16db) == 1170 && composerImpl.x()) {
        composerImpl.O()
    } else {
        if (modifierDefault != 0) {
            currentModifier = o0.k_2.b
        }
        // icon's slot moves from bits 4-6 to 1-3, and 0x180030 fixes the slots of "ad icon" and
        // g1.g_2.a. 952 (bits 3-5 and 7-9) marks the null, 0.0f and 0 literals as defaulted.
        ab.a_2.b(
            icon,
            "ad icon",
            com.google.android.play.core.appupdate.c_2.u(NativeModifiers.applyShape(currentModifier, shape), onClick),
            null,
            null,
            null,
            g1.g_2.a,
            0.0f,
            null,
            0,
            composerImpl,
            ((dirty shr 3) and 0xe) or 0x180030,
            952,
        )
    }
    val scope: y1_2? = composerImpl.s()
    if (scope != null) {
        // The replay here is an r.n_2 built from the same arguments plus 2, not a DispatchLambda.
        scope.d = r.n_2(currentModifier, icon, shape, onClick, changed, defaultFlags, 2)
    }
}

fun LargeAdImage(
    modifier: o0.m_2?,
    imageUri: String,
    onClick: uh.a_2?,
    composer: d0.k_2,
    changed: Int,
    defaultFlags: Int,
) {
    val composerImpl = composer as d0_2
    composerImpl.V(56826208)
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
        dirty = dirty or (if (composerImpl.f(imageUri)) 32 else 16)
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
        // The remap is the same as in AdImage, with size 64 and largeCornerShape.
        AdIcon(
            w0_2.d(currentModifier, 64),
            imageUri,
            largeCornerShape,
            onClick,
            composerImpl,
            (dirty and 0x70) or 0x180 or ((dirty shl 3) and 0x1c00),
            0,
        )
    }
    val scope: y1_2? = composerImpl.s()
    if (scope != null) {
        // Kind 3 replays LargeAdImage.
        scope.d = DispatchLambda(currentModifier, imageUri, onClick, changed, defaultFlags, 3)
    }
}

/**
 * These corner values are 7 for LargeAdImage and 5 for AdImage.
 */
private val largeCornerShape = y.f_2.a(7)
private val smallCornerShape = y.f_2.a(5)
