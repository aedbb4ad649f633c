package app.ui;

import android.view.View;

import recycler.ViewHolder;

/**
 * Holder that keeps only the row view and looks up no children.
 */
public final class EmptyViewHolder extends ViewHolder
{
	public EmptyViewHolder(View view)
	{
		super(view);
	}
}
