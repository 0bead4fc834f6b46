/*
 * Supplies the asset descriptions for NativeAdOrtbRequestRequirements. Four shared values are
 * built through ia.l_2.y from lambdas. The factory methods each return a new Data or Image asset
 * with fixed numbers.
 */
package com.moloco.sdk.internal.publisher.nativead;

import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements;

public abstract class NativeAdRequirements
{
    public static final d9.l_2 titleRequirement = ia.l_2.y(TitleRequirementLambda.INSTANCE);

    public static final d9.l_2 bodyRequirement = ia.l_2.y(BodyRequirementLambda.INSTANCE);

    public static final d9.l_2 imageRequirement = ia.l_2.y(ImageRequirementLambda.INSTANCE);

    public static final d9.l_2 ratingRequirement = ia.l_2.y(RatingRequirementLambda.INSTANCE);

    /**
     * Each call builds a new object, so callers never share one instance. Among the Data assets
     * here, only the title passes true as its boolean argument.
     */
    public static NativeAdOrtbRequestRequirements.Requirements.Asset.Data titleAsset() {
        return new NativeAdOrtbRequestRequirements.Requirements.Asset.Data(8, true, 12, 100);
    }

    public static NativeAdOrtbRequestRequirements.Requirements.Asset.Data bodyAsset() {
        return new NativeAdOrtbRequestRequirements.Requirements.Asset.Data(6, false, 2, 150);
    }

    public static NativeAdOrtbRequestRequirements.Requirements.Asset.Image imageAsset() {
        return new NativeAdOrtbRequestRequirements.Requirements.Asset.Image(0, true, 1);
    }

    public static NativeAdOrtbRequestRequirements.Requirements.Asset.Data ratingAsset() {
        return new NativeAdOrtbRequestRequirements.Requirements.Asset.Data(7, false, 3, 5);
    }

    public static NativeAdOrtbRequestRequirements.Requirements.Asset.Data ctaAsset() {
        return new NativeAdOrtbRequestRequirements.Requirements.Asset.Data(5, false, 1, 25);
    }
}
