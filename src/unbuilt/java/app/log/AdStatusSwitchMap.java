/*
 * Builds two static lookup tables that turn constant positions into dense case numbers, filled
 * once when the class loads. Each store sits in its own try block catching NoSuchFieldError, so a
 * constant absent at run time leaves its slot at 0 and the remaining stores still run instead of
 * class initialisation failing. The first table is keyed by the ad status enum's ordinals; the
 * second, codeMap, by position in the array that TableNames.valuesOf(23) returns.
 */
package app.log;

import com.ixrilin.ad.IxriLinStarAdsStatus;

import app.tables.TableNames;

public abstract class AdStatusSwitchMap
{
	/**
	 * Indexed by IxriLinStarAdsStatus ordinal and sized from values(), so every constant has a
	 * slot. Ad_None maps to 1, Ad_Ready to 2, and so on up to Ad_Click at 7.
	 */
	public static final int[] $SwitchMap$com$ixrilin$ad$IxriLinStarAdsStatus =
		new int[IxriLinStarAdsStatus.values().length];

	/**
	 * Position i holds i + 1 for positions 0 through 21, so codeMap[5] is 6; any slot past 21
	 * keeps the default 0.
	 */
	public static final int[] codeMap;

	static
	{
		try
		{
			// In either table a value of 0 means no case number was assigned for that position.
			$SwitchMap$com$ixrilin$ad$IxriLinStarAdsStatus[IxriLinStarAdsStatus.Ad_None.ordinal()] = 1;
		} catch (NoSuchFieldError ignored)
		{}
		try
		{
			$SwitchMap$com$ixrilin$ad$IxriLinStarAdsStatus[IxriLinStarAdsStatus.Ad_Ready.ordinal()] = 2;
		} catch (NoSuchFieldError ignored)
		{}
		try
		{
			$SwitchMap$com$ixrilin$ad$IxriLinStarAdsStatus[IxriLinStarAdsStatus.Ad_Show.ordinal()] = 3;
		} catch (NoSuchFieldError ignored)
		{}
		try
		{
			$SwitchMap$com$ixrilin$ad$IxriLinStarAdsStatus[IxriLinStarAdsStatus.Ad_Close.ordinal()] = 4;
		} catch (NoSuchFieldError ignored)
		{}
		try
		{
			$SwitchMap$com$ixrilin$ad$IxriLinStarAdsStatus[IxriLinStarAdsStatus.Ad_Failed.ordinal()] = 5;
		} catch (NoSuchFieldError ignored)
		{}
		try
		{
			$SwitchMap$com$ixrilin$ad$IxriLinStarAdsStatus[IxriLinStarAdsStatus.Ad_Try.ordinal()] = 6;
		} catch (NoSuchFieldError ignored)
		{}
		try
		{
			$SwitchMap$com$ixrilin$ad$IxriLinStarAdsStatus[IxriLinStarAdsStatus.Ad_Click.ordinal()] = 7;
		} catch (NoSuchFieldError ignored)
		{}
		// The length comes from the returned array rather than a fixed count, so it decides how
		// many slots exist beyond those filled below.
		codeMap = new int[TableNames.valuesOf(23).length];
		try
		{
			codeMap[0] = 1;
		} catch (NoSuchFieldError ignored)
		{}
		try
		{
			codeMap[1] = 2;
		} catch (NoSuchFieldError ignored)
		{}
		try
		{
			codeMap[2] = 3;
		} catch (NoSuchFieldError ignored)
		{}
		try
		{
			codeMap[3] = 4;
		} catch (NoSuchFieldError ignored)
		{}
		try
		{
			codeMap[4] = 5;
		} catch (NoSuchFieldError ignored)
		{}
		try
		{
			codeMap[5] = 6;
		} catch (NoSuchFieldError ignored)
		{}
		try
		{
			codeMap[6] = 7;
		} catch (NoSuchFieldError ignored)
		{}
		try
		{
			codeMap[7] = 8;
		} catch (NoSuchFieldError ignored)
		{}
		try
		{
			codeMap[8] = 9;
		} catch (NoSuchFieldError ignored)
		{}
		try
		{
			codeMap[9] = 10;
		} catch (NoSuchFieldError ignored)
		{}
		try
		{
			codeMap[10] = 11;
		} catch (NoSuchFieldError ignored)
		{}
		try
		{
			codeMap[11] = 12;
		} catch (NoSuchFieldError ignored)
		{}
		try
		{
			codeMap[12] = 13;
		} catch (NoSuchFieldError ignored)
		{}
		try
		{
			codeMap[13] = 14;
		} catch (NoSuchFieldError ignored)
		{}
		try
		{
			codeMap[14] = 15;
		} catch (NoSuchFieldError ignored)
		{}
		try
		{
			codeMap[15] = 16;
		} catch (NoSuchFieldError ignored)
		{}
		try
		{
			codeMap[16] = 17;
		} catch (NoSuchFieldError ignored)
		{}
		try
		{
			codeMap[17] = 18;
		} catch (NoSuchFieldError ignored)
		{}
		try
		{
			codeMap[18] = 19;
		} catch (NoSuchFieldError ignored)
		{}
		try
		{
			codeMap[19] = 20;
		} catch (NoSuchFieldError ignored)
		{}
		try
		{
			codeMap[20] = 21;
		} catch (NoSuchFieldError ignored)
		{}
		try
		{
			codeMap[21] = 22;
		} catch (NoSuchFieldError ignored)
		{}
	}
}
