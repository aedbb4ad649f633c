package com.aldelio.notecal;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.KeypadViewHolder;

import com.aldelio.notecal.ui.activity.CalcNoteActivity;
import com.aldelio.notecal.ui.activity.KeypadListPreferenceActivity;

import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: starts the launcher activity as Android would, types a note into the editor and reads the screen. */
final class MainScreen {

    final CalcNoteActivity activity;

    /** Ticks the keypads on in the keypad list screen (the converter pads are off by default). */
    static void turnOnKeypads(Object... keypads) {
        KeypadListPreferenceActivity list = Robolectric.setupActivity(KeypadListPreferenceActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        for (Object keypad : keypads) {
            int row = ((List<?>) list.adapter.items).indexOf(keypad);
            rows.scrollToPosition(row);
            shadowOf(Looper.getMainLooper()).idle();
            ((KeypadViewHolder) rows.findViewHolderForAdapterPosition(row)).enabledCheckBox.performClick();
        }
        list.finish();
    }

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

    /** The main screen's fragment of the type, such as a keypad page. */
    <T> T fragment(Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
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
