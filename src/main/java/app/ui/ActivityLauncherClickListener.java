/*
 * Opens a screen or dialog in response to a click, chosen by a fixed action index given at
 * construction. The target activity is cast to the concrete class that the index expects, so the
 * pair passed to the constructor must match, or the click throws ClassCastException. Most indexes
 * build an explicit Intent for an editor activity and hand it to a launcher field of the list
 * activity, so the editor's result comes back through that launcher. Index 0 shows a file-finding
 * dialog and index 5 shows a value input dialog instead.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.model.FileSortCondition;
import com.aldelio.notecal.ui.activity.CalcNoteActivity;
import com.aldelio.notecal.ui.activity.ResultsDialogItemEditPreferenceActivity;
import com.aldelio.notecal.ui.activity.ResultsDialogItemListPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedActionEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedActionListPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedConstantEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedConstantListPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedFunctionEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedFunctionListPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedListEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedListListPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedTemplateEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedTemplateListPreferenceActivity;
import com.aldelio.notecal.ui.fragment.FindFileDialog;

import app.keypad.ValueInputDialogFragment;
import base.BaseActivity;

public final class ActivityLauncherClickListener implements View.OnClickListener
{
  /**
   * Picks the branch in onClick: 0 to 6 each have their own case, and any other value, negative
   * ones included, falls through to the template editor branch.
   */
  public final int actionIndex;
  /**
   * Host activity; its runtime class must be the one that the chosen index casts to.
   */
  public final BaseActivity target;

  public ActivityLauncherClickListener(final BaseActivity target, final int actionIndex)
  {
    this.actionIndex = actionIndex;
    this.target = target;
  }

  @Override
  public final void onClick(final View v)
  {
    switch (this.actionIndex)
    {
      case 0:
      {
        CalcNoteActivity activity = (CalcNoteActivity)  target;
        // Shows the file finder through the activity's fragments holder, with files ordered by
        // modification time in descending order.
        FindFileDialog.show(activity.fragments.getSupportFragmentManager(), FileSortCondition.MODIFICATION_TIME_DESC);
        break;
      }
      case 1:
      {
        ResultsDialogItemListPreferenceActivity activity = (ResultsDialogItemListPreferenceActivity)  target;
        Intent intent = new Intent(activity, ResultsDialogItemEditPreferenceActivity.class);
        // Starting the editor through the list screen's own launcher lets that screen's registered
        // callback receive what the editor returns.
        activity.resultEditLauncher.launch(intent);
        break;
      }
      case 2:
      {
        UserDefinedActionListPreferenceActivity activity = (UserDefinedActionListPreferenceActivity)  target;
        Intent intent = new Intent(activity, UserDefinedActionEditorPreferenceActivity.class);
        activity.firstLauncher.launch(intent);
        break;
      }
      case 3:
      {
        UserDefinedConstantListPreferenceActivity activity = (UserDefinedConstantListPreferenceActivity)  target;
        Intent intent = new Intent(activity, UserDefinedConstantEditorPreferenceActivity.class);
        activity.createConstantLauncher.launch(intent);
        break;
      }
      case 4:
      {
        UserDefinedFunctionListPreferenceActivity activity = (UserDefinedFunctionListPreferenceActivity)  target;
        Intent intent = new Intent(activity, UserDefinedFunctionEditorPreferenceActivity.class);
        activity.resultLauncher.launch(intent);
        break;
      }
      case 5:
      {
        UserDefinedListEditorPreferenceActivity activity = (UserDefinedListEditorPreferenceActivity)  target;
        // Unlike the other cases, this one casts to the list editor itself and shows an input
        // dialog with two empty strings and -1 as its arguments, instead of starting another
        // activity.
        ValueInputDialogFragment.showDialog(activity.fragments.getSupportFragmentManager(), "", "", -1);
        break;
      }
      case 6:
      {
        UserDefinedListListPreferenceActivity activity = (UserDefinedListListPreferenceActivity)  target;
        CalcNoteApplication app = CalcNoteApplication.instance;
        Intent intent = new Intent(activity, UserDefinedListEditorPreferenceActivity.class);
        // The intent carries no extras, so the target class is all it tells the editor.
        activity.firstResultLauncher.launch(intent);
        break;
      }
      default:
      {
        // Reached for index 7 and for any other unmatched index, so an unexpected index still
        // needs a template list activity as its target.
        UserDefinedTemplateListPreferenceActivity activity = (UserDefinedTemplateListPreferenceActivity)  target;
        Intent intent = new Intent(activity, UserDefinedTemplateEditorPreferenceActivity.class);
        activity.openTemplateLauncher.launch(intent);
        break;
      }
    }
  }
}
