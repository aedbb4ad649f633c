package com.aldelio.notecal;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.aldelio.notecal.ui.activity.CalcNoteActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: starts the launcher activity as Android would, types a note into the editor and reads the screen. */
final class MainScreen {

    final CalcNoteActivity activity;

    MainScreen() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.aldelio.notecal", CalcNoteActivity.class.getName());
        ActivityController<CalcNoteActivity> controller = Robolectric.buildActivity(CalcNoteActivity.class, launch);
        activity = controller.setup().get();
        settle();
    }

    /** Types the lines into the editor, one character at a time, with a new line between them. */
    MainScreen type(String... lines) {
        TextView editor = activity.findViewById(R.id.edit_formulas);
        for (int i = 0; i < lines.length; i++) {
            String text = (i > 0 ? "\n" : "") + lines[i];
            for (char c : text.toCharArray()) {
                editor.append(String.valueOf(c));
            }
        }
        settle();
        return this;
    }

    String text(int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    String[] results() {
        return text(R.id.text_results).split("\n", -1);
    }

    /** Runs the main looper and waits for work posted from background threads, up to two seconds. */
    void settle() {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
