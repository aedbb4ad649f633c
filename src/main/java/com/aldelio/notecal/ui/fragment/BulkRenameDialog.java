/*
 * Shows a dialog with one title editor per note passed under "BulkRenameDialog.NOTES". Each editor
 * is pre-filled with the title for files or the draft title otherwise. The notes and their editors
 * go, in the same order, to a DialogShowListener that handles OK, while Cancel goes to a
 * DialogClickListener. The host context must implement NoteActionListener; it is held weakly and
 * cleared on detach.
 */
package com.aldelio.notecal.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.CalculationNote;

import app.view.AlertDialogBuilder;
import app.keypad.DialogClickListener;
import app.keypad.DialogShowListener;
import app.keypad2.TitleEditLayout;
import listeners.NoteActionListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BulkRenameDialog extends DialogFragment {

  /**
   * Weak reference, set in onAttach and cleared in onDetach, so the dialog does not hold the host
   * context strongly.
   */
  public WeakReference<NoteActionListener> listenerRef;


  @BindView(R.id.linear_container)
  LinearLayout linearContainer;


  public Unbinder unbinder;


  public BulkRenameDialog() {
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);

    // Attaching to a context that does not implement NoteActionListener fails at once with a
    // RuntimeException.
    if (context instanceof NoteActionListener) {
      this.listenerRef = new WeakReference<>((NoteActionListener) context);
    }
    else {
      throw new RuntimeException("Parent activity must implement the OperationCompleteListener");
    }
  }

  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState) {
    View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_bulk_rename, null, false);
    unbinder = ButterKnife.bind(this, view);

    // An empty list yields a dialog with no editors.
    final List<CalculationNote> arrangedNotes = getArguments().getParcelableArrayList("BulkRenameDialog.NOTES");

    final List<TitleEditLayout> titleEditLayouts = new ArrayList<>();

    // Keeps titleEditLayouts aligned index for index with arrangedNotes, since both lists are
    // passed together to the show listener.
    for (CalculationNote note : arrangedNotes) {
      String title;
      if (note.isFile()) {
        title = note.getTitle();
      }
      else {
        title = note.getDraftTitle();
      }

      TitleEditLayout titleEditLayout = new TitleEditLayout(getActivity(), title);
      linearContainer.addView(titleEditLayout);
      titleEditLayouts.add(titleEditLayout);
    }


    AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
    builder.params.view = view;
    builder.positiveButton(R.string.button_ok, null);
    builder.negativeButton(R.string.button_cancel, new DialogClickListener(this, 0));
    final Dialog dialog = builder.create();


    // the positive button's action is attached once the dialog is shown
    dialog.setOnShowListener(new DialogShowListener(this, arrangedNotes, titleEditLayouts, 0));

    return dialog;
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();

    // The unbinder is null if onCreateDialog never ran.
    if (unbinder != null) {
      unbinder.unbind();
    }
  }

  @Override
  public final void onDetach() {
    super.onDetach();
    if (this.listenerRef != null) {
      this.listenerRef.clear();
    }
  }
}
