/*
 * Routes each final RecyclerView.Adapter callback to a short-named method that subclasses supply,
 * so count, view types, binding and holder creation come from a, c, j and k.
 */
package B0;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Bridge for RecyclerView.Adapter: a is getItemCount, c
 * getItemViewType, j onBindViewHolder, k onCreateViewHolder, d notifyDataSetChanged.
 */
public abstract class RecyclerAdapterBridge extends RecyclerView.Adapter<ViewHolderBridge> {

  public abstract int a();

  /**
   * Every position gets view type 0 unless a subclass overrides this.
   */
  public int c(int position) {
    return 0;
  }

  public abstract void j(ViewHolderBridge holder, int position);

  public abstract ViewHolderBridge k(RecyclerView parent, int viewType);

  public final void d() {
    notifyDataSetChanged();
  }

  @Override
  public final int getItemCount() {
    return a();
  }

  @Override
  public final int getItemViewType(int position) {
    return c(position);
  }

  @Override
  public final void onBindViewHolder(@NonNull ViewHolderBridge holder, int position) {
    j(holder, position);
  }

  @NonNull
  @Override
  public final ViewHolderBridge onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // RecyclerView passes itself as the parent, so this cast holds while the adapter is attached
    // to one.
    return k((RecyclerView) parent, viewType);
  }
}
