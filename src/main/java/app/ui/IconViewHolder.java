package app.ui;

import android.view.View;
import android.widget.ImageView;

import B0.t0_2;

/**
 * Holder for one icon-picker cell. The image view is looked up once here rather than on every
 * bind.
 */
public final class IconViewHolder extends t0_2 {

    public final ImageView iconView;

    public IconViewHolder(View itemView) {
        super(itemView);
        this.iconView = (ImageView) itemView.findViewById(2131296690);
    }
}
