/*
 * Caches the icon, title and checkbox views of one list row, looked up once at construction so
 * that binding needs no further findViewById calls; a view missing from the layout leaves its
 * field null.
 */
package app.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.aldelio.notecal.R;

public final class RowViewHolder extends B0.ViewHolderBridge {
    public final TextView titleView;
    public final ImageView iconView;
    public final CheckBox checkBox;

    public RowViewHolder(@NonNull final View view) {
        super(view);
        this.iconView = view.findViewById(R.id.icon);
        this.titleView = view.findViewById(R.id.title);
        this.checkBox = view.findViewById(R.id.checkbox);
    }
}
