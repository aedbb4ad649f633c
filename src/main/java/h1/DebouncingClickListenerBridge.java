package h1;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** Bridge for ButterKnife's DebouncingOnClickListener: a is doClick. */
public abstract class DebouncingClickListenerBridge extends DebouncingOnClickListener {

  public abstract void a(View view);

  @Override
  public final void doClick(View view) {
    a(view);
  }
}
