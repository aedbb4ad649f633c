/*
 * Receives a single loaded file list. It resets the search adapter's filterSource to empty and
 * replaces the adapter's items with the list. Errors go to recordException2.
 */
package app.keypad;

import adapter.SearchAdapter;
import app.graphics.ViewHelper;
import com.aldelio.notecal.ui.fragment.FindFileDialog;

import java.util.List;

public final class FindFileResultObserver implements A5.SingleObserverBridge
{
	public final FindFileDialog dialog;

	public FindFileResultObserver(FindFileDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void b(C5.DisposableBridge disposable)
	{

	}

	@Override
	public final void onError(Throwable throwable)
	{
		ViewHelper.recordException2(throwable);
	}

	@Override
	public final void onSuccess(Object o)
	{
		List<?> list = (List<?>) o;
		SearchAdapter adapter = dialog.searchAdapter;
		adapter.filterSource = "";
		// Clearing before adding replaces the shown items rather than appending.
		adapter.clear();
		adapter.addAllItems(list);
	}
}
