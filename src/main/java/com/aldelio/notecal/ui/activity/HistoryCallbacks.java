/*
 * Loads a note's revision history, binds one history row per revision, and reverts the note to the
 * revision on the current page. execute finds the note by the activity's externalId, sorts its
 * changelogs and replays each compressed diff onto the previous formulas. It reports the resulting
 * list of snapshots to the TaskEmitter. subscribe takes the snapshot at the view pager's current
 * index in adapter.items, saves it as the note and logs the change as a new revision.
 * bindViewHolder reads the same adapter.items to show each entry's date.
 */
package com.aldelio.notecal.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import reactive.ActivityAction;
import reactive.CompletableTask;
import io.reactivex.CompletableEmitter;
import database.DatabaseHelper;
import emitters.TaskEmitter;
import note.db.CalculationNoteDao;
import note.db.ChangelogDao;
import app.util.CommonUtils;
import utils.DateFormats;
import items.ItemBinder;
import items.ItemHolder;
import items.ItemHolderView;
import app.ui.ChangelogRevisionComparator;
import app.ui.NoteDiffSummary;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.Changelog;
import com.aldelio.notecal.model.CursorPosition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class HistoryCallbacks implements CompletableTask, ItemBinder, ActivityAction {

  /**
   * Shared with the activity, which supplies externalId, adapter.items, the current pager index
   * and the layout inflater.
   */
  public final FileHistoryActivity activity;

  public HistoryCallbacks(final FileHistoryActivity activity) {
    this.activity = activity;
  }

  /**
   * The result has one more entry than there are changelogs: index 0 wraps the base note with no
   * changelog, and each later entry pairs a rebuilt note with the changelog that produced it. Any
   * exception while loading or replaying goes to e.onError instead of propagating.
   */
  @Override
  public final void execute(final TaskEmitter e) {
    final FileHistoryActivity activity = this.activity;
    try {
      final DatabaseHelper helper = DatabaseHelper.instance;
      final CalculationNoteDao noteDao = new CalculationNoteDao(helper);
      CalculationNote base = noteDao.findByExternalId(activity.externalId);

      final ChangelogDao changelogDao = new ChangelogDao(helper);
      final List<Changelog> changelogs = changelogDao.listRevisions(activity.externalId);
      // Replay order matters because each diff is applied to the output of the one before it.
      Collections.sort(changelogs, new ChangelogRevisionComparator());

      final List<NoteDiffSummary> history = new ArrayList<>();
      history.add(new NoteDiffSummary(base));

      // rebuild each revision by applying its diff to the previous one
      for (Changelog changelog : changelogs) {
        // Each revision starts from a copy of the previous snapshot; only the cursor and formulas
        // are reset, other fields carry over.
        final CalculationNote next = base.copy();
        next.setCursorPosition(CursorPosition.DEFAULT);

        // The split limit Integer.MAX_VALUE keeps trailing empty strings, so "a\n\n" gives ["a",
        // "", ""] and trailing blank lines reach the patch. A plain split would drop them and
        // shorten the line list.
        next.setFormulas(CommonUtils.joinLines(CommonUtils.decodeCompressedPatch(changelog.getCompressedDiff())
                .applyTo(Arrays.asList(base.getFormulas().split("\n", Integer.MAX_VALUE)))));

        history.add(new NoteDiffSummary(next, changelog));
        base = next;
      }

      e.onSuccess(history);
    } catch (Exception ex) {
      e.onError(ex);
    }
  }

  /**
   * The stored note is read by id before the reverted snapshot overwrites it. Otherwise the diff
   * would compare the snapshot with itself.
   */
  @Override
  public final void subscribe(final CompletableEmitter e) {
    try {
      final FileHistoryActivity activity = this.activity;
      final NoteDiffSummary currentHistory =
              activity.adapter.items.get(activity.viewPager.getCurrentItem());

      final CalculationNote reverted = currentHistory.note;
      final DatabaseHelper helper = DatabaseHelper.instance;
      final CalculationNoteDao noteDao = new CalculationNoteDao(helper);
      final CalculationNote current = noteDao.findById(reverted.getId());

      noteDao.updateNote(reverted);

      final byte[] encoded = CommonUtils.encodeDiffPatch(CommonUtils.diffNotes(current, reverted));
      // A null patch writes no changelog entry, but the note update above has already happened. A
      // non-null patch is appended and then the revision list is trimmed.
      if (encoded != null) {
        final ChangelogDao changelogDao = new ChangelogDao(helper);
        changelogDao.appendRevision(reverted, false, encoded);
        changelogDao.trimRevisions(reverted.getExternalId());
      }
      e.onComplete();
    } catch (Exception ex) {
      e.onError(ex);
    }
  }

  @Override
  public final void bindViewHolder(ItemHolder holder, int position) {
    final FileHistoryActivity activity = this.activity;
    final NoteDiffSummary diff = activity.adapter.items.get(position);
    // A fresh row view is inflated on every bind and handed to the holder.
    final View v = activity.getLayoutInflater().inflate(R.layout.item_history, null);
    final ImageView imageView = (ImageView) v.findViewById(R.id.image_view);
    final TextView textDate = (TextView) v.findViewById(R.id.text_date);

    imageView.setImageResource(R.drawable.ic_state);

    final Changelog changelog = diff.changelog;
    // The base entry at index 0 has no changelog, so its date comes from the note's modification
    // time.
    final long time = changelog == null
            ? diff.note.getModificationTime().longValue()
            : changelog.getCreationTime();
    textDate.setText(DateFormats.dateFormat.format(new Date(time)));

    holder.view = v;
    final ItemHolderView holderView = holder.holderView;
    if (holderView != null) {
      holderView.refresh();
    }
  }

}
