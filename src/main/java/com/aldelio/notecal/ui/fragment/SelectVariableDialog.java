/*
 * Shows a cancellable list of variables and sends the key of the picked entry to the hosting
 * activity. show stores the variable map in the arguments, and onAttach keeps the activity as a
 * weak KeyEventHandler. onCreateDialog uses that same object as the VariableProvider, and its
 * variables plus the stored map feed the search adapter. onItemClick passes the entry key on and
 * dismisses, while onDestroyView and onDetach release the binding and the handler.
 */
package com.aldelio.notecal.ui.fragment;

import adapter.SearchAdapter;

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
import callback.VariableProvider;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

import app.keypad.DialogClickListener;

import app.graphics.ViewHelper;

import app.math.BigDecimalUtils;

public class SelectVariableDialog extends DialogFragment
  implements AdapterView.OnItemClickListener
{
  @BindView(2131296735)
  ListView listView;
  public Unbinder binding;
  public WeakReference<KeyEventHandler> listenerRef;

  public static void show(FragmentManager fragmentManager, LinkedHashMap variables)
  {
    try
    {
      SelectVariableDialog dialog = new SelectVariableDialog();
      Bundle bundle = new Bundle();
      // The map is stored as a Serializable, so onCreateDialog must read it back with a cast to
      // LinkedHashMap.
      bundle.putSerializable("SelectVariableDialog.BUNDLE_VARIABLES", variables);
      dialog.setArguments(bundle);
      BigDecimalUtils.showDialog(fragmentManager, dialog, "SelectVariableDialog");
    }
    catch (Exception e)
    {
      ViewHelper.recordException2(e);
    }
  }

  @Override
  public final void onAttach(Context context)
  {
    super.onAttach(context);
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
    LinkedHashMap variables = (LinkedHashMap)getArguments().getSerializable("SelectVariableDialog.BUNDLE_VARIABLES");
    // The assignment compiles because KeyEventHandler is also a VariableProvider. If the activity
    // is gone, the list gets no adapter and shows nothing.
    VariableProvider variableProvider = this.listenerRef.get();
    if (variableProvider != null)
    {
      SearchAdapter adapter = new SearchAdapter(getActivity(), variableProvider.getVariables(), variables);
      this.listView.setAdapter(adapter);
      this.listView.setOnItemClickListener(this);
    }
    AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
    builder.params.view = view;
    builder.setNegativeButton(2131820599, new DialogClickListener(this, 8));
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
    // Adapter items are map entries; only the entry key, cast to String, reaches the handler.
    Map.Entry entry = (Map.Entry)parent.getItemAtPosition(position);
    if (this.listenerRef != null)
    {
      KeyEventHandler listener = this.listenerRef.get();
      if (listener != null)
        listener.onValueSelected((String)entry.getKey());
    }
    // Dismisses even when no handler remains, without failing after the state has been saved.
    dismissAllowingStateLoss();
  }
}
