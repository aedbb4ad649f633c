/*
 * Shows a cancellable list of user-defined list items and passes the chosen item's value to the
 * hosting activity. show puts the list's items into the fragment arguments. onAttach keeps the
 * activity as a weakly held KeyEventHandler, which onCreateDialog needs before it attaches the
 * adapter. onItemClick reports the value through that handler and closes the dialog, and
 * onDestroyView and onDetach release the view binding and the handler.
 */
package com.aldelio.notecal.ui.fragment;

import adapter.UserDefinedListAdapter;

import app.view.AlertDialogBuilder;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import callback.KeyEventHandler;

import com.aldelio.notecal.model.UserDefinedActionCommand;
import com.aldelio.notecal.model.UserDefinedList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.keypad.DialogClickListener;

import app.graphics.ViewHelper;

import app.math.BigDecimalUtils;

public class SelectUserDefinedListDialog extends DialogFragment
  implements AdapterView.OnItemClickListener
{
  @BindView(2131296735)
  ListView listView;
  public Unbinder binding;
  /**
   * Weak, so the dialog does not keep the activity alive. It is set in onAttach and cleared in
   * onDetach, and its referent is checked for null before each use.
   */
  public WeakReference<KeyEventHandler> listenerRef;

  public static void show(FragmentManager fragmentManager, UserDefinedList list)
  {
    try
    {
      SelectUserDefinedListDialog dialog = new SelectUserDefinedListDialog();
      Bundle bundle = new Bundle();
      // The items are copied into a new ArrayList because the bundle stores only ArrayLists.
      // Keeping them in the arguments lets them survive the fragment being recreated.
      bundle.putParcelableArrayList("SelectUserDefinedListDialog.BUNDLE_VALUES", new ArrayList(list.getItems()));
      dialog.setArguments(bundle);
      BigDecimalUtils.showDialog(fragmentManager, dialog, "SelectUserDefinedListDialog");
    }
    catch (Exception e)
    {
      // Any failure, such as a null list, is recorded and the dialog is not shown.
      ViewHelper.recordException2(e);
    }
  }

  @Override
  public final void onAttach(Context context)
  {
    super.onAttach(context);
    // The host must implement KeyEventHandler; otherwise attaching fails with a RuntimeException.
    if ((context instanceof KeyEventHandler))
    {
      this.listenerRef = new WeakReference(context);
      return;
    }
    throw new RuntimeException("Parent activity must implement the OnSelectVariableListener");
  }

  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState)
  {
    View view = getActivity().getLayoutInflater().inflate(2131492978, null, false);
    this.binding = ButterKnife.bind(this, view);
    ArrayList values = getArguments().getParcelableArrayList("SelectUserDefinedListDialog.BUNDLE_VALUES");
    // Without a live handler, the list gets no adapter and no click handler, so the dialog opens
    // with an empty list.
    if (this.listenerRef.get() != null)
    {
      UserDefinedListAdapter adapter = new UserDefinedListAdapter(getActivity(), values);
      this.listView.setAdapter(adapter);
      this.listView.setOnItemClickListener(this);
    }
    AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
    builder.params.view = view;
    builder.setNegativeButton(2131820599, new DialogClickListener(this, 7));
    Dialog dialog = builder.create();
    dialog.setCancelable(true);
    return dialog;
  }

  @Override
  public final void onDestroyView()
  {
    super.onDestroyView();
    Unbinder unbinder = this.binding;
    if (unbinder != null)
      unbinder.unbind();
  }

  @Override
  public final void onDetach()
  {
    super.onDetach();
    if (this.listenerRef != null)
      this.listenerRef.clear();
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Stored values mark line breaks with the RETURN command's text, which is turned into real
    // newlines before the value is passed on.
    String value = ((UserDefinedList.UserDefinedListItem)parent.getItemAtPosition(position)).getValue().replace(UserDefinedActionCommand.RETURN.getValue(), "\n");
    if (this.listenerRef != null)
    {
      KeyEventHandler listener = this.listenerRef.get();
      if (listener != null)
        listener.onValueSelected(value);
    }
    // Closes the dialog even when no handler is left. Unlike dismiss, this does not fail if the
    // activity state has already been saved.
    dismissAllowingStateLoss();
  }
}
