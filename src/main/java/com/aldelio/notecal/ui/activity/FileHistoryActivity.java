/*
 * Loads a note's revisions in the background, shows them as tabbed pages, and on Restore runs the
 * restore in the background before closing with RESULT_OK. One HistoryCallbacks instance serves
 * three roles: it is the source given to Single.create for the load, the source given to
 * Completable.create for the restore, and the binder of each tab's label. The adapter starts with
 * an empty list that only onHistoryLoaded replaces, so the pager has no pages until the load
 * succeeds. A failed load is only logged.
 */
package com.aldelio.notecal.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.aldelio.notecal.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

import app.ui.FileHistoryClickListener;
import app.ui.NoteDiffSummary;
import base.BaseActivity;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import items.ItemHolder;

/**
 * Shows the saved revisions of one note, one page each, and restores the page shown.
 */
public class FileHistoryActivity extends BaseActivity {

    /**
     * Key of the intent extra with the note's external id. onCreate reads it into externalId,
     * which is null when the extra is absent.
     */
    public static final String EXTRA_EXTERNAL_ID = "FileHistoryActivity.EXTRA_EXTERNAL_ID";

    public String externalId;
    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    public Button buttonRestore;
    public Button buttonCancel;
    public HistoryPagerAdapter adapter;
    public HistoryCallbacks callbacks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notes_activity_file_history);
        setupToolbarWithUp(findViewById(R.id.notes_file_history_toolbar));
        this.externalId = getIntent().getStringExtra(EXTRA_EXTERNAL_ID);
        // Created before the pager, the tab mediator and the load below, because all of them use
        // it.
        this.callbacks = new HistoryCallbacks(this);
        this.viewPager = findViewById(R.id.notes_file_history_pager);
        this.tabLayout = findViewById(R.id.notes_file_history_tabs);
        this.buttonRestore = findViewById(R.id.notes_file_history_restore);
        this.buttonCancel = findViewById(R.id.notes_file_history_cancel);
        // Both buttons share one listener class: mode 0 goes to the restore button and mode 1 to
        // the cancel button.
        this.buttonRestore.setOnClickListener(new FileHistoryClickListener(this, 0));
        this.buttonCancel.setOnClickListener(new FileHistoryClickListener(this, 1));
        this.adapter = new HistoryPagerAdapter(this);
        // An empty list gives the pager zero pages until onHistoryLoaded puts the loaded revisions
        // in its place.
        this.adapter.items = new ArrayList<>();
        this.viewPager.setAdapter(this.adapter);
        this.viewPager.registerOnPageChangeCallback(new HistoryPageChangeListener(this));
        // attach needs the pager to have an adapter already, so this must come after setAdapter.
        // Each tab is wrapped in an ItemHolder and labelled by the callbacks for its position.
        new TabLayoutMediator(this.tabLayout, this.viewPager,
                (tab, position) -> this.callbacks.bindViewHolder(new ItemHolder(tab), position)).attach();

        // Started only after the adapter and mediator are wired, so the result always lands on a
        // ready pager. The work runs on the io scheduler and the result arrives on the scheduler
        // from B5.AndroidSchedulersBridge.a().
        Single.create(this.callbacks)
                .subscribeOn(Schedulers.io())
                .observeOn(B5.AndroidSchedulersBridge.a())
                .subscribe(this::onHistoryLoaded, error -> Log.w("FileHistoryActivity", "Failed to load the file history", error));
    }

    public void onHistoryLoaded(Object history) {
        // The load must emit a List of NoteDiffSummary, because anything else fails this cast with
        // a ClassCastException.
        this.adapter.items = (List<NoteDiffSummary>) history;
        // Page 0 is the note as it is now (it cannot be restored); the older revisions follow.
        this.adapter.notifyDataSetChanged();
    }

    /** Writes the revision shown back into the note, then closes. */
    public void onClickRestore(View view) {
        // The restore runs on the io scheduler. Only its success closes the screen; a failure
        // logs, shows a toast and leaves the user on the page to try again.
        Completable.create(this.callbacks)
                .subscribeOn(Schedulers.io())
                .observeOn(B5.AndroidSchedulersBridge.a())
                .subscribe(() -> {
                    setResult(RESULT_OK);
                    finish();
                }, error -> {
                    Log.w("FileHistoryActivity", "Failed to restore a revision", error);
                    Toast.makeText(this, R.string.notes_msg_restore_failed, Toast.LENGTH_SHORT).show();
                });
    }

    /**
     * Closes without setting a result, so a caller waiting for one gets the default
     * RESULT_CANCELED.
     */
    public void onClickCancel(View view) {
        finish();
    }

    /**
     * One revision: its formulas beside their line numbers. HistoryPageChangeListener fills the
     * texts when the page shows.
     */
    public static class HistoryFragment extends Fragment {

        /**
         * Key of the Parcelable NoteDiffSummary in the fragment's arguments. onCreate reads it
         * with requireArguments, which throws if the fragment was created without arguments.
         */
        public static final String ARG_HISTORY = "HistoryFragment.ARG_HISTORY";

        public NoteDiffSummary history;
        public TextView textLineNo;
        public TextView textViewer;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.history = requireArguments().getParcelable(ARG_HISTORY);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflated with attachToRoot false, because the fragment's container adds the returned
            // view itself.
            View view = inflater.inflate(R.layout.notes_fragment_history, container, false);
            this.textLineNo = view.findViewById(R.id.notes_history_line_no);
            this.textViewer = view.findViewById(R.id.notes_history_viewer);
            return view;
        }
    }
}
