/*
 * Holds one cell of the icon picker, looking up its ImageView once so each bind can reuse it.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;

import B0.ViewHolderBridge;

public final class IconViewHolder extends ViewHolderBridge {

    public final ImageView iconView;

    public IconViewHolder(View itemView) {
        super(itemView);
        this.iconView = (ImageView) itemView.findViewById(2131296690);
    }
}
