/*
 * Shows user-defined list entries, one row per item with its value and description. The
 * constructor loads the given items through addAllItems, so a null or empty list leaves the
 * adapter empty. getView reuses recycled rows through the UserListRowHolder stored as the view
 * tag.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.UserDefinedList.UserDefinedListItem;

import java.util.ArrayList;

public final class UserDefinedListAdapter extends BaseListAdapter<UserDefinedListItem> {

    public final LayoutInflater inflater;

    public UserDefinedListAdapter(@NonNull FragmentActivity context, ArrayList<UserDefinedListItem> items) {
        super(context, R.layout.adapter_user_list);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        addAllItems(items);
    }

    @Override
    public @NonNull
    View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View rowView;
        final UserListRowHolder viewHolder;
        UserDefinedListItem item = getItem(position);

        // Views are looked up only when a row is first inflated; a recycled convertView already
        // carries its holder in the tag.
        if (convertView == null) {
            viewHolder = new UserListRowHolder();
            rowView = inflater.inflate(R.layout.adapter_user_list, parent, false);
            viewHolder.title = (TextView) rowView.findViewById(R.id.value);
            viewHolder.description = (TextView) rowView.findViewById(R.id.description);
            rowView.setTag(viewHolder);
        } else {
            rowView = convertView;
            viewHolder = (UserListRowHolder) rowView.getTag();
        }

        // Both texts are set on every bind so a recycled row does not keep the previous item's
        // value or description.
        viewHolder.title.setText(item.getValue());
        viewHolder.description.setText(item.getDescription());

        return rowView;
    }
}
