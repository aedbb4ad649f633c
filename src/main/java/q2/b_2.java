package q2;

import android.view.View;

/** Click listener base of the shipped build under its short name: a click runs a(). */
public abstract class b_2 implements View.OnClickListener {

  public abstract void a();

  @Override
  public void onClick(View view) {
    a();
  }
}
