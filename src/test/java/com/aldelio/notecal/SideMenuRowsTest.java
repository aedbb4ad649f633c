/*
 * Opens the main screen with a two-line note and taps side-menu rows one after another, checking
 * what each leaves behind: reformatted text, a printed page, a share dialog, a pinned shortcut,
 * tutorial sample lines and find-previous positions. Every row is reached through row(), which
 * finds the drawer entry by its action and clicks it. Later steps run on the text earlier steps
 * left in the editor, so their order matters.
 */
package com.aldelio.notecal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.pm.ShortcutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.aldelio.notecal.ui.fragment.PrintDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import adapter.ActionItem;
import adapter.ToolbarAction;
import app.keypad.PrintWebViewClient;

/** The main screen's side-menu rows reach their results on a note of two lines. */
@RunWith(RobolectricTestRunner.class)
public class SideMenuRowsTest {

    @Test
    public void sideMenuRowsReachTheirResults() {
        MainScreen screen = new MainScreen().type("1+2", "10*3");
        row(screen, ToolbarAction.FORMAT_FORMULA);
        // Formatting puts a space on each side of every operator in both lines.
        assertEquals("1 + 2\n10 * 3", screen.text(R.id.edit_formulas));

        row(screen, ToolbarAction.PRINT);
        PrintDialog print = (PrintDialog) dialog(screen, "PrintDialog");
        ((AlertDialog) print.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The print dialog loads its HTML into its WebView; the page holds each formatted line,
        // the line result 30 and 33, which is 3 plus 30.
        String page = shadowOf(print.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains(">10 * 3</pre>") && page.contains(">30</td>") && page.contains(">33</td>"));
        assertTrue(shadowOf(print.webView).getWebViewClient() instanceof PrintWebViewClient);
        // a line reference too long for a line number is printed as written
        screen.type("\n$1*2", "$99999999999");
        row(screen, ToolbarAction.PRINT);
        print = (PrintDialog) dialog(screen, "PrintDialog");
        print.getDialog().findViewById(R.id.check_is_replace_line_reference).performClick();
        ((AlertDialog) print.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        page = shadowOf(print.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains(">3 * 2</pre>") && page.contains(">$99999999999</pre>"));

        row(screen, ToolbarAction.EXPORT);
        assertTrue(dialog(screen, "ShareDialog").getDialog().isShowing());

        row(screen, ToolbarAction.SHORTCUT);
        ShortcutManager shortcuts = screen.activity.getSystemService(ShortcutManager.class);
        assertEquals("CalcNoteFloatingWidget", shortcuts.getPinnedShortcuts().get(0).getId());

        // Each tutorial step, once tapped, leaves its sample formulas in the editor.
        row(screen, ToolbarAction.TUTORIAL);
        ViewGroup decor = (ViewGroup) screen.activity.getWindow().getDecorView();
        // The tutorial's overlay is the last child added to the window's decor view; each click on
        // it moves to the next step.
        View overlay = decor.getChildAt(decor.getChildCount() - 1);
        overlay.performClick();
        screen.settle();
        assertEquals("80 + 70", screen.text(R.id.edit_formulas));
        overlay.performClick();
        screen.settle();
        assertEquals("This is comment!!\n80 + 70\n20 + 30", screen.text(R.id.edit_formulas));

        // find-previous steps back through every 0 (adjacent ones too) and, after a miss, starts again at the end
        screen.type("\n100");
        row(screen, ToolbarAction.SEARCH);
        ((TextView) screen.activity.findViewById(R.id.edit_find_keyword)).setText("0");
        StringBuilder found = new StringBuilder();
        for (int i = 0; i < 9; i++) {
            screen.activity.findViewById(R.id.image_find_prev).performClick();
            ShadowLooper.idleMainLooper();
            found.append(((TextView) screen.activity.findViewById(R.id.edit_formulas)).getSelectionStart()).append(' ');
        }
        // Stepping back from the end visits 36 down to 19; the seventh click finds no earlier 0
        // and leaves the selection at 19, and the eighth starts over at 36.
        assertEquals("36 35 32 27 24 19 19 36 35 ", found.toString());
    }

    /**
     * Finds the first drawer row whose ActionItem has the given action, clicks it with the row's
     * own view and lets the screen settle; rows of other item types are skipped, and no match
     * fails the test.
     */
    private static void row(MainScreen screen, ToolbarAction action) {
        ListView list = screen.activity.findViewById(R.id.drawer_menu);
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof ActionItem && ((ActionItem) item).action == action) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                screen.settle();
                return;
            }
        }
        throw new AssertionError("no side-menu row " + action);
    }

    /**
     * Looks up a dialog fragment by its tag; findFragmentByTag returns null when no fragment has
     * that tag.
     */
    private static DialogFragment dialog(MainScreen screen, String tag) {
        return (DialogFragment) screen.activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

}
