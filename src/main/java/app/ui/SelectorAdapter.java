/*
 * A single list adapter serves several selector lists, and the mode fixed at construction decides
 * both which items are added and how getView renders them. The mode-taking constructor fills modes
 * 2, 3, 5, 7 and 8, leaves mode 4 empty, and puts feedback types in any other mode; the
 * SeparatorSymbol constructor sets mode 1 and the FragmentActivity constructor sets mode 6.
 * getView uses the view-holder pattern: it builds a row and its holder once, then reuses the
 * holder stored in the tag of recycled rows.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;

import adapter.BaseListAdapter;
import adapter.ListItem;
import adapter.MultiTextHolder;
import adapter.ResultRowHolder;
import adapter.SavedNoteItem;
import adapter.SingleTextHolder;

import app.calc.render.SeparatorSymbol;
import app.keypad.LabelHolder;
import app.keypad.NumberHolder;
import app.keypad.ValueHolder;
import app.startup.AppPreferences;
import app.startup.SettingKey;
import app.math.BigDecimalUtils;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.CurrencyManager;
import com.aldelio.notecal.model.FeedbackType;
import com.aldelio.notecal.model.ResultFormat;
import com.aldelio.notecal.model.Theme;
import com.aldelio.notecal.model.UserDefinedActionCommand;

import units.CurrencyUnit;

import java.util.List;
import java.util.Locale;

public final class SelectorAdapter extends BaseListAdapter {

    /**
     * Final, so every row this adapter recycles was built by the same getView branch, and its tag
     * holds the holder type that branch casts to.
     */
    public final int mode;
    public final LayoutInflater inflater;

    /**
     * Picks the row layout handed to the superclass; getView inflates its own layouts instead,
     * which for mode 4 is item_saved_note rather than item_saved_note_dropdown.
     */
    private static int layoutFor(int i) {
        switch (i) {
            case 3:
                return R.layout.item_drawer_menu;
            case 4:
                return R.layout.item_saved_note_dropdown;
            case 5:
                return R.layout.item_theme;
            default:
                return R.layout.simple_list_item_1;
        }
    }

    /**
     * constructor
     * @param context the context
     * @param mode the mode
     */
    public SelectorAdapter(@NonNull final Context context, final int mode) {
        super(context, layoutFor(mode));
        this.mode = mode;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Items added here must match the cast in getView's branch for the same mode. Only 0 of
        // the unlisted modes renders the feedback types added by the default branch: getView casts
        // them to FeedbackType in mode 0, but to SeparatorSymbol in mode 1,
        // UserDefinedActionCommand in mode 6 and Integer in the rest.
        switch (mode) {
            case 2:
                for(final ResultFormat resultFormat : ResultFormat.values()) {
                    this.add(resultFormat);
                }
                break;
            case 3:
                // getView's mode 3 branch casts each item to CurrencyUnit, so the filtered
                // collection must hold CurrencyUnit values.
                final List<CurrencyManager.CurrencyPreference> currencies = CurrencyManager.load();
                this.addAllItems(CurrencyManager.filter(currencies, true));
                break;
            case 4:
                // No items are added here; mode 4 rows are cast to SavedNoteItem, so such items
                // have to be added after construction.
                break;
            case 5:
                this.addAll(Theme.values());
                break;
            case 7:
                // Literal separator labels, shown exactly as given by getView's mode 7 branch.
                this.addAll("|", ":", "TAB");
                break;
            case 8:
                // Boxed Integers 0 to 5, shown by the default getView branch through
                // String.valueOf.
                this.addAll(0, 1, 2, 3, 4, 5);
                break;
            default:
                for(final FeedbackType ft : FeedbackType.values()) {
                    // The filter uses the device locale at construction time, so a later locale
                    // change does not alter this list until a new adapter is built.
                    if(!ft.isHide(Locale.getDefault())) {
                        this.add(ft);
                    }
                }
                break;
        }
    }

    /**
     * constructor
     * @param context the context
     * @param separatorSymbolList the separators
     */
    public SelectorAdapter(@NonNull final Context context, @NonNull final SeparatorSymbol[] separatorSymbolList) {
        super(context, R.layout.simple_list_item_1);
        // Mode 1 makes getView cast items to SeparatorSymbol; items keep the array's order.
        this.mode = 1;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for(final SeparatorSymbol sepat : separatorSymbolList) {
            this.add(sepat);
        }
    }

    /**
     * constructor
     * @param activity the activity
     */
    @SuppressLint("WrongConstant")
    public SelectorAdapter(@NonNull final FragmentActivity activity) {
        super(activity, R.layout.item_main_menu);
        // Mode 6 lists every UserDefinedActionCommand value as a row with an icon and a
        // description.
        this.mode = 6;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.addAll(UserDefinedActionCommand.values());
    }

    @SuppressLint("SetTextI18n")
    @NonNull
    @Override
    public View getView(final int position, @Nullable final View convertView, final ViewGroup parent) {
        switch (mode) {
            case 0: {
                final FeedbackType item = (FeedbackType) getItem(position);
                final TextHolder holder;
                final View view;
                // A null convertView means there is no recycled row: inflate one, look up its
                // label once and keep the holder in the view's tag; every branch below follows the
                // same pattern.
                if (convertView == null) {
                    holder = new TextHolder();
                    view = this.inflater.inflate(R.layout.simple_list_item_1, parent, false);
                    holder.label = view.findViewById(R.id.label);
                    view.setTag(holder);
                } else {
                    holder = (TextHolder) convertView.getTag();
                    view = convertView;
                }
                holder.label.setText(item.toString());
                return view;
            }
            case 1: {
                final SeparatorSymbol item = (SeparatorSymbol) getItem(position);
                final TextViewHolder holder;
                final View view;
                if (convertView == null) {
                    holder = new TextViewHolder();
                    view = this.inflater.inflate(R.layout.simple_list_item_1, parent, false);
                    holder.titleView = view.findViewById(R.id.label);
                    view.setTag(holder);
                } else {
                    holder = (TextViewHolder) convertView.getTag();
                    view = convertView;
                }
                holder.titleView.setText(item.toString());
                return view;
            }
            case 2: {
                final ResultFormat item = (ResultFormat) getItem(position);
                final TextViewHolder holder;
                final View view;
                if (convertView == null) {
                    holder = new TextViewHolder();
                    view = this.inflater.inflate(R.layout.simple_list_item_1, parent, false);
                    holder.titleView = view.findViewById(R.id.label);
                    view.setTag(holder);
                } else {
                    holder = (TextViewHolder) convertView.getTag();
                    view = convertView;
                }
                // Shows the format's example output rather than its name.
                holder.titleView.setText(item.getExample());
                return view;
            }
            case 3: {
                final CurrencyUnit item = (CurrencyUnit) getItem(position);
                final ResultRowHolder holder;
                final View view;
                if (convertView == null) {
                    holder = new ResultRowHolder();
                    view = this.inflater.inflate(R.layout.item_drawer_menu, parent, false);
                    holder.container = view.findViewById(R.id.container);
                    holder.title = view.findViewById(R.id.label);
                    // Compound drawable padding is in pixels, so 16 means 16 px regardless of
                    // screen density.
                    holder.title.setCompoundDrawablePadding(16);
                    view.setTag(holder);
                } else {
                    holder = (ResultRowHolder) convertView.getTag();
                    view = convertView;
                }
                // Colors are read from AppPreferences on every bind rather than once per row, so a
                // changed button color shows up as rows are rebound.
                final int primaryButtonBackgroundColor = AppPreferences.INSTANCE.getInt(SettingKey.PRIMARY_BUTTON_BACKGROUND_COLOR);
                final int buttonTextColor = AppPreferences.INSTANCE.getInt(SettingKey.BUTTON_TEXT_COLOR);

                holder.container.setBackgroundColor(primaryButtonBackgroundColor);
                holder.title.setTextColor(buttonTextColor);
                holder.title.setText(item.name());
                final Resources resources = getContext().getResources();
                final int image = item.getImage();
                final ThreadLocal typedValueCache = G.TypedValueCache.a;
                // A null theme resolves the drawable without theme attributes; it is then placed
                // left of the title at its intrinsic size.
                final Drawable drawable = ResourcesCompat.getDrawable(resources, image, null);
                holder.title.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                return view;
            }
            case 4: {
                final ListItem item = (SavedNoteItem) getItem(position);
                final SingleTextHolder holder;
                final View view;
                if (convertView == null) {
                    holder = new SingleTextHolder();
                    view = this.inflater.inflate(R.layout.item_saved_note, parent, false);
                    holder.text = view.findViewById(R.id.text);
                    // Text color depends only on the theme, so it is set once when the row is
                    // created rather than on each bind; alpha 224 of 255 is about 88% opacity.
                    if(BigDecimalUtils.isDarkTheme(getContext())) {
                        holder.text.setTextColor(Color.argb(224, 255, 255, 255));
                    } else {
                        holder.text.setTextColor(Color.argb(224, 18, 18, 18));
                    }
                    view.setTag(holder);
                } else {
                    holder = (SingleTextHolder) convertView.getTag();
                    view = convertView;
                }
                // The item is declared as ListItem but cast from SavedNoteItem, and only its text
                // field is shown.
                holder.text.setText(item.text);
                return view;
            }
            case 5: {
                final Theme item = (Theme) getItem(position);
                final MultiTextHolder holder;
                final View view;
                if (convertView == null) {
                    holder = new MultiTextHolder();
                    view = this.inflater.inflate(R.layout.item_theme, parent, false);
                    holder.firstText = view.findViewById(R.id.first);
                    holder.secondText = view.findViewById(R.id.second);
                    holder.thirdText = view.findViewById(R.id.third);
                    holder.fourthText = view.findViewById(R.id.fourth);
                    holder.fifthText = view.findViewById(R.id.fifth);
                    view.setTag(holder);
                } else {
                    holder = (MultiTextHolder) convertView.getTag();
                    view = convertView;
                }
                // Four swatches preview the theme: action bar, editor, primary button and
                // secondary button colors, with both button swatches sharing the button text
                // color; the fifth view shows the theme's name.
                holder.firstText.setBackgroundColor(item.getActionbarBackgroundColor());
                holder.firstText.setTextColor(item.getActionbarTextColor());
                holder.secondText.setBackgroundColor(item.getEditorBackgroundColor());
                holder.secondText.setTextColor(item.getEditorTextColor());
                holder.thirdText.setBackgroundColor(item.getPrimaryButtonBackgroundColor());
                holder.thirdText.setTextColor(item.getButtonTextColor());
                holder.fourthText.setBackgroundColor(item.getSecondaryButtonBackgroundColor());
                holder.fourthText.setTextColor(item.getButtonTextColor());
                holder.fifthText.setText(item.getName());
                return view;
            }
            case 6: {
                final UserDefinedActionCommand item = (UserDefinedActionCommand) getItem(position);
                final LabelHolder holder;
                final View view;
                if (convertView == null) {
                    holder = new LabelHolder();
                    view = this.inflater.inflate(R.layout.item_main_menu, parent, false);
                    holder.text = view.findViewById(R.id.title);
                    holder.text.setCompoundDrawablePadding((int) (16f));
                    // Same once-per-row color choice as mode 4, after setting 16 px of drawable
                    // padding.
                    if(BigDecimalUtils.isDarkTheme(getContext())) {
                        holder.text.setTextColor(Color.argb(224, 255, 255, 255));
                    } else {
                        holder.text.setTextColor(Color.argb(224, 18, 18, 18));
                    }
                    view.setTag(holder);
                } else {
                    holder = (LabelHolder) convertView.getTag();
                    view = convertView;
                }
                // The int overload takes resource ids, and 0 means no drawable on the top, right
                // and bottom sides.
                holder.text.setCompoundDrawablesWithIntrinsicBounds(item.getIconId(), 0, 0, 0);
                holder.text.setText(item.getDescription());
                return view;
            }
            case 7: {
                final String item = (String) getItem(position);
                final ValueHolder holder;
                final View view;
                if (convertView == null) {
                    holder = new ValueHolder();
                    view = this.inflater.inflate(R.layout.simple_list_item_1, parent, false);
                    holder.text = view.findViewById(R.id.label);
                    // Only the light theme gets an explicit white background; in the dark theme
                    // the layout's own background stays.
                    if(!BigDecimalUtils.isDarkTheme(getContext())) {
                        holder.text.setBackgroundColor(Color.WHITE);
                    }
                    view.setTag(holder);
                } else {
                    holder = (ValueHolder) convertView.getTag();
                    view = convertView;
                }
                holder.text.setText(item);
                return view;
            }
            default: {
                final Integer item = (Integer) getItem(position);
                final NumberHolder holder;
                final View view;
                if (convertView == null) {
                    holder = new NumberHolder();
                    view = this.inflater.inflate(R.layout.simple_list_item_1, parent, false);
                    holder.text = view.findViewById(R.id.label);
                    view.setTag(holder);
                } else {
                    holder = (NumberHolder) convertView.getTag();
                    view = convertView;
                }
                // String.valueOf turns the boxed Integer into its digits, so item 3 shows as "3".
                holder.text.setText(String.valueOf(item));
                return view;
            }
        }
    }
}
