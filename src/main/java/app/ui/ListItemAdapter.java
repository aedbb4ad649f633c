/*
 * Serves nine settings lists from one RecyclerView adapter: launcher icons, keypads, results
 * dialog items, toolbar menu items, and user-defined actions, constants, functions, lists and
 * templates. Each constructor picks the kind from the activity type it receives, stores it in
 * viewType and loads the matching data into items. The count, row type, holder creation and
 * binding methods then all switch on viewType. Most list kinds append one blank 72dp row after the
 * data once it holds ten or more entries. reload and reloadData refill items in place from the
 * managers.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.compat.CompatUtils;
import app.menu.MenuItemEntry;

import recycler.BaseAdapter2;
import androidx.core.content.res.ResourcesCompat;
import androidx.appcompat.app.AppCompatActivity;
import display.DisplayUtils;

import com.aldelio.notecal.model.KeypadDefinition;
import com.aldelio.notecal.model.KeypadManager;
import com.aldelio.notecal.model.KeypadOrientation;
import com.aldelio.notecal.model.LauncherIcon;
import com.aldelio.notecal.model.ResultsDialogDefinition;
import com.aldelio.notecal.model.ResultsDialogManager;
import com.aldelio.notecal.model.UserDefinedAction;
import com.aldelio.notecal.model.UserDefinedActionManager;
import com.aldelio.notecal.model.UserDefinedConstant;
import com.aldelio.notecal.model.UserDefinedConstantManager;
import com.aldelio.notecal.model.UserDefinedFunction;
import com.aldelio.notecal.model.UserDefinedFunctionManager;
import com.aldelio.notecal.model.UserDefinedList;
import com.aldelio.notecal.model.UserDefinedListManager;
import com.aldelio.notecal.model.UserDefinedTemplate;
import com.aldelio.notecal.model.UserDefinedTemplateManager;
import com.aldelio.notecal.ui.activity.IconPickerActivity;
import com.aldelio.notecal.ui.activity.KeypadListPreferenceActivity;
import com.aldelio.notecal.ui.activity.ResultsDialogItemListPreferenceActivity;
import com.aldelio.notecal.ui.activity.ToolbarPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedActionListPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedConstantListPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedFunctionListPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedListListPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedTemplateListPreferenceActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ListItemAdapter extends BaseAdapter2 {

    /**
     * Selects the list kind: 0 icons, 1 keypads, 2 results dialog items, 3 toolbar entries, 4
     * actions, 5 constants, 6 functions, 7 lists, 8 templates. The bind and create switches send
     * any value outside 0 to 7 to the template branch.
     */
    public int viewType;

    /**
     * The owning screen, cast back to its concrete activity type wherever resources, a theme or a
     * holder constructor need it.
     */
    public final AppCompatActivity activity;

    /**
     * Context used to inflate and size rows; the weak reference does not keep it alive, so get()
     * returns null once it has been collected.
     */
    public final WeakReference contextRef;

    /**
     * A LauncherIcon array when viewType is 0 and a List for every other kind; each method casts
     * it according to viewType, so its runtime type must match the kind set by the constructor.
     */
    public final Object items;

    /**
     * Icon picker kind: items is the whole LauncherIcon array in declaration order.
     */
    public ListItemAdapter(IconPickerActivity activity, Activity context) {

        this.viewType = 0;
        this.activity = activity;
        this.contextRef = new WeakReference<>(context);
        this.items = LauncherIcon.values();
    }

    /**
     * Like each constructor with a trailing int below, ignores that int and delegates to the form
     * without it.
     */
    public ListItemAdapter(IconPickerActivity activity, Activity context, int variant) {
        this(activity, context);
    }

    /**
     * Keypad kind built from KeypadManager.load filtered by orientation. Without pro it holds only
     * portrait keypads and no headers. With pro, each section is preceded by its KeypadOrientation
     * header, e.g. [PORTRAIT, p1, p2, LANDSCAPE, l1].
     */
    public ListItemAdapter(KeypadListPreferenceActivity activity, Activity context, boolean pro) {

        this.viewType = 1;
        this.activity = activity;
        this.contextRef = new WeakReference<>(context);
        this.items = new ArrayList<KeypadDefinition>();

        // Headers are KeypadOrientation values mixed into the same list as the keypads;
        // getItemViewType tells them apart with instanceof.
        if(pro) {
            ((List) this.items).add(KeypadOrientation.PORTRAIT);
        }

        ((List) this.items).addAll(KeypadManager.filter(KeypadManager.load(activity), KeypadOrientation.PORTRAIT));

        // The landscape section exists only in pro, and KeypadManager.load is called a second time
        // to build it.
        if(pro) {
            ((List) this.items).add(KeypadOrientation.LANDSCAPE);
            ((List) this.items).addAll(KeypadManager.filter(KeypadManager.load(activity), KeypadOrientation.LANDSCAPE));
        }
    }

    public ListItemAdapter(KeypadListPreferenceActivity activity, Activity context, boolean pro, int variant) {
        this(activity, context, pro);
    }

    /**
     * Results dialog kind, filled straight from ResultsDialogManager.load(); the activity is kept
     * for holder construction.
     */
    public ListItemAdapter(ResultsDialogItemListPreferenceActivity activity, Context context) {

        this.viewType = 2;
        this.activity = activity;
        this.contextRef = new WeakReference<>(context);
        this.items = ResultsDialogManager.load();
    }

    public ListItemAdapter(ResultsDialogItemListPreferenceActivity activity, Context context, int variant) {
        this(activity, context);
    }

    /**
     * Toolbar kind holding MenuItemEntry objects; getItemCount never adds a spacer row for it.
     */
    public ListItemAdapter(final ToolbarPreferenceActivity activity, Activity context) {

        this.viewType = 3;
        this.activity = activity;
        this.contextRef = new WeakReference<>(context);
        this.items = CompatUtils.loadMainMenuItems();
    }

    public ListItemAdapter(ToolbarPreferenceActivity activity, Activity context, int variant) {
        this(activity, context);
    }

    /**
     * The action, constant, function, list and template constructors all follow this pattern, each
     * taking its items from the matching manager's load().
     */
    public ListItemAdapter(UserDefinedActionListPreferenceActivity activity, Context context) {

        this.viewType = 4;
        this.activity = activity;
        this.contextRef = new WeakReference<>(context);
        this.items = UserDefinedActionManager.load();
    }

    public ListItemAdapter(UserDefinedActionListPreferenceActivity activity, Context context, int variant) {
        this(activity, context);
    }

    public ListItemAdapter(UserDefinedConstantListPreferenceActivity activity, Context context) {

        this.viewType = 5;
        this.activity = activity;
        this.contextRef = new WeakReference<>(context);
        this.items = UserDefinedConstantManager.load();
    }

    public ListItemAdapter(UserDefinedConstantListPreferenceActivity activity, Context context, int variant) {
        this(activity, context);
    }

    public ListItemAdapter(UserDefinedFunctionListPreferenceActivity activity, Context context) {

        this.viewType = 6;
        this.activity = activity;
        this.contextRef = new WeakReference<>(context);
        this.items = UserDefinedFunctionManager.load();
    }

    public ListItemAdapter(UserDefinedFunctionListPreferenceActivity activity, Context context, int variant) {
        this(activity, context);
    }

    public ListItemAdapter(UserDefinedListListPreferenceActivity activity, Context context) {

        this.viewType = 7;
        this.activity = activity;
        this.contextRef = new WeakReference<>(context);
        this.items = UserDefinedListManager.load();
    }

    public ListItemAdapter(UserDefinedListListPreferenceActivity activity, Context context, int variant) {
        this(activity, context);
    }

    public ListItemAdapter(UserDefinedTemplateListPreferenceActivity activity, Context context) {

        this.viewType = 8;
        this.activity = activity;
        this.contextRef = new WeakReference<>(context);
        this.items = UserDefinedTemplateManager.load();
    }

    public ListItemAdapter(UserDefinedTemplateListPreferenceActivity activity, Context context, int variant) {
        this(activity, context);
    }

    /**
     * Reads the user-defined functions again, after the function editor saved one.
     */
    public final void reload() {
        // items must be a List here, so the icon kind cannot use this, and the list is refilled
        // with functions whatever viewType is.
        List list = (List) this.items;
        list.clear();
        list.addAll(UserDefinedFunctionManager.load());
        // Redraws every row, because the clear and reload can change both the count and the
        // contents.
        notifyDataSetChanged();
    }

    /**
     * Counts rows. Every kind except icons and toolbar adds one spacer position after the data
     * once the list holds ten or more entries: 9 items give 9 rows, 10 give 11. For keypads, the
     * orientation headers count as entries too.
     */
    @Override
    public final int getItemCount() {

        switch(this.viewType) {
            case 0:
                return ((LauncherIcon[]) this.items).length;
            case 1:
                return ((List) this.items).size() < 10 ? ((List) this.items).size() : ((List) this.items).size() + 1;
            case 2:
                return ((List) this.items).size() < 10 ? ((List) this.items).size() : ((List) this.items).size() + 1;
            case 3:
                return ((List) this.items).size();
            case 4:
                return ((List) this.items).size() < 10 ? ((List) this.items).size() : ((List) this.items).size() + 1;
            case 5:
                return ((List) this.items).size() < 10 ? ((List) this.items).size() : ((List) this.items).size() + 1;
            case 6:
                return ((List) this.items).size() < 10 ? ((List) this.items).size() : ((List) this.items).size() + 1;
            case 7:
                return ((List) this.items).size() < 10 ? ((List) this.items).size() : ((List) this.items).size() + 1;
            default:
                return ((List) this.items).size() < 10 ? ((List) this.items).size() : ((List) this.items).size() + 1;
        }
    }

    /**
     * Positions at or past the list size are the spacer added by getItemCount. For keypads the
     * spacer is type 2, headers 0 and keypads 1. For kinds 2 and 4 to 8, data rows are 0 and the
     * spacer 1. Icon and toolbar rows are always 0.
     */
    @Override
    public final int getItemViewType(int position) {

        switch(this.viewType) {
            case 1:
                if(position >= ((List) this.items).size()) {
                    return 2;
                } else {
                    return ((List) this.items).get(position) instanceof KeypadOrientation ? 0 : 1;
                }
            case 2:
                return position < ((List) this.items).size() ? 0 : 1;
            case 4:
                return position < ((List) this.items).size() ? 0 : 1;
            case 5:
                return position < ((List) this.items).size() ? 0 : 1;
            case 6:
                return position < ((List) this.items).size() ? 0 : 1;
            case 7:
                return position < ((List) this.items).size() ? 0 : 1;
            case 8:
                return position < ((List) this.items).size() ? 0 : 1;
            default:
                return 0;
        }
    }

    /**
     * Fills a holder according to viewType. In the list kinds, each body guarded by c(position)
     * runs only for the values it tests, so any other value leaves the holder exactly as
     * onCreateViewHolder built it.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch(this.viewType) {
            case 0: {
                IconViewHolder iconViewHolder = (IconViewHolder) holder;
                LauncherIcon icon = ((LauncherIcon[]) this.items)[position];
                iconViewHolder.iconView.setImageDrawable(ResourcesCompat.getDrawable(((IconPickerActivity) this.activity).getResources(), icon.getResourceId(), null));
                // A fresh listener on each bind carries this row's icon, replacing the one left by
                // an earlier bind of the recycled view.
                iconViewHolder.iconView.setOnClickListener(new IconPickListener(this, icon));
                return;
            }
            case 1: {
                // c(position) 0 binds a header's label and 1 binds a keypad row; any other value
                // binds nothing.
                if(this.c(position) == 0) {
                    KeypadOrientation orientation = (KeypadOrientation) ((List) this.items).get(position);
                    TextViewHolder2 textViewHolder = (TextViewHolder2) holder;
                    textViewHolder.textView.setText(orientation.getLabelResource());
                } else if(this.c(position) == 1) {
                    Activity activity = ((Activity) this.contextRef.get());
                    KeypadDefinition definition = (KeypadDefinition) ((List) this.items).get(position);
                    KeypadViewHolder keypadViewHolder = (KeypadViewHolder) holder;
                    // Chooses between two icons by whether the keypad is built in.
                    keypadViewHolder.iconView.setImageResource(definition.isBuiltin() ? 2131231114 : 2131231151);
                    keypadViewHolder.nameView.setText(definition.getName());
                    // Detaching the listener before setChecked stops the recycled row's previous
                    // listener from firing for its earlier item when the check state is set here.
                    keypadViewHolder.enabledCheckBox.setOnCheckedChangeListener(null);
                    keypadViewHolder.enabledCheckBox.setChecked(definition.isEnabled());
                    KeypadEnabledListener listener = new KeypadEnabledListener(this, definition, activity);
                    keypadViewHolder.enabledCheckBox.setOnCheckedChangeListener(listener);
                    // Stored so the holder can reach the keypad it currently shows.
                    keypadViewHolder.keypad = definition;
                }

                return;
            }
            case 2: {
                ResultsDialogViewHolder resultsDialogViewHolder = (ResultsDialogViewHolder) holder;

                // Any value but 1 is bound as a data row; 1 leaves the spacer holder as created.
                if(this.c(position) != 1) {
                    ResultsDialogDefinition definition = (ResultsDialogDefinition) ((List) this.items).get(position);
                    resultsDialogViewHolder.iconView.setImageResource(definition.getIconId());
                    resultsDialogViewHolder.nameView.setText(definition.getTitle());
                    // Same detach-then-check order as the keypad row, for the same reason.
                    resultsDialogViewHolder.enabledCheckBox.setOnCheckedChangeListener(null);
                    resultsDialogViewHolder.enabledCheckBox.setChecked(definition.isEnabled());
                    // The last argument differs by source: 1 here with a ResultsDialogDefinition,
                    // 3 in the toolbar branch with a MenuItemEntry.
                    CheckedChangeListener listener = new CheckedChangeListener(this, definition, 1);
                    resultsDialogViewHolder.enabledCheckBox.setOnCheckedChangeListener(listener);

                    // Built-in items hide the menu button with GONE, which also frees its layout
                    // space. Both cases set visibility because a recycled holder may still carry
                    // the previous row's value.
                    if(definition.isBuiltin()) {
                        resultsDialogViewHolder.menuButton.setVisibility(View.GONE);
                    } else {
                        resultsDialogViewHolder.menuButton.setVisibility(View.VISIBLE);
                    }

                    resultsDialogViewHolder.definition = definition;
                }

                return;
            }
            case 3: {
                CheckableRowViewHolder checkableRowViewHolder = (CheckableRowViewHolder) holder;
                MenuItemEntry entry = (MenuItemEntry) ((List) this.items).get(position);
                // Toolbar icons resolve with the activity theme so themed drawable attributes
                // apply; the icon picker passes null instead.
                checkableRowViewHolder.icon.setImageDrawable(
                    ResourcesCompat.getDrawable(((ToolbarPreferenceActivity) this.activity).getResources(), entry.item.getLargeIcon(), ((ToolbarPreferenceActivity) this.activity).getTheme())
                );
                checkableRowViewHolder.label.setText(entry.item.getTitle());
                checkableRowViewHolder.checkBox.setOnCheckedChangeListener(null);
                // entry.visible drives the check box, with the listener detached first as in the
                // keypad branch.
                checkableRowViewHolder.checkBox.setChecked(entry.visible);
                CheckedChangeListener listener = new CheckedChangeListener(this, entry, 3);
                checkableRowViewHolder.checkBox.setOnCheckedChangeListener(listener);
                return;
            }
            case 4: {
                UserDefinedActionViewHolder userDefinedActionViewHolder = (UserDefinedActionViewHolder) holder;

                if(this.c(position) != 1) {
                    UserDefinedAction action = (UserDefinedAction) ((List) this.items).get(position);
                    userDefinedActionViewHolder.iconView.setImageResource(2131231083);
                    // Action rows read as name, " = ", value; constant rows below use the same
                    // form.
                    userDefinedActionViewHolder.titleView.setText(action.getName() + " = " + action.getValue());
                    userDefinedActionViewHolder.action = action;
                }

                return;
            }
            case 5: {
                UserConstantViewHolder userConstantViewHolder = (UserConstantViewHolder) holder;

                if(this.c(position) != 1) {
                    UserDefinedConstant constant = (UserDefinedConstant) ((List) this.items).get(position);
                    userConstantViewHolder.iconView.setImageResource(2131231090);
                    userConstantViewHolder.nameView.setText(constant.getName() + " = " + constant.getValue());
                    userConstantViewHolder.constant = constant;
                }

                return;
            }
            case 6: {
                UserFunctionViewHolder userFunctionViewHolder = (UserFunctionViewHolder) holder;

                if(this.c(position) != 1) {
                    UserDefinedFunction function = (UserDefinedFunction) ((List) this.items).get(position);
                    userFunctionViewHolder.iconView.setImageResource(2131231214);
                    // Function, list and template rows show only the name, unlike action and
                    // constant rows.
                    userFunctionViewHolder.nameText.setText(function.getName());
                    userFunctionViewHolder.function = function;
                }

                return;
            }
            case 7: {
                UserDefinedListViewHolder userDefinedListViewHolder = (UserDefinedListViewHolder) holder;

                if(this.c(position) != 1) {
                    UserDefinedList list = (UserDefinedList) ((List) this.items).get(position);
                    userDefinedListViewHolder.iconView.setImageResource(2131231195);
                    userDefinedListViewHolder.nameText.setText(list.getName());
                    userDefinedListViewHolder.list = list;
                }

                return;
            }
            default: {
                TemplateListHolder templateListHolder = (TemplateListHolder) holder;

                if(this.c(position) != 1) {
                    UserDefinedTemplate template = (UserDefinedTemplate) ((List) this.items).get(position);
                    templateListHolder.iconView.setImageResource(2131231306);
                    templateListHolder.nameView.setText(template.getName());
                    templateListHolder.template = template;
                }

                return;
            }
        }
    }

    /**
     * Builds holders by viewType, using the row type from getItemViewType to choose between a
     * spacer and an inflated row. Spacers are plain Views of full parent width (-1 is
     * MATCH_PARENT) and 72dp high via DisplayUtils.dpToPixel, leaving empty room after the last
     * item.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(RecyclerView recyclerView, int viewType) {

        switch(this.viewType) {
            case 0: {
                // Inflating with the RecyclerView as parent and attachToRoot false lets the layout
                // params resolve against it while the RecyclerView attaches the view itself.
                View view = LayoutInflater.from(((Activity) this.contextRef.get())).inflate(2131492992, recyclerView, false);
                return new IconViewHolder(view);
            }
            case 1: {
                Activity context = ((Activity) this.contextRef.get());

                // The keypad kind uses three row types: 2 is the spacer, 0 an orientation header,
                // anything else a keypad row.
                if(viewType == 2) {
                    View view = new View(context);
                    view.setLayoutParams(new ViewGroup.LayoutParams(-1, DisplayUtils.dpToPixel(context, 72.0F)));
                    return new EmptyViewHolder(view);
                } else if(viewType == 0) {
                    View view = LayoutInflater.from(context).inflate(2131492999, recyclerView, false);
                    return new TextViewHolder2(view);
                } else {
                    View view = LayoutInflater.from(context).inflate(2131493000, recyclerView, false);
                    return new KeypadViewHolder(((KeypadListPreferenceActivity) this.activity), view);
                }
            }
            case 2: {
                Context context = (Context) this.contextRef.get();

                if(viewType == 1) {
                    View view = new View(context);
                    view.setLayoutParams(new ViewGroup.LayoutParams(-1, DisplayUtils.dpToPixel(context, 72.0F)));
                    // The trailing int repeats the row type, 1 for the spacer and 0 for an
                    // inflated row, and is passed on to the holder.
                    return new ResultsDialogViewHolder(((ResultsDialogItemListPreferenceActivity) this.activity), view, 1);
                } else {
                    View view = LayoutInflater.from(context).inflate(2131493096, recyclerView, false);
                    return new ResultsDialogViewHolder(((ResultsDialogItemListPreferenceActivity) this.activity), view, 0);
                }
            }
            case 3: {
                // Toolbar rows have a single type, so the row type argument is not consulted.
                View view = LayoutInflater.from(((Activity) this.contextRef.get())).inflate(2131493114, recyclerView, false);
                return new CheckableRowViewHolder(view);
            }
            case 4: {
                Context context = (Context) this.contextRef.get();

                if(viewType == 1) {
                    View view = new View(context);
                    view.setLayoutParams(new ViewGroup.LayoutParams(-1, DisplayUtils.dpToPixel(context, 72.0F)));
                    return new UserDefinedActionViewHolder(((UserDefinedActionListPreferenceActivity) this.activity), view, 1);
                } else {
                    // Action, constant, function and list rows inflate the same layout; templates
                    // use their own.
                    View view = LayoutInflater.from(context).inflate(2131493117, recyclerView, false);
                    return new UserDefinedActionViewHolder(((UserDefinedActionListPreferenceActivity) this.activity), view, 0);
                }
            }
            case 5: {
                Context context = (Context) this.contextRef.get();

                if(viewType == 1) {
                    View view = new View(context);
                    view.setLayoutParams(new ViewGroup.LayoutParams(-1, DisplayUtils.dpToPixel(context, 72.0F)));
                    return new UserConstantViewHolder(((UserDefinedConstantListPreferenceActivity) this.activity), view, 1);
                } else {
                    View view = LayoutInflater.from(context).inflate(2131493117, recyclerView, false);
                    return new UserConstantViewHolder(((UserDefinedConstantListPreferenceActivity) this.activity), view, 0);
                }
            }
            case 6: {
                Context context = (Context) this.contextRef.get();

                if(viewType == 1) {
                    View view = new View(context);
                    view.setLayoutParams(new ViewGroup.LayoutParams(-1, DisplayUtils.dpToPixel(context, 72.0F)));
                    return new UserFunctionViewHolder(((UserDefinedFunctionListPreferenceActivity) this.activity), view, 1);
                } else {
                    View view = LayoutInflater.from(context).inflate(2131493117, recyclerView, false);
                    return new UserFunctionViewHolder(((UserDefinedFunctionListPreferenceActivity) this.activity), view, 0);
                }
            }
            case 7: {
                Context context = (Context) this.contextRef.get();

                if(viewType == 1) {
                    View view = new View(context);
                    view.setLayoutParams(new ViewGroup.LayoutParams(-1, DisplayUtils.dpToPixel(context, 72.0F)));
                    return new UserDefinedListViewHolder(((UserDefinedListListPreferenceActivity) this.activity), view, 1);
                } else {
                    View view = LayoutInflater.from(context).inflate(2131493117, recyclerView, false);
                    return new UserDefinedListViewHolder(((UserDefinedListListPreferenceActivity) this.activity), view, 0);
                }
            }
            default: {
                Context context = (Context) this.contextRef.get();

                if(viewType == 1) {
                    View view = new View(context);
                    view.setLayoutParams(new ViewGroup.LayoutParams(-1, DisplayUtils.dpToPixel(context, 72.0F)));
                    return new TemplateListHolder(((UserDefinedTemplateListPreferenceActivity) this.activity), view, 1);
                } else {
                    View view = LayoutInflater.from(context).inflate(2131493120, recyclerView, false);
                    return new TemplateListHolder(((UserDefinedTemplateListPreferenceActivity) this.activity), view, 0);
                }
            }
        }
    }

    /**
     * Returns a new list holding only the KeypadDefinition elements, in list order, with
     * orientation headers dropped: [PORTRAIT, k1, LANDSCAPE, k2] gives [k1, k2]. items must be a
     * List, so the icon kind cannot use this.
     */
    public final List getKeypadDefinitions() {

        List keypads = new ArrayList();
        Iterator iter = ((List) this.items).iterator();

        while(iter.hasNext()) {
            Object obj = iter.next();

            if(obj instanceof KeypadDefinition) {
                keypads.add(((KeypadDefinition) obj));
            }
        }

        return keypads;
    }

    /**
     * Refills items in place and then calls d(). viewType 6 reloads user functions, and every
     * other kind reloads templates; as in reload, items must be a List.
     */
    public final void reloadData() {

        switch(this.viewType) {
            case 6: {
                ((List) this.items).clear();
                ((List) this.items).addAll(UserDefinedFunctionManager.load());
                this.d();
                break;
            }
            default: {
                ((List) this.items).clear();
                ((List) this.items).addAll(UserDefinedTemplateManager.load());
                this.d();
                break;
            }
        }
    }
}
