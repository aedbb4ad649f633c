/*
 * Lists summary types for the host editor. On a tap it stores the chosen type, shows it, refreshes
 * the editor, makes the summary visible and closes. The host must implement
 * OnSelectSummarizerListener and is held weakly from onAttach until onDetach. It is also cast to
 * CalcNoteActivity to reach its editorController, both when building the adapter and when applying
 * the choice.
 */
package com.aldelio.notecal.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import adapter.SummaryAdapter;

import app.calc.SummaryType;
import app.keypad.DialogClickListener;
import app.startup.AppPreferences;
import app.startup.SettingKey;
import app.view.AlertDialogBuilder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import listener.OnSelectSummarizerListener;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.activity.CalcNoteActivity;

import java.lang.ref.WeakReference;

public class SelectSummarizerDialog extends DialogFragment implements AdapterView.OnItemClickListener {

  @BindView(R.id.list) ListView listView;

  public Unbinder unbinder;
  public WeakReference<OnSelectSummarizerListener> listenerRef;

  @Override public void onAttach(Context activity) {
    super.onAttach(activity);
    if (!(activity instanceof OnSelectSummarizerListener)) {
      throw new RuntimeException(
          "Parent activity must implement the OnSelectSummarizerListener");
    }
    this.listenerRef = new WeakReference<>(((OnSelectSummarizerListener)activity));
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_list_view, null, false);
    this.unbinder = ButterKnife.bind(this, view);

    // onAttach runs before onCreateDialog, so listenerRef is already set here. If the host is
    // gone, the list gets no adapter or click listener and only the Cancel button remains.
    OnSelectSummarizerListener listener = this.listenerRef.get();
    if (listener != null) {
      SummaryAdapter adapter = new SummaryAdapter(getActivity(),
          ((CalcNoteActivity)listener).editorController);
      this.listView.setAdapter(adapter);
      this.listView.setOnItemClickListener(this);
    }

    AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
    builder.params.view = view;
    // Cancel is handled by DialogClickListener with code 5.
    builder.setPositiveButton(R.string.text_cancel, new DialogClickListener(this, 5));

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
      // After clearing, onItemClick stores nothing and only dismisses.
      this.listenerRef.clear();
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    SummaryType summaryType = (SummaryType)parent.getItemAtPosition(position);
    if (this.listenerRef != null) {
      OnSelectSummarizerListener listener = this.listenerRef.get();
      if (listener != null) {
        // Persist the choice and show the summary with it
        CalcNoteActivity activity = (CalcNoteActivity)listener;
        // The choice is persisted under COMPUTATION_SUMMARIZER before the activity applies it to
        // the editor.
        AppPreferences.INSTANCE.setValue(SettingKey.COMPUTATION_SUMMARIZER, summaryType);
        activity.showSummarizer(summaryType);
        activity.editorController.refresh();
        activity.editorController.setSummaryVisible(true);
      }
    }
    // Dismisses even when the host reference was empty, in which case no setting changed.
    this.dismissAllowingStateLoss();
  }
}
