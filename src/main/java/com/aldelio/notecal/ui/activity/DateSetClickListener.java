/*
 * Handles a button press on a date picker dialog. It formats the picked date, appends a colon, and
 * replaces the editor range between start and end with that text. Kind 0 targets CalcNoteActivity;
 * when a custom pattern shows hour fields, it first opens a time picker, whose TimeSetInserter
 * finishes the insertion using this listener's start and end. Other kinds target
 * UserDefinedTemplateEditorPreferenceActivity and have no time step. start and end may come in
 * either order, because each path takes their min and max.
 */
package com.aldelio.notecal.ui.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.aldelio.notecal.model.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import base.BaseActivity;
import app.startup.AppPreferences;
import app.startup.SettingKey;
import helper.WindowStyler;

final public class DateSetClickListener implements DialogInterface.OnClickListener
{
	public final BaseActivity activity;

	public final DatePickerDialog datePicker;

	public final int start;

	public final int end;

	/**
	 * Chooses the target activity: 0 means CalcNoteActivity and any other value means
	 * UserDefinedTemplateEditorPreferenceActivity. The activity passed in must be of that type, or
	 * the cast throws.
	 */
	public final int kind;

	public DateSetClickListener(BaseActivity activity, DatePickerDialog datePicker, int start, int end, int kind)
	{
		this.kind = kind;
		this.activity = activity;
		this.datePicker = datePicker;
		this.start = start;
		this.end = end;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        int end = this.end;
        int start = this.start;
        BaseActivity activity = this.activity;
        DatePickerDialog datePicker = this.datePicker;
        switch (kind) {
            default: {
                // Only button -1 acts; any other button returns and leaves the dialog open.
                if (which != -1) return;
                int year = datePicker.getDatePicker().getYear();
                int month = datePicker.getDatePicker().getMonth();
                int dayOfMonth = datePicker.getDatePicker().getDayOfMonth();
                // getInstance starts at the current moment, so only the date fields are replaced
                // and the time of day stays as now. This matters only for patterns that print a
                // time.
                Calendar calendar = Calendar.getInstance();
                calendar.set(1, year);
                calendar.set(2, month);
                calendar.set(5, dayOfMonth);
                DateFormat dateFormat = (DateFormat)AppPreferences.getValue(SettingKey.COMPUTATION_DATE_FORMAT);
                String text;
                // The CUSTOM format reads its pattern from preferences, while the other formats
                // format the date themselves. Either way the text gets a trailing colon.
                if (dateFormat == DateFormat.CUSTOM) {
                    String pattern = AppPreferences.getString(SettingKey.COMPUTATION_DATE_FORMAT_CUSTOM);
                    text = new SimpleDateFormat(pattern).format(calendar.getTime()) + ":";
                } else {
                    text = dateFormat.format(calendar.getTime()) + ":";
                }
                UserDefinedTemplateEditorPreferenceActivity templateActivity = (UserDefinedTemplateEditorPreferenceActivity)activity;
                // With autoFormat on, the text goes through WindowStyler.appendSeparator with a
                // space before insertion.
                String inserted = templateActivity.autoFormat ? WindowStyler.appendSeparator(text, " ") : text;
                // Taking min and max lets a selection made right to left replace the same range.
                // Equal values turn the replace into a plain insert at the cursor.
                int max = Math.max(start, end);
                int min = Math.min(start, end);
                templateActivity.editFormulas.getText().replace(min, max, inserted);
                // The dialog is dismissed only after the text is in place.
                dialogInterface.dismiss();
                return;
            }
            case 0: {
                if (which != -1) return;
                int year = datePicker.getDatePicker().getYear();
                int month = datePicker.getDatePicker().getMonth();
                int dayOfMonth = datePicker.getDatePicker().getDayOfMonth();
                Calendar calendar = Calendar.getInstance();
                calendar.set(1, year);
                calendar.set(2, month);
                calendar.set(5, dayOfMonth);
                DateFormat dateFormat = (DateFormat)AppPreferences.getValue(SettingKey.COMPUTATION_DATE_FORMAT);
                String text;
                if (dateFormat == DateFormat.CUSTOM) {
                    String pattern = AppPreferences.getString(SettingKey.COMPUTATION_DATE_FORMAT_CUSTOM);
                    // An empty custom pattern skips the hour check and is formatted directly.
                    if (!TextUtils.isEmpty(pattern)) {
                        // The current time is formatted only to compare letter counts. For a
                        // pattern of HH:mm the two H letters become digits, so the counts differ
                        // (2 against 0) and the time picker opens. A quoted 'H' survives
                        // formatting, so its counts match and no picker opens.
                        String formatted = new SimpleDateFormat(pattern).format(new Date());
                        // Hour letters that do not survive formatting mean the pattern shows a time, so the time is asked for too
                        if (countOf(pattern, 'h') != countOf(formatted, 'h')
                                || countOf(pattern, 'H') != countOf(formatted, 'H')
                                || countOf(pattern, 'k') != countOf(formatted, 'k')
                                || countOf(pattern, 'K') != countOf(formatted, 'K')) {
                            CalcNoteActivity calcNoteActivity = (CalcNoteActivity)activity;
                            // The counter is reset to 0 because TimeSetInserter inserts only while
                            // it is 0 and then raises it. Each new time dialog therefore gets
                            // exactly one insertion.
                            calcNoteActivity.keyboardHeightPx = 0;
                            // The time picker opens at the calendar's hour and minute in 24-hour
                            // mode and cannot be cancelled. The date dialog is not dismissed here;
                            // TimeSetInserter dismisses it.
                            TimePickerDialog timePickerDialog = new TimePickerDialog(calcNoteActivity,
                                    new TimeSetInserter(this, calendar, pattern, dialogInterface),
                                    calendar.get(11), calendar.get(12), true);
                            timePickerDialog.setCancelable(false);
                            timePickerDialog.show();
                            return;
                        }
                    }
                    text = new SimpleDateFormat(pattern).format(calendar.getTime()) + ":";
                } else {
                    text = dateFormat.format(calendar.getTime()) + ":";
                }
                CalcNoteActivity calcNoteActivity = (CalcNoteActivity)activity;
                // editorAutoFormat plays the same role here that autoFormat plays for the template
                // editor.
                String inserted = calcNoteActivity.editorAutoFormat ? WindowStyler.appendSeparator(text, " ") : text;
                int max = Math.max(start, end);
                int min = Math.min(start, end);
                calcNoteActivity.editFormulas.getText().replace(min, max, inserted);
                dialogInterface.dismiss();
            }
        }
    }

	/**
	 * Counts exact, case-sensitive matches, so h and H are counted separately. An empty string
	 * gives 0.
	 */
	private static int countOf(String text, char letter) {
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == letter) {
                count++;
            }
        }
        return count;
    }
}
