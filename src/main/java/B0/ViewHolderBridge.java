/*
 * Lets list holders pass their item view to RecyclerView.ViewHolder.
 */
package B0;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Bridge for RecyclerView.ViewHolder. */
public abstract class ViewHolderBridge extends RecyclerView.ViewHolder {

  public ViewHolderBridge(View itemView) {
    super(itemView);
  }
}
