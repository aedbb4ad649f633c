package B0;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Bridge for RecyclerView.ViewHolder under its shipped short name. */
public abstract class t0_2 extends RecyclerView.ViewHolder {

  public t0_2(View itemView) {
    super(itemView);
  }
}
