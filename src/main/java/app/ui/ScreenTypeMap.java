/*
 * Maps each ScreenType ordinal to a switch case number: PHONE 1, TABLET_7 2, TABLET_10 3. Each
 * store catches NoSuchFieldError, so a constant absent at run time leaves its slot at 0.
 */
package app.ui;

import com.aldelio.notecal.model.ScreenType;

public abstract class ScreenTypeMap {

	public static final int[] $SwitchMap$com$burton999$notecal$model$ScreenType = new int[ScreenType.values().length];

	static {
		try {
			$SwitchMap$com$burton999$notecal$model$ScreenType[ScreenType.PHONE.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$burton999$notecal$model$ScreenType[ScreenType.TABLET_7.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$burton999$notecal$model$ScreenType[ScreenType.TABLET_10.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
	}
}
