/*
 * Exercises the note database through the app's own tasks and screens. Notes are written with
 * NoteSaver run as a blocking Completable and read back through the DAOs. They are deleted through
 * NoteDeleteClickListener and listed through DeletedNotesLoader or FileWriteTask, both run as
 * blocking Singles. Activities fill their lists from background work, so each setup is followed by
 * settle. Lookups match by external id or formula text, not by list position.
 */
package com.aldelio.notecal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;

import app.keypad.FileWriteTask;
import app.keypad.NoteDataTask;
import app.notes.NoteSaver;
import app.ui.DeletedNotesLoader;
import app.ui.FileListHolder;
import app.ui.NoteDiffSummary;
import app.util.CommonUtils;

import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.CalculationNote.CalculationNoteType;
import com.aldelio.notecal.model.CursorPosition;
import com.aldelio.notecal.model.FileSortCondition;
import com.aldelio.notecal.ui.activity.CalcNoteActionListener;
import com.aldelio.notecal.ui.activity.FileHistoryActivity;
import com.aldelio.notecal.ui.activity.FileManagerActivity;
import com.aldelio.notecal.ui.activity.NoteDeleteClickListener;

import com.google.gson.JsonParser;

import database.DatabaseHelper;
import io.reactivex.Completable;
import io.reactivex.Single;
import note.db.CalculationNoteDao;
import note.db.ChangelogDao;
import support.FormatKey;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Notes saved in the note database, their revisions, the file manager's list and deleted notes. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    /**
     * Saves a new SAVED_FILE note synchronously; blockingAwait returns only after NoteSaver
     * finishes, so the caller can look the note up by its id at once.
     */
    private static CalculationNote save(String title, String formulas) {
        CalculationNote note = new CalculationNote(CalculationNoteType.SAVED_FILE, formulas);
        note.setTitle(title);
        note.setCursorPosition(CursorPosition.DEFAULT);
        Completable.create(new NoteSaver(note)).blockingAwait();
        return note;
    }

    @Test
    public void savedNotesAreLoadedAndTheirHistoryShowsEachRevision() {
        CalculationNoteDao dao = new CalculationNoteDao(DatabaseHelper.INSTANCE);
        CalculationNote note = save("groceries", "1+2");
        assertEquals("1+2", dao.findById(note.getId()).getFormulas());
        assertEquals("groceries", dao.findById(note.getId()).getTitle());

        note.setFormulas("1+2\n10*3");
        // Saving the same note object again updates the row with the same id instead of adding
        // one, and records one revision.
        Completable.create(new NoteSaver(note)).blockingAwait();
        CalculationNote loaded = dao.findByExternalId(note.getExternalId());
        assertEquals(note.getId(), loaded.getId());
        assertEquals("1+2\n10*3", loaded.getFormulas());
        assertEquals(1, new ChangelogDao(DatabaseHelper.INSTANCE).listRevisions(note.getExternalId()).size());

        Intent open = new Intent().putExtra(FileHistoryActivity.EXTRA_EXTERNAL_ID, note.getExternalId());
        FileHistoryActivity history = Robolectric.buildActivity(FileHistoryActivity.class, open).setup().get();
        settle();
        List<String> revisions = new ArrayList<>();
        for (NoteDiffSummary revision : history.adapter.items) {
            revisions.add(revision.note.getFormulas());
        }
        // The history screen lists revisions newest first: the current formulas, then the first
        // saved text.
        assertEquals(Arrays.asList("1+2\n10*3", "1+2"), revisions);
    }

    @Test
    public void fileManagerListsNotesAndKeepsDeletedOnesInTheHistory() {
        CalculationNote note = save("rent", "700\n300");
        FileManagerActivity activity = Robolectric.setupActivity(FileManagerActivity.class);
        settle();
        assertTrue(titles(activity.adapter.items).contains("rent"));

        ArrayList<CalculationNote> checked = new ArrayList<>();
        checked.add(note);
        // Acts as a press on the delete dialog's confirm button for the one checked note, after
        // which its row is gone from the note table.
        new NoteDeleteClickListener(new CalcNoteActionListener(activity), checked, 1)
                .onClick(null, DialogInterface.BUTTON_POSITIVE);
        assertNull(new CalculationNoteDao(DatabaseHelper.INSTANCE).findById(note.getId()));

        // The deleted note is still listed by DeletedNotesLoader, found by external id, and keeps
        // its title and last formulas.
        List<?> listed = (List<?>) Single.create(new DeletedNotesLoader(activity)).blockingGet();
        CalculationNote deleted = null;
        for (Object each : listed) {
            if (note.getExternalId().equals(((CalculationNote) each).getExternalId())) {
                deleted = (CalculationNote) each;
            }
        }
        assertTrue(deleted.isDeleted());
        assertEquals("700\n300", deleted.getFormulas());
        assertEquals("rent", deleted.getTitle());
    }

    @Test
    public void aNoteDeletedTwiceShowsItsLastContent() throws Exception {
        CalculationNote note = save("bills", "10");
        ArrayList<CalculationNote> checked = new ArrayList<>();
        checked.add(note);
        FileManagerActivity activity = Robolectric.setupActivity(FileManagerActivity.class);
        new NoteDeleteClickListener(new CalcNoteActionListener(activity), checked, 1)
                .onClick(null, DialogInterface.BUTTON_POSITIVE);
        // deleted again later with other content, as a backup download does
        new ChangelogDao(DatabaseHelper.INSTANCE).appendRevision(note, true,
                CommonUtils.encodeDiffPatch(CommonUtils.diffFormulas("20", "")));

        // Keeps the listed note with this external id; the deletion revision appended above is
        // expected to win over the first deletion's "10".
        String shown = null;
        for (Object each : (List<?>) Single.create(new DeletedNotesLoader(activity)).blockingGet()) {
            if (note.getExternalId().equals(((CalculationNote) each).getExternalId())) {
                shown = ((CalculationNote) each).getFormulas();
            }
        }
        assertEquals("20", shown);
    }

    @Test
    public void deletedNotesRowMenuOffersDuplicateAndHistory() {
        CalculationNote note = save("loan", "250\n75");
        ArrayList<CalculationNote> checked = new ArrayList<>();
        checked.add(note);
        // The note is deleted through one file manager, and a second one is opened afterwards so
        // its list loads with the note already deleted.
        new NoteDeleteClickListener(new CalcNoteActionListener(Robolectric.setupActivity(FileManagerActivity.class)), checked, 1)
                .onClick(null, DialogInterface.BUTTON_POSITIVE);
        FileManagerActivity activity = Robolectric.setupActivity(FileManagerActivity.class);
        settle();
        // Measures and lays the list out at 1000 by 2000 pixels so its rows exist as child views;
        // before layout the RecyclerView has no children to search.
        activity.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        activity.recyclerView.layout(0, 0, 1000, 2000);
        FileListHolder row = null;
        for (int i = 0; i < activity.recyclerView.getChildCount(); i++) {
            FileListHolder each = (FileListHolder) activity.recyclerView.getChildViewHolder(activity.recyclerView.getChildAt(i));
            if (note.getExternalId().equals(((CalculationNote) each.item.note).getExternalId())) {
                row = each;
            }
        }
        // The deleted note's row is expected in draft mode.
        assertTrue(row.draftMode);

        row.menuButton.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Only two actions are offered for it, duplicate first and history second.
        assertEquals(2, popup.getMenu().size());
        assertEquals(R.id.action_duplicate, popup.getMenu().getItem(0).getItemId());
        assertEquals(R.id.action_history, popup.getMenu().getItem(1).getItemId());

        popup.getMenu().performIdentifierAction(R.id.action_history, 0);
        // History starts the history screen with the note's external id as the extra.
        Intent history = shadowOf(activity).getNextStartedActivity();
        assertEquals(note.getExternalId(), history.getStringExtra(FileHistoryActivity.EXTRA_EXTERNAL_ID));

        // Duplicate opens a confirm dialog, and pressing its positive button saves a copy whose
        // title gets the "Copy of" prefix.
        popup.getMenu().performIdentifierAction(R.id.action_duplicate, 0);
        settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // The Single from FileWriteTask for "250" is expected to hold one note, the copy; no toast
        // is expected either.
        List<?> found = (List<?>) ((Single<?>) new FileWriteTask(new CalculationNoteDao(DatabaseHelper.INSTANCE),
                FileSortCondition.MODIFICATION_TIME_DESC).apply("250")).blockingGet();
        assertEquals(1, found.size());
        assertEquals("Copy of loan", ((CalculationNote) found.get(0)).getTitle());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void notesAreExportedToAFileAndImportedBack() throws Exception {
        CalculationNote note = save("fuel", "40*1.8");
        FileManagerActivity activity = Robolectric.setupActivity(FileManagerActivity.class);
        settle();
        ArrayList<CalculationNote> checked = new ArrayList<>();
        checked.add(note);
        // Writes the checked notes to a file in the cache's export folder, named by today's date,
        // and starts a chooser to share it.
        CommonUtils.exportNotesToFile(checked, activity);
        File exported = new File(activity.getCacheDir(),
                "export/CalcNoteBackup-" + new SimpleDateFormat("yyyyMMdd").format(new Date()));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

        String backup = new String(Files.readAllBytes(exported.toPath()), StandardCharsets.UTF_8);
        // Imports the exported JSON with NoteDataTask; the import adds a second note rather than
        // replacing the first, so two notes with these formulas and title are found.
        Completable.create(new NoteDataTask(2, null, JsonParser.parseString(backup).getAsJsonArray())).blockingAwait();
        CalculationNoteDao dao = new CalculationNoteDao(DatabaseHelper.INSTANCE);
        List<?> found = (List<?>) ((Single<?>) new FileWriteTask(dao, FileSortCondition.MODIFICATION_TIME_DESC)
                .apply("40*1.8")).blockingGet();
        assertEquals(2, found.size());
        for (Object each : found) {
            assertEquals("fuel", ((CalculationNote) each).getTitle());
        }
    }

    /**
     * Each list item holds its note in a field that needs a cast to read the title.
     */
    private static List<String> titles(List<FormatKey> items) {
        List<String> titles = new ArrayList<>();
        for (FormatKey item : items) {
            titles.add(((CalculationNote) item.note).getTitle());
        }
        return titles;
    }

    /** Lets the background load finish and its result reach the main thread. */
    private static void settle() {
        // Ten rounds of idling and 100 ms sleeps, about one second in all, give background loads
        // time to post their results.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // A final idle runs anything posted during the last sleep.
        ShadowLooper.idleMainLooper();
    }
}
