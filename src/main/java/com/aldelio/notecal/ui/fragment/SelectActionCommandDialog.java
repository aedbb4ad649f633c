/*
 * Shows a cancelable list of action commands, hands the tapped one to the host activity and
 * closes. onAttach requires the host to implement OnSelectActionCommandListener and keeps it only
 * through a weak reference, which onDetach clears. onItemClick reaches the host through that
 * reference, so a tap after detach only dismisses.
 */
package com.aldelio.notecal.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import app.keypad.DialogClickListener;
import app.ui.SelectorAdapter;
import app.view.AlertDialogBuilder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import listener.OnSelectActionCommandListener;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.UserDefinedActionCommand;
import com.aldelio.notecal.ui.activity.UserDefinedActionEditorPreferenceActivity;

import java.lang.ref.WeakReference;

public class SelectActionCommandDialog extends DialogFragment implements AdapterView.OnItemClickListener {

  @BindView(R.id.list) ListView listView;

  public Unbinder unbinder;
  /**
   * Weak, so the dialog does not keep its host alive. It is set in onAttach.
   */
  public WeakReference<OnSelectActionCommandListener> listenerRef;

  @Override public void onAttach(Context activity) {
    super.onAttach(activity);
    // Attaching fails with a RuntimeException when the host lacks the interface, so later code can
    // rely on it.
    if (!(activity instanceof OnSelectActionCommandListener)) {
      throw new RuntimeException(
          "Parent activity must implement the OnSelectActionCommandListener");
    }
    this.listenerRef = new WeakReference<>(((OnSelectActionCommandListener)activity));
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_list_view, null, false);
    this.unbinder = ButterKnife.bind(this, view);

    SelectorAdapter adapter = new SelectorAdapter(getActivity());
    this.listView.setAdapter(adapter);
    // The dialog itself receives item taps through onItemClick.
    this.listView.setOnItemClickListener(this);

    AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
    builder.params.view = view;
    // The positive button carries the Cancel label and is handled by DialogClickListener with code
    // 4.
    builder.setPositiveButton(R.string.text_cancel, new DialogClickListener(this, 4));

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
  public void onDetach() {
    super.onDetach();
    if (this.listenerRef != null) {
      // Once cleared, get() returns null, so a later tap skips the host call and only dismisses.
      this.listenerRef.clear();
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    UserDefinedActionCommand actionCommand = (UserDefinedActionCommand)parent.getItemAtPosition(position);
    if (this.listenerRef != null) {
      OnSelectActionCommandListener listener = this.listenerRef.get();
      if (listener!= null) {
        // The host must be a UserDefinedActionEditorPreferenceActivity; implementing the interface
        // alone makes this cast throw ClassCastException.
        UserDefinedActionEditorPreferenceActivity activity = (UserDefinedActionEditorPreferenceActivity)listener;
        activity.replaceSelection(actionCommand);
      }
    }
    // Runs whether or not the host was reached. State loss is allowed, so dismissing after the
    // host saved its state does not throw.
    this.dismissAllowingStateLoss();
  }
}
