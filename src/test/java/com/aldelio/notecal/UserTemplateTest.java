/*
 * Writes a template in the editor started from the template list, names it in the save dialog,
 * hands the result back to the list and then finds the template in the main screen's side menu.
 * Choosing it must put the template's lines in the editor and compute them.
 */
package com.aldelio.notecal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import adapter.TemplateItem;

import com.aldelio.notecal.ui.activity.UserDefinedTemplateEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedTemplateListPreferenceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A template written in the template editor and saved to the list starts a new note from the side menu. */
@RunWith(RobolectricTestRunner.class)
public class UserTemplateTest {

    @Test
    public void savedTemplateStartsANewNoteFromTheSideMenu() {
        UserDefinedTemplateListPreferenceActivity templates = Robolectric.setupActivity(UserDefinedTemplateListPreferenceActivity.class);
        templates.findViewById(R.id.fab_new_template).performClick();
        Intent open = shadowOf(templates).getNextStartedActivityForResult().intent;

        UserDefinedTemplateEditorPreferenceActivity editor =
                Robolectric.buildActivity(UserDefinedTemplateEditorPreferenceActivity.class, open).setup().get();
        TextView formulas = editor.findViewById(R.id.edit_formulas);
        // The text is appended one character at a time, so each character arrives as its own
        // change to the text.
        for (char c : "2*5\n$1+1".toCharArray()) {
            formulas.append(String.valueOf(c));
        }
        shadowOf(editor).clickMenuItem(R.id.action_save);
        shadowOf(Looper.getMainLooper()).idle();
        // Saving asks for the template's name in a dialog, taken as the latest dialog once the
        // looper has run.
        AlertDialog nameDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) nameDialog.findViewById(R.id.edit_text)).setText("Rent");
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(editor.isFinishing());
        // The editor's result is delivered to the list by hand, as Robolectric does not route it
        // between the two activities.
        shadowOf(templates).receiveResult(open, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        templates.finish();

        MainScreen screen = new MainScreen();
        ListView drawer = screen.activity.listDrawerMenu;
        for (int i = 0; i < drawer.getCount(); i++) {
            Object item = drawer.getItemAtPosition(i);
            if (item instanceof TemplateItem && "Rent".equals(((TemplateItem) item).template.getName())) {
                drawer.performItemClick(null, i, i);
                screen.settle();
                assertEquals("2*5\n$1+1", screen.text(R.id.edit_formulas));
                String[] results = screen.results();
                assertEquals("10", results[0].trim());
                assertEquals("11", results[1].trim());
                return;
            }
        }
        // Reached only when no TemplateItem named "Rent" is in the drawer.
        fail("the side menu lists no template Rent");
    }
}
