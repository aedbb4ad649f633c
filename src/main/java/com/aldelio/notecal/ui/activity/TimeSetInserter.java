/*
 * Finishes a date insertion begun by DateSetClickListener once a time is picked. It sets the hour
 * and minute on the shared calendar and formats it with the custom pattern plus a colon. It then
 * replaces the owner's start-to-end range in CalcNoteActivity's editor and dismisses the date
 * dialog.
 */
package com.aldelio.notecal.ui.activity;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import helper.WindowStyler;

final public class TimeSetInserter implements TimePickerDialog.OnTimeSetListener
{
	final public DateSetClickListener owner;

	final public Calendar calendar;

	final public String format;

	final public DialogInterface dialog;

	public TimeSetInserter(DateSetClickListener owner, Calendar calendar, String format, DialogInterface dialog)
	{
		this.owner = owner;
		this.calendar = calendar;
		this.format = format;
		this.dialog = dialog;
	}

	@Override
	public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        DateSetClickListener dateSetClickListener = this.owner;
        CalcNoteActivity activity = (CalcNoteActivity)dateSetClickListener.activity;
        // Guards against the callback being delivered more than once for one dialog
        if (activity.keyboardHeightPx == 0) {
            Calendar calendar = this.calendar;
            // The counter is raised before inserting. The owner reset it to 0 when opening this
            // time dialog, so any later call does nothing until a new dialog opens.
            activity.keyboardHeightPx++;
            calendar.set(11, hourOfDay);
            calendar.set(12, minute);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(this.format);
            String text = simpleDateFormat.format(calendar.getTime()) + ":";
            if (((CalcNoteActivity)this.owner.activity).editorAutoFormat) {
                text = WindowStyler.appendSeparator(text, " ");
            }
            // Taking min and max orders the range the same way as the date-only path, so a
            // reversed selection works too.
            int end = Math.max(dateSetClickListener.start, dateSetClickListener.end);
            int start = Math.min(dateSetClickListener.start, dateSetClickListener.end);
            ((CalcNoteActivity)this.owner.activity).editFormulas.getText().replace(start, end, text);
            this.dialog.dismiss();
        }
    }
}
