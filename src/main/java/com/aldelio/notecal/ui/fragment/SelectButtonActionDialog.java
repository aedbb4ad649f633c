/*
 * Lets the user pick a ButtonAction from an expandable list and reports the choice, tagged with a
 * caller-supplied request id, to a listener. newInstance stores the id in the arguments. onAttach
 * resolves the listener, preferring the parent fragment over the activity, and holds it weakly.
 * onCreateDialog reads the id back and fills the list from a ButtonActionAdapter. A child click
 * forwards the selected action and dismisses the dialog, and onDetach clears the reference.
 */
package com.aldelio.notecal.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aldelio.notecal.model.ButtonAction;
import com.aldelio.notecal.pro.R;
import com.aldelio.notecal.ui.adapter.ButtonActionAdapter;

import java.lang.ref.WeakReference;

public class SelectButtonActionDialog extends DialogFragment implements ExpandableListView.OnChildClickListener {

  @BindView(R.id.expandable_list_view)
  ExpandableListView expandableListView;

  private ButtonActionAdapter adapter;

  private Unbinder unbinder;

  /**
   * Read from the arguments in onCreateDialog and echoed back unchanged with each selection.
   */
  int requestId;

  /**
   * Weak, so the dialog does not keep its parent fragment or activity alive; set in onAttach and
   * cleared in onDetach.
   */
  WeakReference<ButtonActionListener> listener;

  public static void newInstance(FragmentManager fm, int requestId) {
    SelectButtonActionDialog fragment = new SelectButtonActionDialog();
    Bundle bundle = new Bundle();
    bundle.putInt("REQUEST_ID", requestId);
    fragment.setArguments(bundle);

    FragmentTransaction transaction = fm.beginTransaction();
    transaction.add(fragment, "SelectButtonActionDialog");
    transaction.commitAllowingStateLoss();
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    requestId = getArguments().getInt("REQUEST_ID");

    View view = getActivity().getLayoutInflater().inflate(R.layout.
        fragment_select_button_action_dialog, null, false);
    unbinder = ButterKnife.bind(this, view);

    this.adapter = new ButtonActionAdapter(getActivity());
    expandableListView.setAdapter(adapter);
    expandableListView.setOnChildClickListener(this);

    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle(R.string.select_button_action_dialog_title);
    builder.setView(view);
    builder.setPositiveButton(R.string.common_unassign, new UnassignButtonListener(this));
    builder.setNegativeButton(R.string.common_cancel, new CancelButtonListener(this));

    Dialog dialog = builder.create();
    dialog.setCancelable(true);

    return dialog;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    if (unbinder != null) {
      unbinder.unbind();
    }
  }

  @Override
  public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
    ButtonAction buttonAction = (ButtonAction)adapter.getChild(groupPosition, childPosition);
    // get() yields null once the reference is cleared or collected; the selection is then dropped,
    // but the dialog still dismisses.
    ButtonActionListener listener = this.listener.get();
    if(listener != null) {
      listener.onButtonActionSelected(requestId, buttonAction);
    }
    dismiss();
    // Returning false reports the click to the ExpandableListView as not handled.
    return false;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // A parent fragment, when present, becomes the listener. Otherwise the activity must implement
    // ButtonActionListener, or IllegalStateException is thrown.
    Object listener = getParentFragment();
    if(listener == null) {
      listener = getActivity();
      if(listener == null || !(listener instanceof ButtonActionListener)) {
        throw new IllegalStateException();
      }
    }

    this.listener = new WeakReference<ButtonActionListener>(((ButtonActionListener)listener));
  }

  @Override
  public void onDetach() {
    super.onDetach();
    if(this.listener != null) {
      this.listener.clear();
    }
  }
}
