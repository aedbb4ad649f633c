/*
 * Holds a user list row's title and description TextViews for reuse.
 */
package adapter;

import android.widget.TextView;

public final class UserListRowHolder {
    public TextView title;
    public TextView description;
}
