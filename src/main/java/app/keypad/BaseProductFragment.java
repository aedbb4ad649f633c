/*
 * Abstract fragment whose subclasses supply refresh() and share a title chosen by whether the pro
 * variant is installed.
 */
package app.keypad;

import androidx.fragment.app.Fragment;

import app.work2.DebugInfo;

public abstract class BaseProductFragment extends Fragment
{
	public abstract void refresh();

	public final String getAppTitle()
	{
		if (!DebugInfo.isProInstalled(getContext()))
			return "<CalcNote Pro>";

		return "[CalcNote Pro]";
	}
}
