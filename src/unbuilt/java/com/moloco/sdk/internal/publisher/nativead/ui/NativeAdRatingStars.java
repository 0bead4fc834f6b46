/*
 * Draws a rating as a row of five stars, filled up to the rating and empty after it. drawRatingBar
 * builds the row through the composer's group and node calls and makes the whole row clickable
 * through ia.l_2.e. It draws each star with drawStar and places a spacer between neighbours.
 * previewRatingBar and previewRatingBarSmall call it with a fixed L_2.c size of 12 or 15.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import C.u_2;

import E.k0;
import E.n0_2;
import E.y_2;

import U.x_2;

import Y.P_2;

import androidx.compose.ui.platform.Q_2;
import androidx.compose.ui.platform.r0_2;

import com.moloco.sdk.internal.RatingStarLambda;
import com.moloco.sdk.internal.publisher.nativead.UiUtils;

import w.J_2;
import w.L_2;

public abstract class NativeAdRatingStars
{
    public static final long filledStarColor = x_2.c(4294952704L);
    public static final long emptyStarColor = x_2.c(4292467161L);

    public static final void drawStar(P.h_2 modifier, boolean filled, E.x_2 iComposer, int changed) {
        iComposer.S(-55628371);
        // The modifier slot is forced to 6, and the star always draws with P.h_2.b. That default
        // is written back into modifier so the stored lambda receives it.
        int dirty = changed | 6 | (iComposer.f(filled) ? 32 : 16);
        if ((dirty & 91) == 18 && iComposer.w()) {
            iComposer.L();
        } else {
            P.h_2 defaultModifier = P.h_2.b;
            // Passes the resource image from Y5.q_2.C and the label "rating star", using
            // filledStarColor when filled is true and emptyStarColor otherwise.
            u_2.a(
                    Y5.q_2.C(
                            2131231459,
                            iComposer
                    ),
                    "rating star",
                    defaultModifier,
                    filled ? filledStarColor : emptyStarColor,
                    iComposer,
                    440
            );
            modifier = defaultModifier;
        }
        k0 scopeUpdateScope = iComposer.r();
        if (scopeUpdateScope == null) {
            return;
        }
        scopeUpdateScope.d = new RatingStarLambda(modifier, filled, changed);
    }

    public static final void drawRatingBar(P.j modifier, final int rating, n0_2 dispatchLambda, E.x_2 composer, int changed) {
        composer.S(1486822776);
        int dirty;
        if ((changed & 14) == 0) {
            dirty = (composer.e(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 112) == 0) {
            dirty |= composer.c(rating) ? 32 : 16;
        }
        // starCount is always 5, yet it still takes the 896 slot of the mask like a real argument.
        int starCount = 5;
        if ((changed & 896) == 0) {
            dirty |= composer.c(starCount) ? 256 : 128;
        }
        if ((changed & 7168) == 0) {
            dirty |= composer.e(dispatchLambda) ? 2048 : 1024;
        }
        // Draws unless all four slots have their lowest bit set and top bit clear (1170 =
        // 2|16|128|1024) and composer.w() returns true.
        if ((dirty & 5851) != 1170 || !composer.w()) {

            P.j modifier2 = ia.l_2.e(modifier, dispatchLambda);

            composer.R(693286680);
            h0.q_2 rowMeasurePolicy = J_2.a(
                    w.g_2.a,
                    P.a_2.l,
                    composer
            );

            composer.R(-1323940314);
            A0.b_2 density = (A0.b_2) composer.i(Q_2.e);
            A0.i_2 layoutDirection = (A0.i_2) composer.i(Q_2.k);
            r0_2 viewConfiguration = (r0_2) composer.i(Q_2.o);

            j0.c_2.d8.getClass();

            j0.d_2 constructorLambda = j0.b_2.b;
            L.d_2 content = Y5.q_2.y(modifier2);

            composer.T();
            if (composer.K) {
                composer.j(constructorLambda);
            } else {
                composer.e0();
            }

            composer.x = false;
            y_2.H(composer, rowMeasurePolicy, j0.b_2.e);
            y_2.H(composer, density, j0.b_2.d);
            y_2.H(composer, layoutDirection, j0.b_2.f);
            j0.n_2.t(0, content, j0.n_2.f(composer, viewConfiguration, j0.b_2.g, composer), composer, 2058660585);

            composer.R(-678309503);

            composer.R(1352836544);
            // Stars are numbered 1 to 5. With rating 3, stars 1 to 3 are filled and stars 4 and 5
            // are empty. A rating of 0 or below leaves all stars empty, and 5 or above fills them
            // all.
            int starIndex = 1;
            while (true) {
                drawStar(null, starIndex <= rating, composer, 0);

                composer.R(465537831);
                // A spacer of L_2.f(1) follows every star except the last, giving four gaps for
                // five stars.
                if (starIndex != starCount) {
                    // Spacing between stars
                    UiUtils.spacer(
                            composer,
                            L_2.f(1)
                    );
                }
                composer.p(false);

                // This branch is the loop's only exit and the only place the row's closing calls
                // are made. Each iteration's own R(465537831) is matched by the p(false) above it.
                if (starIndex == starCount) {
                    j0.n_2.y(composer, false, false, false, true);

                    composer.p(false);
                    composer.p(false);
                    break;
                }
                starIndex++;
            }
        } else {
            composer.L();
        }

        k0 scopeUpdateScope = composer.r();
        if (scopeUpdateScope == null) {
            return;
        }
        scopeUpdateScope.d = new P_2(modifier, rating, dispatchLambda, changed);
    }

    public static final void previewRatingBar(P.j modifier, int rating, n0_2 dispatchLambda, E.x_2 iComposer, int changed) {
        iComposer.S(-703361853);
        // Only rating, the constant 5 and dispatchLambda are checked. The modifier slot is forced
        // to 6, and the modifier is replaced by P.h_2.b before drawing.
        int dirty = changed | 6 | (iComposer.c(rating) ? 32 : 16) | (iComposer.c(5) ? 256 : 128) | (iComposer.e(dispatchLambda) ? 2048 : 1024);
        if ((dirty & 5851) == 1170 && iComposer.w()) {
            iComposer.L();
        } else {
            modifier = P.h_2.b;
            // The mask 8176 keeps the rating, star-count and lambda slots and clears bit 0 and the
            // modifier slot. As a result, drawRatingBar compares the new L_2.c modifier itself.
            drawRatingBar(L_2.c(modifier, 12), rating, dispatchLambda, iComposer, dirty & 8176);
        }

        k0 scopeUpdateScope = iComposer.r();
        if (scopeUpdateScope == null) {
            return;
        }
        scopeUpdateScope.d = new NativeImageLambda(modifier, rating, dispatchLambda, changed, 0);
    }

    public static final void previewRatingBarSmall(P.j modifier, int rating, n0_2 dispatchLambda, E.x_2 iComposer, int changed) {
        iComposer.S(-1212391577);
        int dirty = changed | 6 | (iComposer.c(rating) ? 32 : 16) | (iComposer.c(5) ? 256 : 128) | (iComposer.e(dispatchLambda) ? 2048 : 1024);
        if ((dirty & 5851) == 1170 && iComposer.w()) {
            iComposer.L();
        } else {
            modifier = P.h_2.b;
            // Same as previewRatingBar, but with L_2.c(modifier, 15) and tag 1 for
            // NativeImageLambda.
            drawRatingBar(L_2.c(modifier, 15), rating, dispatchLambda, iComposer, dirty & 8176);
        }

        k0 scopeUpdateScope = iComposer.r();
        if (scopeUpdateScope == null) {
            return;
        }
        scopeUpdateScope.d = new NativeImageLambda(modifier, rating, dispatchLambda, changed, 1);
    }
}
