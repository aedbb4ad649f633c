/*
 * Goes from the extension settings page to the constant list, opens a new constant in its editor,
 * saves it from the toolbar and hands the editor's result back to the list, then checks the
 * constant is used on a note line. A second test checks which value texts the editor accepts.
 */
package com.aldelio.notecal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.aldelio.notecal.ui.activity.UserDefinedConstantEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedConstantListPreferenceActivity;
import com.aldelio.notecal.ui.fragment.PreferenceExtensionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A constant written in its editor and saved from the toolbar is used in notes. */
@RunWith(RobolectricTestRunner.class)
public class UserConstantSaveTest {

    @Test
    public void constantSavedFromTheToolbarIsUsedInANote() {
        SettingsScreens settings = new SettingsScreens();
        settings.open(PreferenceExtensionFragment.class);
        Activity list = settings.start(R.string.pkey_user_defined_list_editor);
        assertTrue(list instanceof UserDefinedConstantListPreferenceActivity);
        list.findViewById(R.id.fab_new_constant).performClick();
        // The editor is started with the intent the list asked for, so it runs as the list's
        // request.
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        Activity editor = Robolectric.buildActivity(UserDefinedConstantEditorPreferenceActivity.class, intent).setup().get();
        ((TextView) editor.findViewById(R.id.edit_name)).setText("vat");
        ((TextView) editor.findViewById(R.id.edit_value)).setText("1.2");
        SettingsScreens.tapToolbar(editor, R.string.action_save);
        assertTrue(editor.isFinishing());
        // Robolectric does not pass results between activities by itself, so the editor's result
        // code and intent are delivered to the list by hand.
        shadowOf(list).receiveResult(intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        list.finish();

        MainScreen screen = new MainScreen().type("100*vat");
        // With vat at 1.2, "100*vat" gives 120.
        assertEquals("120", screen.results()[0].trim());
    }

    @Test
    public void valueWithTrailingTextIsRefused() {
        Activity editor = Robolectric.buildActivity(UserDefinedConstantEditorPreferenceActivity.class).setup().get();
        ((TextView) editor.findViewById(R.id.edit_name)).setText("vat");
        ((TextView) editor.findViewById(R.id.edit_value)).setText("1.2x");
        SettingsScreens.tapToolbar(editor, R.string.action_save);
        // "1.2x" has text after the number, so saving is refused and the editor stays open.
        assertFalse(editor.isFinishing());
        ((TextView) editor.findViewById(R.id.edit_value)).setText("12e-1");
        // "12e-1" is 1.2 in exponent form and is accepted.
        SettingsScreens.tapToolbar(editor, R.string.action_save);
        assertTrue(editor.isFinishing());
    }
}
