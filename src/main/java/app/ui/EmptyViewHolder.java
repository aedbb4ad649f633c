/*
 * RecyclerView holder that only wraps a view and looks up no children.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class EmptyViewHolder extends ViewHolder
{
	public EmptyViewHolder(View view)
	{
		super(view);
	}
}
