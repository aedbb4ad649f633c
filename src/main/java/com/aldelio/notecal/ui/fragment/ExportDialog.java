/*
 * Shows an export dialog for a formulas string passed in at creation. newInstance stores the
 * string in the fragment arguments and adds the fragment under a tag. onCreateDialog reads the
 * string back, inflates the layout and binds its three checkboxes. It then gives the fragment and
 * the string to the export and copy button listeners. onDestroyView releases the binding.
 */
package com.aldelio.notecal.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aldelio.notecal.pro.R;

public class ExportDialog extends DialogFragment {

  /**
   * Argument key prefixed with the class's simple name, so it reads ExportDialog.FORMULAS.
   */
  private static final String formulasKey = ExportDialog.class.getSimpleName() + ".FORMULAS";

  @BindView(R.id.check_is_formatting)
  CheckBox checkIsFormatting;

  @BindView(R.id.check_is_output_answer)
  CheckBox checkIsOutputAnswer;

  @BindView(R.id.check_is_output_total)
  CheckBox getCheckIsOutputTotal;

  private Unbinder unbinder;

  public static void newInstance(FragmentManager fm, String formulas) {
    ExportDialog fragment = new ExportDialog();
    Bundle bundle = new Bundle();
    bundle.putString(formulasKey, formulas);
    fragment.setArguments(bundle);

    FragmentTransaction transaction = fm.beginTransaction();
    transaction.add(fragment, "ExportDialog");
    // commitAllowingStateLoss lets the dialog be added even after the host's state was saved. The
    // cost is that the transaction is lost if the host is then restored.
    transaction.commitAllowingStateLoss();
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    String formulas = getArguments().getString(formulasKey);

    View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_export_dialog, null, false);
    unbinder = ButterKnife.bind(this, view);

    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setView(view);
    builder.setPositiveButton(R.string.export_button, new ExportPositiveListener(this, formulas));
    builder.setNegativeButton(R.string.copy_button, new ExportNegativeListener(this, formulas));
    builder.setNeutralButton(R.string.common_cancel, null);

    return builder.create();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    if (unbinder != null) {
      unbinder.unbind();
    }
  }
}
