package com.aldelio.notecal.ui.activity;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.CalculationNote;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import app.keypad.FilenameResultListener;
import app.math.BigDecimalUtils;
import app.ui.DialogButtonClickListener;
import app.util.CommonUtils;
import app.view.AlertDialogBuilder;
import com.aldelio.notecal.ui.fragment.BulkRenameDialog;
import app.ui.ChangelogDeleteListener;
import app.ui.DeletedNotesLoader;
import app.ui.FileListCallback;
import app.ui.FileManagerListAdapter;
import app.ui.NoteOperationCallback;
import app.ui.NoteSaveTask;
import base.BaseActivity;
import support.FormatKey;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import listeners.NoteActionListener;

/**
 * Lists the saved files, drafts and deleted notes. Checked rows are copied, deleted or renamed from
 * the bottom navigation; each row's menu renames, duplicates or opens the history of its note.
 */
public class FileManagerActivity extends BaseActivity implements FilenameResultListener, NoteActionListener {

    /** States of the bottom navigation's colours: checked, then unchecked. */
    public static final int[][] CHECKED_STATES = new int[][]{{android.R.attr.state_checked}, {-android.R.attr.state_checked}};

    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public TextView emptyView;
    public BottomNavigationView bottomNavigation;
    public FileManagerListAdapter adapter;

    /** The note a row menu acts on. */
    public CalculationNote editingNote;

    /** External ids that have changelog rows, set by the loader. */
    public Set<String> externalIds = new HashSet<>();
    public Set<String> historyExternalIds = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notes_activity_file_manager);
        this.toolbar = findViewById(R.id.notes_file_manager_toolbar);
        setupToolbarWithUp(this.toolbar);
        getSupportActionBar().setTitle(R.string.drawer_menu_file_manager);
        this.emptyView = findViewById(R.id.notes_file_manager_empty);
        this.recyclerView = findViewById(R.id.notes_file_manager_list);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new FileManagerListAdapter(this, this);
        this.recyclerView.setAdapter(this.adapter);
        this.bottomNavigation = findViewById(R.id.notes_file_manager_navigation);
        this.bottomNavigation.setOnNavigationItemSelectedListener(this::onBottomNavigationItemSelected);
        updateBottomNavigationColors();
        subscribeNotes();
    }

    /** Loads the notes (deleted ones included) in the background and shows them. */
    public void subscribeNotes() {
        Single.create(new DeletedNotesLoader(this))
                .subscribeOn(Schedulers.io())
                .observeOn(B5.AndroidSchedulersBridge.a())
                .subscribe(new FileListCallback(this, 1));
    }

    /** Called after a load: the filter searches the new notes, and the empty text shows when there are none. */
    public void refreshViews() {
        this.historyExternalIds = this.externalIds;
        this.adapter.filter.items = this.adapter.data.notes;
        this.emptyView.setVisibility(this.adapter.items.isEmpty() ? View.VISIBLE : View.GONE);
        updateBottomNavigationColors();
    }

    /** The bottom navigation is enabled, and coloured, only while a row is checked. */
    public void updateBottomNavigationColors() {
        boolean anyChecked = false;
        if (this.adapter != null) {
            for (FormatKey key : this.adapter.items) {
                if (Boolean.TRUE.equals(key.checked)) {
                    anyChecked = true;
                    break;
                }
            }
        }
        int color = anyChecked ? Color.DKGRAY : Color.LTGRAY;
        ColorStateList colors = new ColorStateList(CHECKED_STATES, new int[]{color, color});
        this.bottomNavigation.setItemIconTintList(colors);
        this.bottomNavigation.setItemTextColor(colors);
        Menu menu = this.bottomNavigation.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setEnabled(anyChecked);
        }
    }

    /**
     * The bottom navigation acts on the checked notes: copy exports them to a file, delete asks
     * first, rename opens BulkRenameDialog. With no note checked nothing happens.
     */
    public boolean onBottomNavigationItemSelected(MenuItem menuItem) {
        ArrayList<CalculationNote> list = new ArrayList<>();
        for (FormatKey key : this.adapter.items) {
            if (Boolean.TRUE.equals(key.checked)) {
                list.add((CalculationNote) key.note);
            }
        }
        if (list.isEmpty()) {
            return true;
        }
        int itemId = menuItem.getItemId();
        if (itemId == R.id.menu_copy) {
            CommonUtils.exportNotesToFile(list, this);
        } else if (itemId == R.id.menu_delete) {
            CalcNoteActionListener listener = new CalcNoteActionListener(this);
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setTitle(R.string.caution);
            builder.setMessage(R.string.warn_delete_note);
            builder.setPositiveButton(R.string.delete, new NoteDeleteClickListener(listener, list, 1));
            builder.setNegativeButton(R.string.cancel, new DialogButtonClickListener(listener, 0));
            builder.show();
        } else if (itemId == R.id.menu_rename) {
            BulkRenameDialog dialog = new BulkRenameDialog();
            Bundle arguments = new Bundle();
            arguments.putParcelableArrayList("BulkRenameDialog.NOTES", list);
            dialog.setArguments(arguments);
            BigDecimalUtils.showDialog(getSupportFragmentManager(), dialog, "BulkRenameDialog");
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.notes_file_manager, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.notes_action_search_files).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                adapter.getFilter().filter(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                adapter.getFilter().filter(newText);
                return true;
            }
        });
        // Clearing the history of deleted notes is offered only while some are listed.
        boolean hasDeleted = false;
        if (this.adapter != null) {
            for (FormatKey key : this.adapter.items) {
                if (((CalculationNote) key.note).isDeleted()) {
                    hasDeleted = true;
                    break;
                }
            }
        }
        menu.findItem(R.id.notes_action_clear_deleted).setVisible(hasDeleted);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.notes_action_clear_deleted) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.caution)
                    .setMessage(R.string.notes_msg_clear_deleted)
                    .setPositiveButton(R.string.delete, new ChangelogDeleteListener(this, 1))
                    .setNegativeButton(R.string.cancel, new ChangelogDeleteListener(this, 0))
                    .show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** A row menu's rename or duplicate, with the name typed in FilenameInputDialog. */
    @Override
    public void onFilenameChosen(int action, String filename) {
        if (this.editingNote == null) {
            return;
        }
        // A duplicate is inserted as a new row (new id, external id and times), so the note itself
        // only takes the new name.
        this.editingNote.setTitle(filename);
        this.editingNote.setModificationTime(System.currentTimeMillis());
        Completable.create(new NoteSaveTask(this, action))
                .subscribeOn(Schedulers.io())
                .observeOn(B5.AndroidSchedulersBridge.a())
                .subscribe(new NoteOperationCallback(this, action));
    }

    /** The bulk rename is saved: the list is loaded again. */
    @Override
    public void onOperationComplete() {
        subscribeNotes();
    }
}
