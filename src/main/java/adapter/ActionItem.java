/*
 * Wraps a toolbar action as a side menu entry labelled with the action's text resource and
 * reporting view type 2.
 */
package adapter;

import app.util.CommonUtils;

public final class ActionItem extends ListItem {

    public final ToolbarAction action;
    public boolean enabled = true;

    public ActionItem(ToolbarAction action) {
        super(CommonUtils.getString(action.getTextResourceId()));
        this.action = action;
    }

    @Override
    public final int getType() {
        return 2;
    }

}
