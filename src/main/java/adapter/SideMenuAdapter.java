/*
 * Builds side menu rows from ListItem entries, using one of five row layouts chosen by each item's
 * type code. That code drives getItemViewType, getViewTypeCount and the switch in getView, so a
 * new item type needs all three kept in step. Colors are read from preferences on each bind.
 * Action rows ask the CalcNoteActivity whether they are enabled, which controls both clicks and
 * dimming. Saved note rows show the selectedId note in bold and send their edit button to an
 * ActivityPresenter. Note-type rows count the saved notes of their type found in this same list.
 */
package adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.startup.AppPreferences;
import app.startup.SettingKey;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.ui.activity.CalcNoteActivity;

import java.lang.ref.WeakReference;

public final class SideMenuAdapter extends BaseListAdapter {

    public final LayoutInflater inflater;
    /**
     * The only constructor stores a CalcNoteActivity here, which is what makes the casts to
     * CalcNoteActivity below hold.
     */
    public final ActivityContext activity;
    public WeakReference activityRef;
    /**
     * Id of the saved note drawn in bold; null means no row is highlighted.
     */
    public Long selectedId;

    public SideMenuAdapter(CalcNoteActivity activity) {
        super(activity, R.layout.drawer_list_title_row);
        this.activity = activity;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Returns the item's own type code, which is also the switch key in getView; codes must stay
     * within 0 to 4 to fit getViewTypeCount.
     */
    @Override
    public final int getItemViewType(int position) {
        ListItem item = (ListItem) getItem(position);
        return item.getType();
    }

    /**
     * Must equal the number of type codes handled in getView, 0 to 4, so the list keeps a separate
     * recycle pool for each row layout.
     */
    @Override
    public final int getViewTypeCount() {
        return 5;
    }

    /**
     * Disabled actions cannot be clicked; every item that is not an ActionItem stays enabled.
     */
    @Override
    public final boolean isEnabled(int position) {
        ListItem item = (ListItem) getItem(position);
        if (item instanceof ActionItem) {
            ActionItem actionItem = (ActionItem) item;
            return ((CalcNoteActivity) activity).isActionEnabled(actionItem);
        }
        return true;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ListItem item = (ListItem) getItem(position);
        String titleStr = item.text;

        // convertView comes from the recycle pool for this same view type, so each case can cast
        // the tag to its own holder class.
        switch (item.getType()) {
            case 0: { // Header
                SubtitleRowHolder holder;

                if (convertView == null) {
                    holder = new SubtitleRowHolder();
                    convertView = inflater.inflate(R.layout.drawer_list_subtitle_row, parent, false);
                    holder.title = convertView.findViewById(R.id.drawer_list_row_title);
                    holder.container = convertView.findViewById(R.id.drawer_list_row_container);

                    convertView.setTag(holder);
                } else {
                    holder = (SubtitleRowHolder) convertView.getTag();
                }

                // Headers use their own background and text color keys, separate from the text
                // color the other rows share.
                final int backgroundColor = AppPreferences.getInt(SettingKey.SIDE_MENU_HEADER_BACKGROUND_COLOR);
                final int textColor = AppPreferences.getInt(SettingKey.SIDE_MENU_HEADER_TEXT_COLOR);

                holder.title.setText(titleStr);
                holder.title.setTextColor(textColor);

                // Tints the title's compound drawables to the text color; mutate keeps the tint
                // from reaching other users of the same drawable state.
                for (Drawable drawable : holder.title.getCompoundDrawables()) {
                    if (drawable != null) {
                        drawable.mutate().setColorFilter(new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_ATOP));
                    }
                }

                holder.container.setBackgroundColor(backgroundColor);

                break;
            }

            case 1: { // Calc note type
                TitleHolder holder;

                if (convertView == null) {
                    holder = new TitleHolder();

                    convertView = inflater.inflate(R.layout.drawer_list_title_row, parent, false);
                    holder.title = convertView.findViewById(R.id.drawer_list_row_title);

                    convertView.setTag(holder);
                } else {
                    holder = (TitleHolder) convertView.getTag();
                }

                final int textColor = AppPreferences.getInt(SettingKey.SIDE_MENU_TEXT_COLOR);
                holder.title.setTextColor(textColor);

                CalculationNote.CalculationNoteType calcNoteType = ((CalcNoteTypeItem) item).noteType;

                // Templates show plain text. Other note types append the count of matching saved
                // notes: a title "Files" with three matching SavedNoteItems becomes "Files (3)".
                if (calcNoteType == CalculationNote.CalculationNoteType.TEMPLATE) {
                    holder.title.setText(titleStr);
                } else {
                    // Scans the whole list on every bind, so the count only covers saved notes
                    // held in this same adapter.
                    int count = 0;
                    for (int i = 0; i < this.getCount(); i++) {
                        ListItem anotherItem = (ListItem) this.getItem(i);
                        if (anotherItem instanceof SavedNoteItem) {
                            SavedNoteItem savedNoteItem = (SavedNoteItem) anotherItem;
                            if (savedNoteItem.noteType == calcNoteType) {
                                count++;
                            }
                        }
                    }

                    holder.title.setText(titleStr + " (" + count + ")");
                }

                break;
            }

            case 2: { // Action
                IconTextRowHolder holder;

                if (convertView == null) {
                    holder = new IconTextRowHolder();
                    convertView = inflater.inflate(R.layout.drawer_list_icon_row, parent, false);
                    holder.icon = convertView.findViewById(R.id.drawer_list_row_icon);
                    holder.title = convertView.findViewById(R.id.drawer_list_row_title);

                    convertView.setTag(holder);
                } else {
                    holder = (IconTextRowHolder) convertView.getTag();
                }

                final int textColor = AppPreferences.getInt(SettingKey.SIDE_MENU_TEXT_COLOR);

                holder.title.setText(titleStr);
                holder.title.setTextColor(textColor);

                ActionItem actionItem = (ActionItem) item;

                // Disabled actions stay visible but are drawn at 30% opacity, in line with
                // isEnabled blocking their clicks.
                if (((CalcNoteActivity) activity).isActionEnabled(actionItem))  {
                    holder.title.setAlpha(1.0f);
                } else {
                    holder.title.setAlpha(0.3f);
                }

                PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);
                // The image is set before tinting because the tint goes on the drawable just
                // loaded; mutate leaves the shared resource drawable untinted elsewhere.
                holder.icon.setImageResource(actionItem.action.getSmallIconId());
                holder.icon.getDrawable().mutate().setColorFilter(colorFilter);


                break;
            }

            case 3: { // Saved note item
                ImageTextRowHolder holder;

                if (convertView == null) {
                    holder = new ImageTextRowHolder();
                    convertView = inflater.inflate(R.layout.drawer_list_image_row, parent, false);
                    holder.title = convertView.findViewById(R.id.drawer_list_row_title);
                    holder.icon = convertView.findViewById(R.id.drawer_list_row_edit);

                    convertView.setTag(holder);
                } else {
                    holder = (ImageTextRowHolder) convertView.getTag();
                }

                SavedNoteItem savedNoteItem = (SavedNoteItem) item;

                // Bold marks the selected note; the else branch resets a recycled row that was
                // bold for another note.
                if (selectedId != null && selectedId.equals(savedNoteItem.id)) {
                    holder.title.setTypeface(null, Typeface.BOLD);
                } else {
                    holder.title.setTypeface(null, Typeface.NORMAL);
                }

                final int textColor = AppPreferences.getInt(SettingKey.SIDE_MENU_TEXT_COLOR);

                holder.title.setText(titleStr);
                holder.title.setTextColor(textColor);

                PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);
                // The edit icon takes the same tint as the title text.
                holder.icon.getDrawable().mutate().setColorFilter(colorFilter);

                // A new listener on each bind replaces the one left by the row's previous item, so
                // the button acts on the item now shown. Each click builds a fresh presenter.
                holder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityPresenter presenter = new ActivityPresenter((CalcNoteActivity) activity);
                        presenter.onClickSideMenuEditButton((SavedNoteItem) item);
                    }
                });

                break;
            }

            case 4: { // Template item
                LabelHolder holder;
                if (convertView == null) {
                    holder = new LabelHolder();
                    convertView = inflater.inflate(R.layout.drawer_list_label_row, parent, false);
                    holder.label = convertView.findViewById(R.id.drawer_list_row_title);

                    convertView.setTag(holder);
                } else {
                    holder = (LabelHolder) convertView.getTag();
                }
                // Template rows only set label text and color, with no icon or count.
                final int textColor = AppPreferences.getInt(SettingKey.SIDE_MENU_TEXT_COLOR);
                holder.label.setText(titleStr);
                holder.label.setTextColor(textColor);
                break;
            }

            default:
                break;
        }

        return convertView;
    }

}
