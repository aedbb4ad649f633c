/*
 * Receives the single result of an asynchronous load and acts on it in one of two ways, chosen by
 * kind. With kind 0 the target is the floating calculator: a loaded note replaces the calculator's
 * state, and a failure shows an error toast. With any other kind the target is a LoadDraftTask:
 * the result list is shown in a themed popup list that replaces the task's view on screen, and a
 * failure is only recorded.
 */
package com.aldelio.notecal.floating;

import reactive.SingleCallback;

import disposal.SubscriptionHandle;

import app.keypad2.Toasts;
import app.ui.SelectorAdapter;
import app.util.CommonUtils;

import app.math.BigDecimalUtils;

import app.graphics.ViewHelper;

import android.graphics.Color;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.CalculationNote;

import java.util.List;

public final class FloatingCallback implements SingleCallback {
    
    /**
     * 0 selects the note-loading path; any other value selects the popup list path.
     */
    public final int kind;
    /**
     * A FloatingCalculatorView when kind is 0, otherwise a LoadDraftTask; the casts below depend
     * on this pairing.
     */
    public final Object target;
    
    /**
     * No subscription handle is kept, so this callback cannot cancel the work it waits on.
     */
    @Override
    public void onSubscribe(SubscriptionHandle subscription) {
    }
    
    @Override
    public void onError(Throwable ex) {
	int kind = this.kind;
	Object arg0 = this.target;
	if (kind != 0) {
	    ViewHelper.recordException(ex);
	    return;
	}
	Toasts.showErrorRes(((FloatingCalculatorView) arg0).context, 2131821777);
    }
    
    @Override
    public void onSuccess(Object data) {
	int kind = this.kind;
	Object arg0 = this.target;
	switch (kind) {
	case 0:
	    CalculationNote note = (CalculationNote) data;
	    // A null result leaves the calculator untouched.
	    if (note != null) {
	        FloatingCalculatorView calc = (FloatingCalculatorView) arg0;
	        // The old saved state is cleared before the new note is loaded, and saveState runs
	        // last so the stored state matches the editor text just set.
	        FloatingCalculatorView.clearSavedState(calc, false);
	        calc.loadNote(note);
	        calc.editFormulas.setText(note.getFormulas());
	        calc.saveState();
	    }
	    return;
	default:
	    List result = (List) data;
	    LoadDraftTask task = (LoadDraftTask) arg0;
	    LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(task.context, 2131886092));
	    WindowManager.LayoutParams params = new WindowManager.LayoutParams(-2, -2, task.count, 65824, -2);
	    params.x = 0;
	    params.y = 0;
	    // The inflated popup is kept on the task's view so other handlers can reach it.
	    task.view.popupView = inflater.inflate(2131492960, null);
	    TextView title = (TextView) task.view.popupView.findViewById(R.id.textTitle);
	    ListView listView = (ListView) task.view.popupView.findViewById(R.id.listView);
	    // With an empty result the list shows its "no results" view instead of rows.
	    listView.setEmptyView(task.view.popupView.findViewById(R.id.textNoResults));
	    View cancelButton = task.view.popupView.findViewById(R.id.btnCancel);
	    FloatingCalculatorActionTask action = new FloatingCalculatorActionTask(this, 2);
	    cancelButton.setOnClickListener(action);
	    // Both themes use alpha 224 of 255, so the popup and its title are slightly see-through.
	    if (BigDecimalUtils.isDarkTheme(task.view.getContext())) {
	        task.view.popupView.setBackgroundColor(Color.argb(224, 18, 18, 18));
	        title.setTextColor(Color.argb(224, 255, 255, 255));
	    } else {
	        task.view.popupView.setBackgroundColor(Color.argb(224, 255, 255, 255));
	        title.setTextColor(Color.argb(224, 18, 18, 18));
	    }
	    // The adapter is cleared before the results are added, so only this result set is listed.
	    SelectorAdapter adapter = new SelectorAdapter(new ContextThemeWrapper(task.context, 2131886092), 4);
	    adapter.clear();
	    adapter.addAllItems(result);
	    listView.setAdapter(adapter);
	    listView.setOnItemClickListener(task.view);
	    WindowManager windowManager = task.view.windowManager;
	    // The task's view is taken off screen before the popup is added, so the popup replaces it.
	    CommonUtils.removeViewSafely(windowManager, task.view);
	    CommonUtils.addViewSafely(windowManager, task.view.popupView, params);
	    return;
	}
    }
    
    public FloatingCallback(Object arg0, int kind) {
	this.kind = kind;
	this.target = arg0;
    }
}
