/*
 * Searches saved calculation notes by keyword and opens the chosen one in the host activity. show
 * puts an optional sort condition in the arguments; onCreateDialog binds the views, loads notes
 * once through a NoteDataTask whose result goes to FindFileResultObserver, and sends each typed
 * keyword through keywordSubject, a 500 ms debounce and a FileWriteTask search on a background
 * scheduler to FindFileResultConsumer callbacks on the main thread. Both subscriptions are bound
 * to scopes taken from the fragment's Lifecycle. Tapping a result hides the keyboard, has the host
 * close its drawer and open the note by id, then dismisses the dialog.
 */
package com.aldelio.notecal.ui.fragment;

import adapter.SearchAdapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import binding.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.FileSortCondition;
import com.aldelio.notecal.ui.activity.CalcNoteActivity;

import app.compat.CompatUtils;
import note.db.CalculationNoteDao;
import database.DatabaseHelper;
import app.view.AlertDialogBuilder;
import androidx.appcompat.app.AlertDialog;
import app.graphics.ViewHelper;
import io.reactivex.exceptions.Exceptions;
import listener.SelectNoteListener;
import mainthread.MainThreadSchedulers;
import app.math.BigDecimalUtils;
import observables.DebouncedObservable;
import observables.ScheduledObservable;
import observables.SubjectObservable;
import observers.CallbackObserver;
import operators.MappedObservable;
import reactive.AsyncObservable;
import reactive.AsyncScheduler;
import reactive.AsyncSingle;
import reactive.ScopeSource;
import schedulers.WorkerSchedulers;
import scope.LifecycleScope;
import scope.ScopedObserver;
import scope.ScopedSingleObserver;
import app.startup.AppPreferences;
import app.startup.SettingKey;
import singles.TaskSingle;
import helper.WindowStyler;
import subjects.EventSubject;
import app.keypad.FileWriteTask;
import app.keypad.FindFileResultConsumer;
import app.keypad.FindFileResultObserver;
import app.keypad.NoteDataTask;
import app.keypad.SoftInputShowListener;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class FindFileDialog extends DialogFragment implements AdapterView.OnItemClickListener, TextWatcher {
    public static final int INITIAL_MODE = 0;

    @BindView(R.id.list_view) ListView listView;

    @BindView(R.id.edit_keyword) EditText editKeyword;

    public Unbinder unbinder;

    /**
     * Backs the list view; onTextChanged sets its filterSource to the current keyword immediately,
     * before the debounced search returns.
     */
    public SearchAdapter searchAdapter;

    /**
     * Created in onCreateDialog before the text watcher is added, because onTextChanged emits
     * every keyword into it and the search pipeline reads from it.
     */
    public EventSubject keywordSubject;

    /**
     * A weak reference, so this field alone does not keep the host activity reachable; onDetach
     * clears it.
     */
    public WeakReference<SelectNoteListener> listenerRef;

    /**
     * Any Exception while building or showing the dialog goes to ViewHelper.recordException and is
     * not rethrown. A null sortCondition leaves the argument out, and onCreateDialog then falls
     * back to the stored preference.
     */
    public static void show(FragmentManager fragmentManager, FileSortCondition sortCondition) {
        try {
            // init fragment
            FindFileDialog dialog = new FindFileDialog();
            Bundle bundle = new Bundle();
            if (sortCondition != null) {
                // Stored by enum name and turned back into a constant with valueOf in
                // onCreateDialog.
                bundle.putString("FindFileDialog.SORT_CONDITION", sortCondition.name());
            }
            dialog.setArguments(bundle);

            // show
            BigDecimalUtils.showDialog(fragmentManager, dialog, "FindFileDialog");
        }
        catch (Exception ex) {
            ViewHelper.recordException(ex);
        }
    }

    public FindFileDialog() {}

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        // A host that is not a SelectNoteListener fails here with a RuntimeException, before any
        // note can be tapped.
        if (!(context instanceof SelectNoteListener)) {
            throw new RuntimeException("Parent activity must implement the SelectNoteListener");
        }

        this.listenerRef = new WeakReference<SelectNoteListener>((SelectNoteListener)context);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        // Inflated with no parent because the AlertDialog, not a container, hosts this view.
        View view = this.getActivity().getLayoutInflater().inflate(R.layout.dialog_find_file, null, false);
        this.unbinder = ButterKnife.bind(this, view);

        AlertDialogBuilder builder = new AlertDialogBuilder(this.getActivity());
        builder.params.view = view;
        builder.setPositiveButton(R.string.label_ok, null);

        this.searchAdapter = new SearchAdapter(this.getActivity());
        this.listView.setAdapter(searchAdapter);
        this.listView.setOnItemClickListener(this);

        this.keywordSubject = new EventSubject();
        this.editKeyword.addTextChangedListener(this);
        this.editKeyword.setOnKeyListener(new KeyListener(this, 0));

        CalculationNoteDao calculationNoteDao = new CalculationNoteDao(DatabaseHelper.instance);
        // The search sorts by the argument given to show(), or by the stored preference when none
        // was given.
        Bundle args = this.getArguments();
        String sortName = args != null ? args.getString("FindFileDialog.SORT_CONDITION") : null;
        // Example: show(fm, null) stores no key, getString returns null and the
        // FILE_SORT_CONDITION preference is used. valueOf throws IllegalArgumentException if the
        // stored name matches no constant.
        final FileSortCondition sortCondition = sortName != null
                ? FileSortCondition.valueOf(sortName)
                : (FileSortCondition) AppPreferences.getValue(SettingKey.FILE_SORT_CONDITION);

        // observe notes
        NoteDataTask noteDataTask = new NoteDataTask(0, this, calculationNoteDao);
        AsyncSingle single = new TaskSingle(noteDataTask, 0);
        AsyncScheduler background = WorkerSchedulers.background;
        // Notes are loaded once on the background scheduler, and FindFileResultObserver receives
        // the result on the main thread.
        AsyncSingle scheduledSingle = single.subscribeOn(background).observeOn(MainThreadSchedulers.get());
        LifecycleScope notesScope = WindowStyler.from(this.getLifecycle());
        FindFileResultObserver resultObserver = new FindFileResultObserver(this);
        ScopeSource notesScopeSource = notesScope.scope;
        try {
            // A NullPointerException passes through as is; otherwise a fatal error is rethrown by
            // throwIfFatal, and anything else becomes the cause of a new NullPointerException
            // without being reported.
            scheduledSingle.subscribeActual(new ScopedSingleObserver(notesScopeSource, resultObserver));
        }
        catch (NullPointerException ex) {
            throw ex;
        }
        catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(ex);
            throw npe;
        }

        // observe subject after 0.5sec
        DebouncedObservable debouncedKeywords = new SubjectObservable(this.keywordSubject)
                .debounce(500L, TimeUnit.MILLISECONDS);
        // Each debounced keyword is mapped through this task, which holds the DAO and the chosen
        // sort condition. Example: typing "t", "ta", "tax" quickly yields one search for "tax"
        // once 500 ms pass with no further change.
        FileWriteTask searchTask = new FileWriteTask(calculationNoteDao, sortCondition);
        MappedObservable mappedObservable = new MappedObservable(debouncedKeywords, searchTask);
        // The mapped search runs on the same background scheduler, and results are delivered on
        // the main thread.
        AsyncObservable observable = new ScheduledObservable(mappedObservable, background, 1)
                .observeOn(MainThreadSchedulers.get());
        LifecycleScope searchScope = WindowStyler.from(this.getLifecycle());
        FindFileResultConsumer onResult = new FindFileResultConsumer(this, 0);
        // The two consumers differ only in their code, 0 and 1, and are passed to CallbackObserver
        // in that order.
        FindFileResultConsumer onError = new FindFileResultConsumer(this, 1);
        ScopeSource searchScopeSource = searchScope.scope;
        CallbackObserver callbackObserver = new CallbackObserver(onResult, onError);
        try {
            observable.subscribeActual(new ScopedObserver(searchScopeSource, callbackObserver));
        }
        catch (NullPointerException ex) {
            throw ex;
        }
        catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            // Unlike the note-loading subscription, a non-fatal failure here is also reported
            // through CompatUtils.reportError before being wrapped.
            CompatUtils.reportError(ex);
            NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            npe.initCause(ex);
            throw npe;
        }

        final AlertDialog alertDialog = builder.create();
        // SoftInputShowListener receives both this fragment and the dialog, and runs once the
        // dialog is shown.
        alertDialog.setOnShowListener(new SoftInputShowListener(this, alertDialog));
        return alertDialog;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();

        if (this.listenerRef != null) {
            // clear() empties the reference, so an item click after detach gets null from get()
            // and skips the host callback.
            this.listenerRef.clear();
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // hide soft input
        try {
            // Errors while hiding the keyboard are swallowed so that selecting a note still goes
            // ahead.
            InputMethodManager inputMgr = (InputMethodManager)this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMgr != null) {
                inputMgr.hideSoftInputFromWindow(this.editKeyword.getWindowToken(), 0);
            }
        }
        catch (Exception ignored) {}

        // The tapped adapter item is a CalculationNote, and its id is what the activity opens.
        CalculationNote calcNote = (CalculationNote)parent.getItemAtPosition(position);
        if (this.listenerRef != null) {
            SelectNoteListener listener = this.listenerRef.get();
            if (listener != null) {
                // The host must also be a CalcNoteActivity; a SelectNoteListener of any other type
                // throws ClassCastException at this cast.
                CalcNoteActivity calcNoteActivity = (CalcNoteActivity)listener;
                calcNoteActivity.closeDrawer();
                calcNoteActivity.openNoteById(calcNote.getId());
            }
        }
        // Allowing state loss lets the dismissal go through even after the activity has saved its
        // state.
        this.dismissAllowingStateLoss();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // no op
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int count, int after) {
        // Every edit, including clearing the field to an empty string, updates the adapter filter
        // at once and feeds the debounced search.
        String keyword = s.toString();
        this.searchAdapter.filterSource = keyword;
        this.keywordSubject.emit(keyword);
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // no op
    }
}
