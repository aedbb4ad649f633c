/*
 * Backs a list in SelectButtonActionActivity whose contents depend on an integer mode fixed at
 * construction. That mode selects unit categories, the user's stored actions, constants, functions
 * or lists, or button action categories for mode 0 and any unrecognised value. The constructor
 * fills the list once from the matching source, and updateTitle sets the action bar title for the
 * same mode. getView casts each item to that mode's type and shows one line of text in a recycled
 * list_item_base row. Mode, stored item type and rendering must stay in step, because getView
 * casts without checking.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.ButtonActionCategory;
import com.aldelio.notecal.model.UserDefinedAction;
import com.aldelio.notecal.model.UserDefinedActionManager;
import com.aldelio.notecal.model.UserDefinedConstant;
import com.aldelio.notecal.model.UserDefinedConstantManager;
import com.aldelio.notecal.model.UserDefinedFunction;
import com.aldelio.notecal.model.UserDefinedFunctionManager;
import com.aldelio.notecal.model.UserDefinedList;
import com.aldelio.notecal.model.UserDefinedListManager;
import com.aldelio.notecal.ui.activity.SelectButtonActionActivity;

import adapter.BaseListAdapter;
import units.UnitCategory;

public final class ButtonActionAdapter2 extends BaseListAdapter implements TitleUpdatable {

  /**
   * Chosen once by the caller and never changed, so the constructor, updateTitle and getView
   * always see the same value; it should be one of the MODE_ constants below.
   */
  public final int mode;
  /**
   * Taken from the context's layout inflater service and reused for every newly inflated row.
   */
  public final LayoutInflater inflater;
  /**
   * Owning screen; updateTitle calls setTitle on its support action bar directly.
   */
  public final SelectButtonActionActivity activity;

  public ButtonActionAdapter2(SelectButtonActionActivity activity, Context context, int mode) {
    super(context, R.layout.list_item_base);

    this.mode = mode;
    this.activity = activity;
    this.inflater = (LayoutInflater)context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE);

    // Items are loaded only here and this class never reloads them. MODE_CONSTANT has no branch of
    // its own: it reaches the final else and lists every ButtonActionCategory value.
    if (mode == MODE_UNIT) {
      addAll(UnitCategory.values());
    } else if (mode == MODE_OWN_ACTION) {
      // Stored user data goes through addAllItems, while the values() arrays of the category types
      // go through addAll.
      addAllItems(UserDefinedActionManager.load());
    } else if (mode == MODE_OWN_CONSTANT) {
      addAllItems(UserDefinedConstantManager.load());
    } else if (mode == MODE_USER_DEFINED_FUNCTION) {
      addAllItems(UserDefinedFunctionManager.load());
    } else if (mode == MODE_USER_DEFINED_LIST) {
      addAllItems(UserDefinedListManager.load());
    } else {
      addAll(ButtonActionCategory.values());
    }
  }

  @Override
  public void updateTitle() {
    // Picks one string resource per mode. MODE_USER_DEFINED_LIST has no case here, so it takes the
    // default, which shows the same title as MODE_OWN_ACTION.
    switch (mode) {
      case MODE_CONSTANT:
        this.activity.getSupportActionBar().setTitle(R.string.selectButtonActionActivity_categorySelectTitle_constant);
        break;
      case MODE_UNIT:
        this.activity.getSupportActionBar().setTitle(R.string.selectButtonActionActivity_categorySelectTitle_unit);
        break;
      case MODE_OWN_ACTION:
        this.activity.getSupportActionBar().setTitle(R.string.selectButtonActionActivity_categorySelectTitle_userDefinedAction);
        break;
      case MODE_OWN_CONSTANT:
        this.activity.getSupportActionBar().setTitle(R.string.selectButtonActionActivity_categorySelectTitle_userDefinedConstant);
        break;
      case MODE_USER_DEFINED_FUNCTION:
        this.activity.getSupportActionBar().setTitle(R.string.selectButtonActionActivity_categorySelectTitle_userDefinedFunction);
        break;
      default:
        this.activity.getSupportActionBar().setTitle(R.string.selectButtonActionActivity_categorySelectTitle_userDefinedAction);
        break;
    }
  }

  /**
   * Every branch repeats one holder pattern. A row is inflated only when convertView is null; its
   * title, subtitle and icon views are looked up once and kept in a RowViews tag. Recycled rows
   * read that tag back instead of searching again. Text and icon visibility are set on every call,
   * so a recycled row never keeps the previous item's values. The subtitle is looked up but filled
   * in no mode.
   */
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    RowViews views;

    switch (mode) {
      // Category modes keep the icon VISIBLE. The user-defined modes below set it INVISIBLE, which
      // hides it but still reserves its space in the row layout.
      case MODE_CONSTANT: {
        ButtonActionCategory item = (ButtonActionCategory)getItem(position);

        View row;
        if (convertView == null) {
          views = new RowViews();
          // attachToRoot is false so the list view, not the inflater, adds the row to parent,
          // while parent's layout params still apply.
          row = inflater.inflate(R.layout.list_item_base, parent, false);
          views.title = row.findViewById(R.id.title);
          views.subtitle = row.findViewById(R.id.subtitle);
          views.icon = row.findViewById(R.id.icon);
          row.setTag(views);
        } else {
          row = convertView;
          views = (RowViews)row.getTag();
        }

        views.title.setText(item.getText());
        views.icon.setVisibility(View.VISIBLE);

        return row;
      }
      // Shares the default branch, so any mode without a case of its own is treated as holding
      // UserDefinedList items.
      case MODE_USER_DEFINED_LIST:
      default: {
        UserDefinedList item = (UserDefinedList)getItem(position);

        View row;
        if (convertView == null) {
          views = new RowViews();
          row = inflater.inflate(R.layout.list_item_base, parent, false);
          views.title = row.findViewById(R.id.title);
          views.subtitle = row.findViewById(R.id.subtitle);
          views.icon = row.findViewById(R.id.icon);
          row.setTag(views);
        } else {
          row = convertView;
          views = (RowViews)row.getTag();
        }

        views.title.setText(item.getName());
        views.icon.setVisibility(View.INVISIBLE);

        return row;
      }
      case MODE_USER_DEFINED_FUNCTION: {
        UserDefinedFunction item = (UserDefinedFunction)getItem(position);

        View row;
        if (convertView == null) {
          views = new RowViews();
          row = inflater.inflate(R.layout.list_item_base, parent, false);
          views.title = row.findViewById(R.id.title);
          views.subtitle = row.findViewById(R.id.subtitle);
          views.icon = row.findViewById(R.id.icon);
          row.setTag(views);
        } else {
          row = convertView;
          views = (RowViews)row.getTag();
        }

        views.title.setText(item.getName());
        views.icon.setVisibility(View.INVISIBLE);

        return row;
      }
      case MODE_OWN_CONSTANT: {
        UserDefinedConstant item = (UserDefinedConstant)getItem(position);

        View row;
        if (convertView == null) {
          views = new RowViews();
          row = inflater.inflate(R.layout.list_item_base, parent, false);
          views.title = row.findViewById(R.id.title);
          views.subtitle = row.findViewById(R.id.subtitle);
          views.icon = row.findViewById(R.id.icon);
          row.setTag(views);
        } else {
          row = convertView;
          views = (RowViews)row.getTag();
        }

        // Shows name and value joined; for example, a constant named g with value 9.81 reads "g =
        // 9.81".
        views.title.setText(item.getName() + " = " + item.getValue());
        views.icon.setVisibility(View.INVISIBLE);

        return row;
      }
      case MODE_OWN_ACTION: {
        UserDefinedAction item = (UserDefinedAction)getItem(position);

        View row;
        if (convertView == null) {
          views = new RowViews();
          row = inflater.inflate(R.layout.list_item_base, parent, false);
          views.title = row.findViewById(R.id.title);
          views.subtitle = row.findViewById(R.id.subtitle);
          views.icon = row.findViewById(R.id.icon);
          row.setTag(views);
        } else {
          row = convertView;
          views = (RowViews)row.getTag();
        }

        // Actions use the same "name = value" form as constants.
        views.title.setText(item.getName() + " = " + item.getValue());
        views.icon.setVisibility(View.INVISIBLE);

        return row;
      }
      case MODE_UNIT: {
        UnitCategory item = (UnitCategory)getItem(position);

        View row;
        if (convertView == null) {
          views = new RowViews();
          row = inflater.inflate(R.layout.list_item_base, parent, false);
          views.title = row.findViewById(R.id.title);
          views.subtitle = row.findViewById(R.id.subtitle);
          views.icon = row.findViewById(R.id.icon);
          row.setTag(views);
        } else {
          row = convertView;
          views = (RowViews)row.getTag();
        }

        views.title.setText(item.getLabelId());
        views.icon.setVisibility(View.VISIBLE);

        return row;
      }
    }

  }

  /**
   * These are private, so callers pass the raw numbers 0 to 5. Each value selects the data source
   * in the constructor, the title in updateTitle and the item type in getView.
   */
  private static final int MODE_CONSTANT             = 0;
  private static final int MODE_UNIT                 = 1;
  private static final int MODE_OWN_ACTION           = 2;
  private static final int MODE_OWN_CONSTANT         = 3;
  private static final int MODE_USER_DEFINED_FUNCTION = 4;
  private static final int MODE_USER_DEFINED_LIST    = 5;
}
