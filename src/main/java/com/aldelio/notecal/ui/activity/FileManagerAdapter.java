/*
 * An abstract RecyclerView adapter for the file manager list. It holds FormatKey entries whose
 * note is a CalculationNote and binds each one into a FileListHolder. When a row or its detail
 * area is tapped, it shows a popup that previews the note's formulas with the editor's font, size
 * and colors. Here a returns the item count, j binds one entry and k inflates a holder; getFilter
 * always returns the same ItemFilter built over this adapter. onClick reaches the activity through
 * the FileManagerListAdapter subclass and indexes that activity adapter's items, so the position
 * tag set in j must still be valid in that list.
 */
package com.aldelio.notecal.ui.activity;

import B0.RecyclerAdapterBridge;
import B0.ViewHolderBridge;

import app.ui.CheckedChangeListener;
import app.ui.FileListHolder;
import app.ui.FileManagerListAdapter;
import app.ui.ItemFilter;

import app.startup.AppPreferences;
import app.startup.SettingKey;
import app.util.CommonUtils;

import utils.DateFormats;
import display.DisplayUtils;
import support.FormatKey;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelio.notecal.R;
import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.FontType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class FileManagerAdapter extends RecyclerAdapterBridge implements View.OnClickListener, Filterable {

  public final FileManagerActivity fileManagerActivity;

  /**
   * Held weakly so the adapter doesn't keep that activity reachable; k inflates rows through it.
   */
  public final WeakReference<Activity> activityRef;

  /**
   * Entries in display order; a reports its size and j indexes it by position.
   */
  public List<FormatKey> items;

  public final ItemFilter filter;

  public FileManagerAdapter(FileManagerActivity fileManagerActivity, Activity activity) {
    super();
    this.fileManagerActivity = fileManagerActivity;
    this.activityRef = new WeakReference<>(activity);
    this.items = new ArrayList<>();
    this.filter = new ItemFilter(this);
  }

  @Override
  public final int a() {
    return this.items.size();
  }

  @Override
  public final Filter getFilter() {
    return this.filter;
  }

  @Override
  public final void j(ViewHolderBridge viewHolder, int position) {
    FileListHolder holder = (FileListHolder) viewHolder;
    FormatKey entity = this.items.get(position);

    // A note whose isDeleted() is true puts the row in what this code calls draft mode: the
    // checkbox is hidden and unchecked, and a separate icon is shown.
    boolean isDraftMode = ((CalculationNote) entity.note).isDeleted();

    // Both clickable areas carry the adapter position as a tag so onClick can find the entry from
    // the tapped view alone.
    holder.rowLayout.setTag(position);
    holder.rowLayout.setOnClickListener(this);

    holder.detailLayout.setTag(position);
    holder.detailLayout.setOnClickListener(this);

    CalculationNote calculationNote = (CalculationNote) entity.note;

    // File notes show their title; every other note shows its draft title.
    if (calculationNote.isFile()) {
      holder.titleView.setText(calculationNote.getTitle());
    } else {
      holder.titleView.setText(calculationNote.getDraftTitle());
    }

    // The modification date is only written for files or drafts; for other notes the subtitle is
    // left untouched.
    if (calculationNote.isFile() || calculationNote.isDraft()) {
      holder.subtitleView.setText(DateFormats.dateFormat.format(new Date(calculationNote.getModificationTime())));
    }

    // checkbox
    CheckBox checkBox = holder.checkBox;
    if (isDraftMode) {
      checkBox.setVisibility(View.INVISIBLE);
      // The listener is removed before setChecked so that resetting a recycled row doesn't fire
      // the listener left by a previous entry.
      checkBox.setOnCheckedChangeListener(null);
      checkBox.setChecked(false);
    } else {
      checkBox.setVisibility(View.VISIBLE);
      checkBox.setOnCheckedChangeListener(null);
      // entity.checked is unboxed here, so it must be non-null for any row that isn't in draft
      // mode.
      checkBox.setChecked((Boolean) entity.checked);
      // Attached only after the state is restored, so only user taps reach it.
      checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this, entity, 0));
    }

    // icon
    ImageView imageView = holder.iconView;
    // Three icons: one for draft mode, one for drafts, and one for everything else.
    if (isDraftMode) {
      imageView.setImageResource(2131231178);
    } else {
      if (calculationNote.isDraft()) {
        imageView.setImageResource(2131231169);
      } else {
        imageView.setImageResource(2131231177);
      }
    }

    // The holder keeps its entry and mode so its own handlers can act without looking up the
    // position.
    holder.item = entity;
    holder.draftMode = isDraftMode;
  }

  @Override
  public final ViewHolderBridge k(RecyclerView parent, int viewType) {
    View v = LayoutInflater.from(this.activityRef.get()).inflate(2131492959, parent, false);
    return new FileListHolder(this.fileManagerActivity, v);
  }

  @Override
  public final void onClick(View v) {
    int position = ((Integer) v.getTag()).intValue();
    FileManagerActivity activity = ((FileManagerListAdapter) this).activity;
    FormatKey key = activity.adapter.items.get(position);
    CalculationNote calculationNote = (CalculationNote) key.note;

    // A new ExecutionContext for each tap supplies the syntax coloring for the preview.
    ExecutionContext context = ExecutionContext.newInstance();
    Toolbar toolbar = activity.toolbar;

    PopupWindow popupWindow = new PopupWindow(activity);
    View root = activity.getLayoutInflater().inflate(2131493077, null);

    LinearLayout popupRootView = root.findViewById(R.id.popup_root_view);
    popupRootView.setBackgroundColor(AppPreferences.INSTANCE.getInt(SettingKey.FRAME_BACKGROUND_COLOR));

    TextView textFormulas = root.findViewById(R.id.textFormulas);

    int backgroundColor = AppPreferences.INSTANCE.getInt(SettingKey.EDITOR_BACKGROUND_COLOR);
    textFormulas.setBackgroundColor(backgroundColor);
    textFormulas.setTypeface(((FontType) AppPreferences.INSTANCE.getValue(SettingKey.EDITOR_FONT_TYPE)).getTypeface());
    // The text size preference is stored as a string and parsed here; a non-numeric value throws
    // NumberFormatException.
    textFormulas.setTextSize(Integer.parseInt(AppPreferences.INSTANCE.getString(SettingKey.EDITOR_TEXT_SIZE)));
    textFormulas.setTextColor(AppPreferences.INSTANCE.getInt(SettingKey.EDITOR_TEXT_COLOR));
    if (!TextUtils.isEmpty(calculationNote.getFormulas())) {
      // A limit of Integer.MAX_VALUE keeps trailing empty lines: "1+1\n\n" gives three entries
      // instead of one, so the preview keeps the stored line count.
      String[] array = calculationNote.getFormulas().split("\n", Integer.MAX_VALUE);
      SpannableStringBuilder sp1 = new SpannableStringBuilder();
      CommonUtils.applySyntaxColors(context, sp1, array);
      textFormulas.setText(sp1);
    }

    popupWindow.setContentView(root);

    Point displaySize = DisplayUtils.getDisplaySize(activity.getWindowManager().getDefaultDisplay());
    // The popup takes 98% of the display width and 65% of its height, truncated; a 1080x1920
    // display gives 1058x1248.
    int width = (int) (displaySize.x * 0.98);
    int height = (int) (displaySize.y * 0.65);
    popupWindow.setWindowLayoutMode(width, height);
    popupWindow.setWidth(width);
    popupWindow.setHeight(height);

    // With a background drawable set, outside-touchable and focusable let a tap outside the popup,
    // or Back, dismiss it.
    popupWindow.setBackgroundDrawable(new ColorDrawable(backgroundColor));
    popupWindow.setOutsideTouchable(true);
    popupWindow.setFocusable(true);
    // The toolbar only supplies the window token; the popup is centered on the display.
    popupWindow.showAtLocation(toolbar, Gravity.CENTER, 0, 0);
  }
}
