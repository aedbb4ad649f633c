/*
 * Handles a tap on one icon in the picker. If the picker was launched with the pick-icon-resource
 * extra set to true, it resolves the icon's drawable by name in a fixed package, returns it to the
 * caller as a shortcut icon resource with RESULT_OK and finishes the picker. Any other launch
 * starts a DeferredTask with code 3 on a new thread instead.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.aldelio.notecal.model.LauncherIcon;
import com.aldelio.notecal.ui.activity.DeferredTask;
import com.aldelio.notecal.ui.activity.IconPickerActivity;

public final class IconPickListener implements View.OnClickListener {

    public final ListItemAdapter adapter;

    public final LauncherIcon icon;

    public IconPickListener(ListItemAdapter adapter, LauncherIcon icon) {
        this.adapter = adapter;
        this.icon = icon;
    }

    @Override
    public final void onClick(View v) {

        if(((IconPickerActivity) this.adapter.activity).getIntent().getBooleanExtra("org.adw.launcher.icons.ACTION_PICK_ICON_RESOURCE", false)) {
            // getIdentifier yields 0 when that package has no drawable of this name.
            int resId = ((IconPickerActivity) this.adapter.activity).getResources().getIdentifier(this.icon.getName(), "drawable", "com.example.notecal.pro");
            Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(((IconPickerActivity) this.adapter.activity), resId);
            Intent i = new Intent();
            i.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
            ((IconPickerActivity) this.adapter.activity).setResult(Activity.RESULT_OK, i);
            ((IconPickerActivity) this.adapter.activity).finish();
        } else {
            new Thread(new DeferredTask(this, 3)).start();
        }
    }
}
