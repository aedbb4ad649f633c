/*
 * A vertical layout for renaming. It inflates the title editor into itself and shows any existing
 * title both as the current label and as editable text; getNewTitle returns whatever the field
 * holds.
 */
package app.keypad2;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.view.ClearableEditText;

/**
 * Custom layout widget for title change.
 */
public final class TitleEditLayout extends LinearLayout {

    public final ClearableEditText titleEditText;

    public TitleEditLayout(FragmentActivity context, String title) {
        super(context);

        setOrientation(VERTICAL);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this view as root attaches the layout to it and returns this view, so
        // root is this widget.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.widget_title_edit, this);

        this.titleEditText = (ClearableEditText) root.findViewById(R.id.widget_title_edit_text);

        // A null or empty title leaves the label and the field as the layout defines them.
        if (!TextUtils.isEmpty(title)) {
            TextView oldTitleTextView = (TextView) root.findViewById(R.id.widget_title_edit_current_tag);
            oldTitleTextView.setText(title);

            this.titleEditText.setText(title);
        }
    }

    public String getNewTitle() {
        return this.titleEditText.getText().toString();
    }
}
