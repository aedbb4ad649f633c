/*
 * Product information screen that inflates a layout and binds its views with ButterKnife;
 * refresh() has nothing to update.
 */
package app.keypad;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import com.aldelio.notecal.R;

public class ProductInfoFragment extends BaseProductFragment
{

	public Unbinder unbinder;

	@Override
	public final void refresh()
	{
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View inflatedView = inflater.inflate(R.layout.layout_product_info_view, container, false);
		this.unbinder = ButterKnife.bind(this, inflatedView);

		return inflatedView;
	}

	@Override
	public final void onDestroyView()
	{
		super.onDestroyView();
		// The null check covers a view that was never created; unbinding releases the bound views
		// when the view goes away.
		if (this.unbinder != null)
			this.unbinder.unbind();
	}
}
