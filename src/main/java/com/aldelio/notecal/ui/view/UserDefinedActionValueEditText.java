/*
 * Adds one extra item to this field's floating text menu; tapping it finds the hosting
 * FragmentActivity and shows SelectActionCommandDialog there. The same callback serves both the
 * selection menu and, from API 23 where that setter exists, the menu shown at a plain cursor.
 */
package com.aldelio.notecal.ui.view;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.fragment.SelectActionCommandDialog;
import com.google.android.material.textfield.TextInputEditText;

/**
 * The value field of a user-defined action. Its text menu (on a selection or at the cursor) has a
 * "Command" item that opens the list of action commands; the picked command goes in at the cursor.
 */
public class UserDefinedActionValueEditText extends TextInputEditText {
    private static final int MENU_ITEM_COMMAND = 1;

    public UserDefinedActionValueEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        ActionMode.Callback callback = new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                menu.add(Menu.NONE, MENU_ITEM_COMMAND, Menu.NONE, R.string.category_command);
                // Returning true lets the menu open with the system's own items plus this one.
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // False tells the system the menu was not changed here.
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                if (item.getItemId() != MENU_ITEM_COMMAND) {
                    // Other items return false so the system handles them itself, such as copy or
                    // paste.
                    return false;
                }
                showCommands();
                // Closes the text menu so it does not stay open behind the dialog.
                mode.finish();
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        };
        setCustomSelectionActionModeCallback(callback);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setCustomInsertionActionModeCallback(callback);
        }
    }

    /** The host activity (an OnSelectActionCommandListener) gets the picked command. */
    public void showCommands() {
        Context context = getContext();
        // The view's context may be a ContextWrapper around the activity, such as a themed
        // wrapper, so wrappers are peeled off until an activity appears or the chain ends. If no
        // FragmentActivity is found, nothing is shown.
        while (!(context instanceof FragmentActivity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof FragmentActivity) {
            new SelectActionCommandDialog().show(((FragmentActivity) context).getSupportFragmentManager(), "SelectActionCommandDialog");
        }
    }
}
