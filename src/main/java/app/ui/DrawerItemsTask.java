/*
 * Builds the side drawer's item list for CalcNoteActivity from the template in
 * activity.sideMenuItems, expanding three action entries into sections of actual content. All
 * notes are loaded once, sorted by the stored file sort preference, and then scanned for drafts
 * and for saved files. Templates come from a JSON array kept in preferences. The finished list is
 * passed to emitter.c; an exception thrown while loading, parsing or on an unknown item type is
 * passed to emitter.b instead.
 */
package app.ui;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import android.text.TextUtils;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.FileSortCondition;
import com.aldelio.notecal.model.UserDefinedTemplate;
import com.aldelio.notecal.ui.activity.CalcNoteActivity;

import database.DatabaseHelper;
import app.startup.AppPreferences;
import app.startup.SettingKey;
import adapter.ActionItem;
import adapter.CalcNoteTypeItem;
import adapter.ListItem;
import adapter.SavedNoteItem;
import adapter.TemplateItem;
import adapter.ToolbarAction;
import note.db.CalculationNoteDao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DrawerItemsTask implements A5.SingleOnSubscribeBridge {

  public final CalcNoteActivity activity;

  public DrawerItemsTask(CalcNoteActivity activity) {
    this.activity = activity;
  }

  @Override
  public void k(J5.EmitterBridge emitter) {
    try {
      FileSortCondition sortCondition = (FileSortCondition) AppPreferences.getValue(SettingKey.FILE_SORT_CONDITION);
      List<CalculationNote> list = new CalculationNoteDao(DatabaseHelper.instance).listSorted(sortCondition);
      // 40 is only the starting capacity; the list grows past it as needed.
      ArrayList<ListItem> itemsForDrawer = new ArrayList<>(40);
      // The order of sideMenuItems decides the order of sections in the drawer.
      for (ListItem item : activity.sideMenuItems) {
        switch (item.getType()) {
          case 0: {
            itemsForDrawer.add(item);
            continue;
          }
          case 2: {
            ActionItem actionItem = (ActionItem) item;
            // The TEMPLATES, DRAFTS and FILES entries are replaced by their expansion rather than
            // added themselves. A section with no entries adds nothing, not even its header.
            if (actionItem.action == ToolbarAction.TEMPLATES) {
              String json = AppPreferences.getString(SettingKey.USER_DEFINED_TEMPLATES);
              // An empty or missing preference skips the section. Otherwise the string must parse
              // as a JSON array of objects, or the parser throws and the whole build is reported
              // through emitter.b.
              if (!TextUtils.isEmpty(json)) {
                JsonArray array = JsonParser.parseString(json).getAsJsonArray();
                List<UserDefinedTemplate> templates = new ArrayList<>();
                for (int i = 0; i < array.size(); i++) {
                  UserDefinedTemplate template = UserDefinedTemplate.fromJson(array.get(i).getAsJsonObject());
                  templates.add(template);
                }
                Iterator<UserDefinedTemplate> iter = templates.iterator();
                boolean hasTemplates = false;
                while (iter.hasNext()) {
                  UserDefinedTemplate template = iter.next();
                  // The header is added just before the first entry; for example, two stored
                  // templates give one header followed by two TemplateItems.
                  if (!hasTemplates) {
                    itemsForDrawer.add(new CalcNoteTypeItem(R.string.warningDialog_templateBlockTitle, CalculationNote.CalculationNoteType.TEMPLATE));
                    hasTemplates = true;
                  }
                  itemsForDrawer.add(new TemplateItem(template));
                }
              }
            } else if (actionItem.action == ToolbarAction.DRAFTS) {
              boolean hasDrafts = false;
              // Drafts keep the order from listSorted and are titled with getDraftTitle, while the
              // saved files below use getTitle.
              for (CalculationNote calculationNote : list) {
                if (!calculationNote.isDraft()) {
                  continue;
                }
                if (!hasDrafts) {
                  itemsForDrawer.add(new CalcNoteTypeItem(R.string.warningDialog_draftBlockTitle, CalculationNote.CalculationNoteType.DRAFT));
                  hasDrafts = true;
                }
                itemsForDrawer.add(new SavedNoteItem(calculationNote.getId(), calculationNote.getDraftTitle(), calculationNote.getType()));
              }
            } else if (actionItem.action == ToolbarAction.FILES) {
              boolean hasSavedNotes = false;
              for (CalculationNote calculationNote : list) {
                if (!calculationNote.isFile()) {
                  continue;
                }
                if (!hasSavedNotes) {
                  itemsForDrawer.add(new CalcNoteTypeItem(R.string.warningDialog_fileBlockTitle, CalculationNote.CalculationNoteType.SAVED_FILE));
                  hasSavedNotes = true;
                }
                itemsForDrawer.add(new SavedNoteItem(calculationNote.getId(), calculationNote.getTitle(), calculationNote.getType()));
              }
            } else {
              itemsForDrawer.add(item);
            }
            continue;
          }
          // Any other type aborts the build; the exception is caught below and passed to
          // emitter.b.
          default:
            throw new IllegalStateException("Detected unexpected DrawerItem#getItemViewType()=" + item.getType());
        }
      }
      emitter.c(itemsForDrawer);
    } catch (Exception e) {
      emitter.b(e);
    }
  }
}
