/*
 * RecyclerView holder that looks up its one TextView child at construction, so binding code can
 * set its text directly.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class TextViewHolder2 extends ViewHolder
{
	public final TextView textView;

	public TextViewHolder2(View view)
	{
		super(view);
		this.textView = (TextView) view.findViewById(2131296635);
	}
}
