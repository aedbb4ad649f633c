/*
 * A recycler adapter for the items of one user-defined list in the editor screen. Each item binds
 * its value and description into an inflated row. Once the list holds ten or more items, a blank
 * row 72 dp tall is added at the end. That row is reported as view type 1, so binding skips it and
 * its holder finds no views. The context is held through a weak reference and is read again each
 * time a row is created.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.UserDefinedList;
import com.aldelio.notecal.ui.activity.UserDefinedListEditorPreferenceActivity;

import display.DisplayUtils;

import java.lang.ref.WeakReference;

public final class UserDefinedListAdapter extends B0.RecyclerAdapterBridge {

    public final UserDefinedListEditorPreferenceActivity activity;

    public final UserDefinedList list;

    public final WeakReference<Context> contextRef;

    public UserDefinedListAdapter(UserDefinedListEditorPreferenceActivity activity, Context context, UserDefinedList list) {
        this.activity = activity;
        this.contextRef = new WeakReference<>(context);
        this.list = list;
    }

    // From ten items on, an empty footer row is appended
    @Override
    public final int a() {
        // For example, 9 items give 9 rows, while 10 items give 11 rows, the last one being the
        // blank footer.
        return this.list.getItems().size() >= 10 ? this.list.getItems().size() + 1 : this.list.getItems().size();
    }

    @Override
    public final int c(int position) {
        // Any position at or past the item count is the footer. With fewer than ten items, a()
        // never counts such a position.
        return position >= this.list.getItems().size() ? 1 : 0;
    }

    @Override
    public final void j(B0.ViewHolderBridge holder, int position) {
        UserDefinedListItemViewHolder userDefinedListItemViewHolder = (UserDefinedListItemViewHolder) holder;
        // Footer holders have null text views, so binding must stop here.
        if (c(position) == 1) {
            return;
        }
        UserDefinedList.UserDefinedListItem item = this.list.getItems().get(position);
        userDefinedListItemViewHolder.titleText.setText(item.getValue());
        userDefinedListItemViewHolder.descriptionText.setText(item.getDescription());
    }

    @Override
    public final B0.ViewHolderBridge k(RecyclerView parent, int viewType) {
        Context context = this.contextRef.get();

        UserDefinedListItemViewHolder viewHolder;
        if (viewType == 1) {
            View view = new View(context);
            // Width -1 is the match-parent value of ViewGroup.LayoutParams; the height is 72 dp
            // converted to pixels for the device's density.
            view.setLayoutParams(new ViewGroup.LayoutParams(-1, DisplayUtils.dpToPx(context, 72f)));
            // View type 1 makes the holder skip its view lookups, which leaves its fields null.
            viewHolder = new UserDefinedListItemViewHolder(this.activity, view, 1);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_user_defined_list_item, parent, false);

            viewHolder = new UserDefinedListItemViewHolder(this.activity, view, 0);
        }

        return viewHolder;
    }
}
