/*
 * Receives one file search result. Mode 0 replaces the search adapter's contents with the received
 * list. Any other mode treats the value as a Throwable and records it.
 */
package app.keypad;

import adapter.SearchAdapter;
import app.graphics.ViewHelper;
import com.aldelio.notecal.ui.fragment.FindFileDialog;

import java.util.List;

public final class FindFileResultConsumer implements E5.ConsumerBridge
{
	public final int mode;
	public final FindFileDialog dialog;

	public FindFileResultConsumer(FindFileDialog dialog, int mode)
	{
		this.mode = mode;
		this.dialog = dialog;
	}

	@Override
	public final void accept(Object param)
	{
		switch (mode)
		{
			case 0:
				List<?> list = (List<?>) param;
				SearchAdapter adapter = dialog.searchAdapter;
				// Clearing first makes the new list replace the old one instead of adding to it.
				adapter.clear();
				adapter.addAllItems(list);
				return;

			default:
				ViewHelper.recordException2((Throwable) param);
		}
	}
}
