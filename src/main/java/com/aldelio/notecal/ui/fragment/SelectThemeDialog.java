/*
 * Lists themes in a cancelable dialog. A tap applies the chosen theme, stores it as CURRENT_THEME,
 * shows a success toast saying a restart is required and closes. Unlike the other selection
 * dialogs here, it needs no host interface.
 */
package com.aldelio.notecal.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import app.keypad.DialogClickListener;
import app.keypad2.Toasts;
import app.startup.AppPreferences;
import app.startup.SettingKey;
import app.ui.SelectorAdapter;
import app.view.AlertDialogBuilder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.Theme;

public class SelectThemeDialog extends DialogFragment implements AdapterView.OnItemClickListener {

  @BindView(R.id.list) ListView listView;

  public Unbinder unbinder;

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_list_view, null, false);
    this.unbinder = ButterKnife.bind(this, view);

    // Built with the extra argument 5, unlike the single-argument SelectorAdapter used for action
    // commands.
    SelectorAdapter adapter = new SelectorAdapter(getActivity(), 5);
    this.listView.setAdapter(adapter);
    this.listView.setOnItemClickListener(this);

    AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
    builder.params.view = view;
    // Cancel is handled by DialogClickListener with code 6.
    builder.setPositiveButton(R.string.text_cancel, new DialogClickListener(this, 6));

    Dialog dialog = builder.create();
    dialog.setCancelable(true);
    return dialog;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (this.unbinder != null) {
      this.unbinder.unbind();
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Theme selectedTheme = (Theme)parent.getItemAtPosition(position);
    selectedTheme.apply();
    AppPreferences.INSTANCE.setValue(SettingKey.CURRENT_THEME, selectedTheme);
    Toasts.showSuccessRes(getActivity(), R.string.text_reflection_requires_restart);
    // State loss is allowed, so the dismissal works even after the host saved its state.
    this.dismissAllowingStateLoss();
  }
}
