/*
 * Maps PositionHorizontal positions to case numbers once at class load: position 1 gives 1, 2
 * gives 2, 0 gives 3 and 3 gives 4, and any further slot is left at 0. Each store is guarded
 * against NoSuchFieldError, so one failure cannot stop the rest.
 */
package app.tabs;

import app.accessors.PositionHorizontal;
import app.accessors.PositionHorizontalCompanion;

public abstract class TabPositionSwitchMap
{
	public static final int[] $EnumSwitchMapping$0;

	static
	{
		final int[] mapping = new int[PositionHorizontal.values().length];
		try
		{
			final PositionHorizontalCompanion companion = PositionHorizontal.Companion;
			mapping[1] = 1;
		}
		catch (NoSuchFieldError ignored)
		{
		}
		try
		{
			final PositionHorizontalCompanion companion = PositionHorizontal.Companion;
			mapping[2] = 2;
		}
		catch (NoSuchFieldError ignored)
		{
		}
		try
		{
			final PositionHorizontalCompanion companion = PositionHorizontal.Companion;
			mapping[0] = 3;
		}
		catch (NoSuchFieldError ignored)
		{
		}
		try
		{
			final PositionHorizontalCompanion companion = PositionHorizontal.Companion;
			mapping[3] = 4;
		}
		catch (NoSuchFieldError ignored)
		{
		}
		$EnumSwitchMapping$0 = mapping;
	}
}
