package q2;

import android.view.View;

/** Click listener base of the shipped build: a click runs a(). */
public abstract class RunOnClickListener implements View.OnClickListener {

  public abstract void a();

  @Override
  public void onClick(View view) {
    a();
  }
}
