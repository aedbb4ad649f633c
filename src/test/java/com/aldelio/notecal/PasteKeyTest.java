package com.aldelio.notecal;

import static org.junit.Assert.assertEquals;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.aldelio.notecal.model.ButtonDefinition;
import com.aldelio.notecal.model.StaticButtonAction;
import com.aldelio.notecal.ui.fragment.ButtonPadFragment;
import com.aldelio.notecal.ui.view.PadButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen's paste key; a class of its own, as the main screen starts once a JVM. */
@RunWith(RobolectricTestRunner.class)
public class PasteKeyTest {

    @Test
    public void pasteKeyPastesALinkFromTheClipboard() {
        MainScreen screen = new MainScreen();
        ((ClipboardManager) screen.activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newRawUri("link", Uri.parse("https://example.com/rates")));
        // No built-in keypad has the paste key: a key is given it as the keypad editor assigns it.
        for (Fragment fragment : screen.activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ButtonPadFragment) {
                PadButton key = ((ButtonPadFragment) fragment).primaryButtons[0];
                key.setButtonDefinition(new ButtonDefinition(StaticButtonAction.COMMAND_PASTE));
                key.performClick();
                break;
            }
        }
        screen.settle();
        assertEquals("https://example.com/rates", screen.text(R.id.edit_formulas));
    }
}
