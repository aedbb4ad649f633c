/*
 * Extends a list preference with a set of integer codes and a confirmation title and message, all
 * read from styled layout attributes when the preference is inflated. The fields are
 * package-private so that other classes in this package can read them.
 */
package com.aldelio.notecal.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.preference.ListPreference;
import android.util.AttributeSet;

import com.aldelio.notecal.R;

import java.util.HashSet;
import java.util.Set;

public class ConfirmableListPreference extends ListPreference {

  /**
   * These defaults are replaced in readAttributes, and getString yields null for an attribute that
   * is absent.
   */
  String confirmTitle = "";
  String confirmMessage = "";
  /**
   * A set collapses duplicates, so a codes attribute of "1,1,2" stores {1, 2}.
   */
  final Set<Integer> confirmCodes = new HashSet<Integer>();

  public ConfirmableListPreference(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    readAttributes(context, attributeSet);
  }

  private void readAttributes(Context context, AttributeSet attributeSet) {
    TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ConfirmableListPreference, 0, 0);

    try {
      // Indexes 0 to 2 follow the attribute order of the ConfirmableListPreference styleable.
      String confirmCodes = typedArray.getString(0);
      confirmTitle = typedArray.getString(1);
      confirmMessage = typedArray.getString(2);

      // The codes attribute must be present and hold plain integers: "1,2" gives 1 and 2, while
      // "1, 2" makes parseInt throw on the leading space.
      for (String confirmCode: confirmCodes.split(",")) {
        this.confirmCodes.add(Integer.parseInt(confirmCode));
      }
    } finally {
      // Recycling in finally releases the TypedArray even when parsing throws.
      if (typedArray != null) {
        typedArray.recycle();
      }
    }
  }

}
