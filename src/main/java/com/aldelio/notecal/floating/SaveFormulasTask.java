/*
 * Saves the formulas typed into the floating calculator and then clears its saved state.
 */
package com.aldelio.notecal.floating;

import android.content.Context;
import android.text.TextUtils;

import app.notes.NoteSaver;

import com.aldelio.notecal.model.CalculationNote;

import q2.RunOnClickListener;

/**
 * Save data
 */
public final class SaveFormulasTask extends RunOnClickListener {
	public final FloatingCalculatorView view;
	public final Context context;

	public SaveFormulasTask(final FloatingCalculatorView view, final Context context) {
		this.view = view;
		this.context = context;
	}

	@Override
	public void a() {
		// Empty text does nothing at all, not even clearing the saved state.
		if(!TextUtils.isEmpty(this.view.editFormulas.getText())) {
			CalculationNote note = this.view.note;
			// Without a loaded note, a new DRAFT note is built from the text; an existing note has
			// its formulas replaced with the text.
			if(note==null) {
				note = new CalculationNote(CalculationNote.CalculationNoteType.DRAFT, this.view.editFormulas.getText().toString());
			}
			else {
				note.setFormulas(this.view.editFormulas.getText().toString());
			}

			// Only non-draft notes are written through NoteSaver, with SaveNoteObserver clearing
			// the state afterwards; drafts skip saving and clear the state at once.
			if(!note.isDraft()) {
				new J5.CompletableCreateBridge(new NoteSaver(note), 0)
						.f(V5.SchedulersBridge.b)
						.c(B5.AndroidSchedulersBridge.a())
						.d(new SaveNoteObserver(this));
			}
			else {
				FloatingCalculatorView.clearSavedState(this.view, true);
			}
		}
	}
}
