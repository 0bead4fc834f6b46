/*
 * Integer codes for ad kinds, held as constants on an annotation so callers pass and compare plain
 * ints.
 */
package com.ixrilin.ad;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Uses of this annotation are dropped at compile time; the fields are compile-time constants
 * inlined where read.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface IxriLinStarAdsType {

    /**
     * Low codes are not declared in numeric order, and 10 is unused.
     */
    int AT_Banner_Top = 1;
    int AT_Banner_Bottom = 2;
    int CollapsibleBanner = 16;
    int CollapsibleBannerTop = 17;

    int AT_Interstitial = 3;

    int AT_IntGraphic = 14;

    int AT_Native_Int = 13;

    int AT_Int_RewardVideo = 12;

    int AT_RewardVideo = 4;

    int AT_FullScreenVideo = 6;

    int AT_Native = 5;

    int AT_Interactive = 11;

    int AT_Banner_Native = 8;

    int AT_Banner_Native_Top = 9;

    /**
     * Later codes sit in blocks of one hundred.
     */
    int Cross_Card = 100;

    int Cross_Folder = 101;

    int Cross_Icon = 102;

    int Cross_Icons = 103;

    int Cross_Float = 104;

    int IA_Icon = 201;

    int IA_Interactive = 202;

    int IA_Wall = 203;

    int H5GameIcon = 301;

    int H5GameLast = 399;

    int Icon_AppLuck = 401;


    int StarFavorSplash = 15;

    int AT_Splash = 7;

}
