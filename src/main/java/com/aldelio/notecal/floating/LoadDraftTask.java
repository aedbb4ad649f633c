/*
 * Starts a chain from a new NoteListLoader and ends it with a FloatingCallback built from this
 * task in mode 1; the view and context fields serve code that later reaches back to the task.
 */
package com.aldelio.notecal.floating;

import android.content.Context;

import app.notes.NoteListLoader;

import q2.RunOnClickListener;

/**
 * Task draft
 */
public final class LoadDraftTask extends RunOnClickListener {
	public final FloatingCalculatorView view;
	public final Context context;
	public final int count;

	public LoadDraftTask(FloatingCalculatorView view, Context context, int count) {
		this.view = view;
		this.context = context;
		this.count = count;
	}

	@Override
	public void a() {
		new O5.SingleCreateBridge(new NoteListLoader(), 0)
				.d(V5.SchedulersBridge.b)
				.b(B5.AndroidSchedulersBridge.a())
				.a(new FloatingCallback(this, 1));
	}
}
