/*
 * Defers work on the floating calculator until the next layout pass, then unregisters itself so it
 * runs only once. kind 0 shows the summary chosen in settings; kind 1 reloads and redraws the
 * editor if it exists; any other kind redraws the editor. The observer it unregisters from must be
 * the one it was registered on, or later layouts call it again.
 */
package com.aldelio.notecal.floating;

import android.os.Handler;
import android.view.ViewTreeObserver;

import app.calc.SummaryType;
import app.calc.ui.EditorTextWatcher;
import app.startup.AppPreferences;
import app.startup.SettingKey;

public final class FloatingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    
    public final int kind;
    public final FloatingCalculatorView calculatorView;
    
    @Override
    public void onGlobalLayout() {
	EditorTextWatcher editor;
	// 0 means summary, 1 means settings reload, and every other value means a plain redraw.
	switch (this.kind) {
	case 0:
	    SummaryType type = (SummaryType) AppPreferences.getValue(SettingKey.COMPUTATION_SUMMARIZER);
	    Handler handler = FloatingCalculatorView.uiHandler;
	    this.calculatorView.showSummary(type);
	    this.calculatorView.textSummarizer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	    break;
	case 1:
	    editor = this.calculatorView.editorController;
	    // An editor that is not created yet is skipped here, but the listener still unregisters.
	    if (editor != null) {
	        editor.reloadSettings();
	        this.calculatorView.editorController.refreshViews(true);
	    }
	    this.calculatorView.textLineNo.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	    break;
	default:
	    editor = this.calculatorView.editorController;
	    // No null check on this path, so the editor controller must exist before this kind is
	    // registered.
	    editor.refreshViews(true);
	    this.calculatorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	    break;
	}
    }
    
    public FloatingLayoutListener(FloatingCalculatorView calculatorView, int kind) {
	this.kind = kind;
	this.calculatorView = calculatorView;
    }
}
