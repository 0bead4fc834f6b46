/*
 * Draws a row of star icons for a rating. StarRow lays out starCount stars in a row with onClick
 * attached, and each Star picks the filled or empty color by whether its position is within the
 * rating. StarRowCompact and StarRowWide pass 12 or 15 with the modifier to w0_2.c and then
 * delegate to StarRow. Each function packs per-argument flags into a dirty mask, may skip its
 * body, and finally stores an object built from its own arguments on the non-null result of
 * composer.s().
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import androidx.compose.ui.platform.b2_2;
import androidx.compose.ui.platform.c1_2;
import androidx.compose.ui.platform.x0_2;

import b0.u_2;

import com.live.tile.star.light.beauty.R;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdComposeUtils;

import d0.d0_2;
import d0.e0_2;
import d0.y1_2;

import ei.f0_2;

import g1.s_2;

import app.dispatch3.s0_2;
import app.dispatch3.w0_2;

/**
 * <pre>
 * Helpers to render a star rating row:
 * stars up to the rating use the filled color, the remaining stars use the empty color.
 * </pre>
 *
 * @suppress
 */
public abstract class NativeAdRatingKt {

     /**
      * Star uses this color for positions at or below the rating.
      */
     public static final long filledStarColor = NativeAdComposeUtils.color(4294952704L);

     /**
      * Star uses this color for positions above the rating.
      */
     public static final long emptyStarColor = NativeAdComposeUtils.color(4292467161L);

     /**
      * Star i of 1..starCount is filled when i <= rating, so rating 3 with starCount 5 gives three
      * filled stars, then two empty ones. A rating of zero or less leaves every star empty, and a
      * rating above starCount fills all of them. A starCount of zero or less draws no stars.
      */
     public static void StarRow(o0.m_2 modifier, int rating, int starCount, uh.a_2 onClick,
                         d0.k_2 rawComposer, int changed, int changed1) {
        int dirty;
        d0_2 composer = (d0_2) rawComposer;
        composer.V(1486822776);
        dirty = changed;
        // Each argument owns a 3-bit slot in dirty, masked by 14, 112, 896 and 7168 in turn. A set
        // bit in changed1 forces that slot to 6 (scaled by 8 per slot). Otherwise, if the caller
        // left the slot empty, the result of a composer call writes 4 or 2 into it.
        if ((changed1 & 1) != 0) {
            dirty |= 6;
        } else if ((dirty & 14) == 0) {
            dirty |= composer.f(modifier) ? 4 : 2;
        }
        if ((changed1 & 2) != 0) {
            dirty |= 48;
        } else if ((dirty & 112) == 0) {
            dirty |= composer.d(rating) ? 32 : 16;
        }
        if ((changed1 & 4) != 0) {
            dirty |= 384;
        } else if ((dirty & 896) == 0) {
            dirty |= composer.d(starCount) ? 256 : 128;
        }
        if ((changed1 & 8) != 0) {
            dirty |= 3072;
        } else if ((dirty & 7168) == 0) {
            dirty |= composer.f(onClick) ? 2048 : 1024;
        }
        // 5851 covers bit 0 plus the two outer bits of each slot, and 1170 is 2+16+128+1024, the
        // false-branch values of all four checks. The body is skipped only when every slot holds
        // that value and composer.x() returns true.
        if (!((dirty & 5851) == 1170 && composer.x())) {
            // Bit 1 of changed1 means the caller supplied no modifier, so o0.k_2.b replaces it
            // before use.
            if ((changed1 & 1) != 0) {
                modifier = o0.k_2.b;
            }
            // onClick is attached to the modifier here, so the layout below receives the combined
            // modifier.
            o0.m_2 withClick = com.google.android.play.core.appupdate.c_2.u(
                    modifier,
                    onClick
            );
            composer.U(693286680);
            s_2 rowPolicy = s0_2.a(
                    w.g_2.a,
                    o0.a_2.l,
                    composer
            );
            composer.U(-1323940314);
            z1.b_2 density = (z1.b_2) composer.j(x0_2.e);
            z1.i_2 layoutDirection = (z1.i_2) composer.j(x0_2.k);
            b2_2 viewConfiguration = (b2_2) composer.j(x0_2.o);
            i1.c_2.f8.getClass();
            i1.d_2 factory = i1.b_2.b;
            k0.d_2 materialize = NativeAdComposeUtils.materializerOf(withClick);
            // If composer.a is not a d0.e_2, e0_2.B() runs and throw null raises a
            // NullPointerException if it returns, so nothing below executes.
            if (!(composer.a instanceof d0.e_2)) {
                e0_2.B();
                throw null;
            }
            composer.W();
            if (composer.K) {
                composer.k(factory);
            } else {
                composer.h0();
            }
            composer.x = false;
            e0_2.L(composer, rowPolicy, i1.b_2.e);
            e0_2.L(composer, density, i1.b_2.d);
            e0_2.L(composer, layoutDirection, i1.b_2.f);
            m.e_2.x(
                    0,
                    materialize,
                    m.e_2.k(
                            composer,
                            viewConfiguration,
                            i1.b_2.g,
                            composer
                    ),
                    composer,
                    2058660585
            );
            composer.U(-678309503);
            composer.U(1352836544);

            // i starts at 1, so star positions are 1-based and compare directly with rating.
            for (int i = 1;
                 i <= starCount;
                 i += 1) {
                Star(
                        null,
                        i <= rating,
                        composer,
                        0,
                        1
                );
                composer.U(465537831);
                // Runs only between stars, so five stars get four of these calls and none follows
                // the last.
                if (i != starCount) {
                    f0_2.f(w0_2.f(1), composer, 6);
                }
                composer.q(false);

                // Leaves the loop at the last star before i += 1 runs, so a starCount of
                // Integer.MAX_VALUE cannot overflow i into an endless loop.
                if (i == starCount) {
                    break;
                }
            }
            m.e_2.y(composer, false, false, false, true);
            composer.q(false);
            composer.q(false);
        } else {
            composer.O();
        }
        // When composer.s() is non-null, an AdTextVariantLambda is stored on it. The lambda holds
        // the caller's changed and changed1 (not dirty) plus variant 0, while StarRowCompact and
        // StarRowWide pass 1 and 2.
        y1_2 endRestartGroup = composer.s();
        if (endRestartGroup != null) {
            AdTextVariantLambda block = new AdTextVariantLambda(
                    modifier,
                    rating,
                    starCount,
                    onClick,
                    changed,
                    changed1,
                    0
            );
            endRestartGroup.d = block;
        }
    }

     /**
      * Uses the same mask scheme with two slots, 14 for modifier and 112 for rated. Here 91 covers
      * bit 0 and the outer bits of both slots, and 18 is 2+16.
      */
     public static void Star(o0.m_2 modifier, boolean rated, d0.k_2 rawComposer,
                      int changed, int changed1) {
        int dirty;
        d0_2 composer = (d0_2) rawComposer;
        composer.V(-55628371);
        dirty = changed;
        if ((changed1 & 1) != 0) {
            dirty |= 6;
        } else if ((dirty & 14) == 0) {
            dirty |= composer.f(modifier) ? 4 : 2;
        }
        if ((changed1 & 2) != 0) {
            dirty |= 48;
        } else if ((dirty & 112) == 0) {
            dirty |= composer.g(rated) ? 32 : 16;
        }
        if (!((dirty & 91) == 18 && composer.x())) {
            if ((changed1 & 1) != 0) {
                modifier = o0.k_2.b;
            }
            // Draws R.drawable.moloco_star with the description "rating star", tinted by rated.
            // The flag argument computes dirty << 6 & 896, which moves the modifier slot from bits
            // 1-3 to bits 7-9 to match modifier's third position in this call, then ORs in 56 as a
            // fixed value.
            u_2.a(
                    c1_2.x(
                            R.drawable.moloco_star,
                            composer
                    ),
                    "rating star",
                    modifier,
                    (rated ? filledStarColor : emptyStarColor),
                    composer,
                    dirty << 6 & 896 | 56,
                    0
            );
        } else {
            composer.O();
        }
        y1_2 endRestartGroup = composer.s();
        if (endRestartGroup != null) {
            e.d_2 block = new e.d_2(modifier, rated, changed, changed1);
            endRestartGroup.d = block;
        }
    }

     /**
      * Behaves the same as StarRowWide except that it passes 12 to w0_2.c instead of 15.
      */
     public static void StarRowCompact(o0.m_2 modifier, int rating,
                                int starCount, uh.a_2 onClick, d0.k_2 rawComposer,
                                int changed, int changed1) {
        int dirty;
        d0_2 composer = (d0_2) rawComposer;
        composer.V(-703361853);
        dirty = changed;
        if ((changed1 & 1) != 0) {
            dirty |= 6;
        } else if ((dirty & 14) == 0) {
            dirty |= composer.f(modifier) ? 4 : 2;
        }
        if ((changed1 & 2) != 0) {
            dirty |= 48;
        } else if ((dirty & 112) == 0) {
            dirty |= composer.d(rating) ? 32 : 16;
        }
        if ((changed1 & 4) != 0) {
            dirty |= 384;
        } else if ((dirty & 896) == 0) {
            dirty |= composer.d(starCount) ? 256 : 128;
        }
        if ((changed1 & 8) != 0) {
            dirty |= 3072;
        } else if ((dirty & 7168) == 0) {
            dirty |= composer.f(onClick) ? 2048 : 1024;
        }
        if ((dirty & 5851) == 1170 && composer.x()) {
            composer.O();
        } else {
            if ((changed1 & 1) != 0) {
                modifier = o0.k_2.b;
            }
            // The rating, starCount and onClick slots keep their bit positions because these
            // arguments sit in the same positions in StarRow. The modifier slot is dropped because
            // the wrapped modifier is a new value, and changed1 is 0 so StarRow applies no
            // defaults.
            StarRow(
                    w0_2.c(
                            modifier,
                            12
                    ),
                    rating,
                    starCount,
                    onClick,
                    composer,
                    dirty & 112 | dirty & 896 | dirty & 7168,
                    0
            );
        }
        y1_2 endRestartGroup = composer.s();
        if (endRestartGroup != null) {
            AdTextVariantLambda block = new AdTextVariantLambda(modifier, rating, starCount, onClick, changed, changed1, 1);
            endRestartGroup.d = block;
        }
    }

     public static void StarRowWide(o0.m_2 modifier, int rating,
                             int starCount, uh.a_2 onClick, d0.k_2 rawComposer,
                             int changed, int changed1) {
        int dirty;
        d0_2 composer = (d0_2) rawComposer;
        composer.V(-1212391577);
        dirty = changed;
        if ((changed1 & 1) != 0) {
            dirty |= 6;
        } else if ((dirty & 14) == 0) {
            dirty |= composer.f(modifier) ? 4 : 2;
        }
        if ((changed1 & 2) != 0) {
            dirty |= 48;
        } else if ((dirty & 112) == 0) {
            dirty |= composer.d(rating) ? 32 : 16;
        }
        if ((changed1 & 4) != 0) {
            dirty |= 384;
        } else if ((dirty & 896) == 0) {
            dirty |= composer.d(starCount) ? 256 : 128;
        }
        if ((changed1 & 8) != 0) {
            dirty |= 3072;
        } else if ((dirty & 7168) == 0) {
            dirty |= composer.f(onClick) ? 2048 : 1024;
        }
        if ((dirty & 5851) == 1170 && composer.x()) {
            composer.O();
        } else {
            if ((changed1 & 1) != 0) {
                modifier = o0.k_2.b;
            }
            StarRow(
                    w0_2.c(
                            modifier,
                            15
                    ),
                    rating,
                    starCount,
                    onClick,
                    composer,
                    dirty & 112 | dirty & 896 | dirty & 7168,
                    0
            );
        }
        y1_2 endRestartGroup = composer.s();
        if (endRestartGroup != null) {
            AdTextVariantLambda block = new AdTextVariantLambda(modifier, rating, starCount, onClick, changed, changed1, 2);
            endRestartGroup.d = block;
        }
    }
}
