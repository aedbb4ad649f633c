/*
 * Drives drag reordering for several preference list screens; a mode number picks both the host
 * activity class and the list being edited. getMovementFlags decides whether a row may be dragged,
 * movableItems supplies the list to reorder, and itemsMoved writes that list through its manager
 * afterwards. The activity passed in must be the class its mode casts to, or each of these methods
 * throws ClassCastException.
 */
package app.ui;

import com.aldelio.notecal.ui.activity.KeypadListPreferenceActivity;
import com.aldelio.notecal.ui.activity.ResultsDialogItemListPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedListEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedTemplateListPreferenceActivity;

import java.util.List;

import app.compat.CompatUtils;
import com.aldelio.notecal.model.CurrencyManager;
import com.aldelio.notecal.model.KeypadManager;
import com.aldelio.notecal.model.ResultsDialogManager;
import com.aldelio.notecal.model.UnitCategoryManager;
import com.aldelio.notecal.model.UserDefinedTemplateManager;
import com.aldelio.notecal.ui.activity.CurrencyKeypadEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.SideMenuPreferenceActivity;
import com.aldelio.notecal.ui.activity.ToolbarPreferenceActivity;
import com.aldelio.notecal.ui.activity.UnitKeypadEditorPreferenceActivity;

import base.BaseActivity;
import recycler.MovementCallbackBase;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class ItemMovementCallback extends MovementCallbackBase
{
  /**
   * 0 currency keypad, 1 keypad list, 2 results dialog items, 3 side menu, 4 toolbar, 5 unit
   * keypad, 6 list editor, 7 template list; any other value has no list.
   */
  public final int mode;
  public final BaseActivity activity;

  public ItemMovementCallback(final BaseActivity activity, final int mode)
  {
    this.mode = mode;
    this.activity = activity;
    // These fields belong to MovementCallbackBase; the default flags branch builds its result from
    // dragDirs 3 and swipeDirs 0.
    this.cachedMaxScrollSpeed = -1;
    this.swipeDirs = 0;
    this.dragDirs = 3;
  }

  @Override
  public final int getMovementFlags(final ViewHolder viewHolder)
  {
    // Rows inside the item range get these flags and rows past its end get zero flags. For
    // example, with 4 items, positions 0 to 3 can be dragged and a row at position 4 cannot.
    final int flags = MovementCallbackBase.makeMovementFlags(3, 48);
    final int noFlags = MovementCallbackBase.makeMovementFlags(0,0);
    final BaseActivity activity = this.activity;
    switch (this.mode)
    {
      case 1:
      {
        final KeypadListPreferenceActivity typedActivity = (KeypadListPreferenceActivity)activity;
        // Keypad list rows must also not be TextViewHolder2 holders; such a holder stays fixed
        // even when its position is inside the range.
        if (viewHolder.getAdapterPosition() < ((List) typedActivity.adapter.items).size() && (viewHolder instanceof TextViewHolder2) == false)
          return flags;
        return noFlags;
      }
      case 2:
      {
        final ResultsDialogItemListPreferenceActivity typedActivity = (ResultsDialogItemListPreferenceActivity)activity;
        if (viewHolder.getAdapterPosition() < ((List) typedActivity.adapter.items).size())
          return flags;
        return noFlags;
      }
      case 6:
      {
        final UserDefinedListEditorPreferenceActivity typedActivity = (UserDefinedListEditorPreferenceActivity)activity;
        if (viewHolder.getAdapterPosition() < typedActivity.adapter.list.getItems().size())
          return flags;
        return noFlags;
      }
      case 7:
      {
        final UserDefinedTemplateListPreferenceActivity typedActivity = (UserDefinedTemplateListPreferenceActivity)activity;
        if (viewHolder.getAdapterPosition() < ((List) typedActivity.templateAdapter.items).size())
          return flags;
        return noFlags;
      }
      // Modes 0, 3, 4 and 5, and any unknown mode, skip the range check and get the flags built
      // from dragDirs and swipeDirs.
      default:
      {
        return MovementCallbackBase.makeMovementFlags(this.dragDirs, this.swipeDirs);
      }
    }
  }

  /** The list each mode's rows show, in row order. */
  @Override
  public final List movableItems()
  {
    final BaseActivity activity = this.activity;
    switch (this.mode)
    {
      case 0:
        // Mode 0 reads the activity's currencyAdapter list, the same field that
        // CurrencyEnabledChangeListener saves from.
        return ((CurrencyKeypadEditorPreferenceActivity) activity).currencyAdapter.currencies;
      case 1:
        return (List) ((KeypadListPreferenceActivity) activity).adapter.items;
      case 2:
        return (List) ((ResultsDialogItemListPreferenceActivity) activity).adapter.items;
      case 3:
        return ((SideMenuPreferenceActivity) activity).adapter.shortcuts;
      case 4:
        return (List) ((ToolbarPreferenceActivity) activity).adapter.items;
      case 5:
        return ((UnitKeypadEditorPreferenceActivity) activity).adapter.unitCategories;
      case 6:
        return ((UserDefinedListEditorPreferenceActivity) activity).adapter.list.getItems();
      case 7:
        return (List) ((UserDefinedTemplateListPreferenceActivity) activity).templateAdapter.items;
      // An unknown mode yields null rather than an empty list.
      default:
        return null;
    }
  }

  /** The new order is stored at once, as the screens' checkboxes do; the list editor saves with its Save item. */
  @Override
  public final void itemsMoved()
  {
    // Each case writes the same list that movableItems returns for that mode, so the stored order
    // matches the reordered rows.
    final BaseActivity activity = this.activity;
    switch (this.mode)
    {
      case 0:
        CurrencyManager.save(((CurrencyKeypadEditorPreferenceActivity) activity).currencyAdapter.currencies);
        return;
      case 1:
        // Mode 1 saves the adapter's keypad definitions rather than passing its items list
        // directly.
        KeypadManager.save(((KeypadListPreferenceActivity) activity).adapter.getKeypadDefinitions());
        return;
      case 2:
        ResultsDialogManager.save((List) ((ResultsDialogItemListPreferenceActivity) activity).adapter.items);
        return;
      case 3:
        CompatUtils.saveSideMenuItems(((SideMenuPreferenceActivity) activity).adapter.shortcuts);
        return;
      case 4:
        CompatUtils.saveToolbarItems((List) ((ToolbarPreferenceActivity) activity).adapter.items);
        return;
      case 5:
        UnitCategoryManager.save(((UnitKeypadEditorPreferenceActivity) activity).adapter.unitCategories);
        return;
      case 7:
        UserDefinedTemplateManager.save((List) ((UserDefinedTemplateListPreferenceActivity) activity).templateAdapter.items);
        return;
      // Mode 6 and unknown modes end here and nothing is written.
      default:
        return;
    }
  }
}
