/*
 * Lets the user choose an action for one button by walking down through list screens until a
 * concrete action is picked. Each screen is a list adapter that pushScreen puts on the ListView
 * and on screenStack. onItemClick checks the type of the tapped item and either pushes a deeper
 * screen or finishes with RESULT_OK and an intent carrying the caller's view id and the chosen
 * action. The unassign view returns only the view id and the cancel view returns RESULT_CANCELED.
 * Back presses go to a BackPressedHandler registered in onCreate.
 */
package com.aldelio.notecal.ui.activity;

import app.ui.ButtonActionAdapter;
import app.ui.ButtonActionAdapter2;
import app.ui.CurrencyAdapter;
import app.ui.OthersAdapter;
import app.ui.TitleUpdatable;
import app.ui.SelectUnitAdapter;
import app.ui.SelectOtherAdapter;
import adapter.BaseListAdapter;
import units.CurrencyUnit;
import units.Unit;
import units.UnitCategory;
import app.util.CommonUtils;
import base.BaseActivity;
import helper.WindowStyler;
import app.startup.AppPreferences;
import app.startup.SettingKey;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.ButtonActionCategory;
import com.aldelio.notecal.model.CurrencyConverterButtonAction;
import com.aldelio.notecal.model.DynamicButtonAction;
import com.aldelio.notecal.model.StaticButtonAction;
import com.aldelio.notecal.model.UnitConverterButtonAction;
import com.aldelio.notecal.model.UserDefinedAction;
import com.aldelio.notecal.model.UserDefinedActionButtonAction;
import com.aldelio.notecal.model.UserDefinedConstant;
import com.aldelio.notecal.model.UserDefinedConstantButtonAction;
import com.aldelio.notecal.model.UserDefinedFunction;
import com.aldelio.notecal.model.UserDefinedFunctionButtonAction;
import com.aldelio.notecal.model.UserDefinedList;
import com.aldelio.notecal.model.UserDefinedListButtonAction;

import java.util.Stack;

public class SelectButtonActionActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Keys for the launching intent (orientation, view id) and for the result intent (view id,
     * action).
     */
    public static final String SCREEN_ORIENTATION_KEY = SelectButtonActionActivity.class.getName() + ".ScreenOrientation";
    public static final String VIEW_ID_KEY = SelectButtonActionActivity.class.getName() + ".ViewID";
    public static final String BUTTON_ACTION_KEY = SelectButtonActionActivity.class.getName() + ".ButtonAction";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.root_view)
    RelativeLayout rootView;

    @BindView(R.id.list_view)
    ListView listView;

    /**
     * The adapter now shown, which is also the top of screenStack after each pushScreen. The
     * two-step unit and currency picks read it to tell which step a tap belongs to.
     */
    public BaseListAdapter currentAdapter;

    /**
     * Holds every adapter pushed so far, newest on top.
     */
    public final Stack<BaseListAdapter> screenStack = new Stack<>();

    /**
     * Id of the caller's view that the chosen action is for. It is echoed back unchanged in every
     * RESULT_OK intent and is 0 if the extra was absent.
     */
    public int viewId = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only an exact ORIENTATION_LANDSCAPE value locks landscape; a missing extra or any other
        // value locks portrait. The lock is set before the layout is inflated.
        int requestedOrientation = this.getIntent().getIntExtra(SCREEN_ORIENTATION_KEY, Configuration.ORIENTATION_PORTRAIT);
        if (requestedOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        this.setContentView(R.layout.activity_select_button_action);
        ButterKnife.bind(this);

        this.setupToolbar(toolbar);

        this.viewId = this.getIntent().getIntExtra(VIEW_ID_KEY, 0);
        this.listView.setOnItemClickListener(this);
        // The click listener is set before the first screen, a ButtonActionAdapter2 made with 0,
        // is pushed.
        this.pushScreen(new ButtonActionAdapter2(this, this, 0));

        // Registered with this activity as the lifecycle owner, so the callback is removed when
        // the activity is destroyed.
        this.getOnBackPressedDispatcher().addCallback(this, new BackPressedHandler(this, 3));
    }

    @Override
    public final void onResume() {
        super.onResume();

        Window window = this.getWindow();
        WindowStyler.applyWindowColor(AppPreferences.INSTANCE, SettingKey.SIDE_MENU_HEADER_BACKGROUND_COLOR, window);

        int actionBarTextColor = AppPreferences.getInt(SettingKey.ACTIONBAR_TEXT_COLOR);
        int actionBarBackgroundColor = AppPreferences.getInt(SettingKey.ACTIONBAR_BACKGROUND_COLOR);

        this.toolbar.setBackgroundColor(actionBarBackgroundColor);
        this.toolbar.setTitleTextColor(actionBarTextColor);
        this.toolbar.setSubtitleTextColor(actionBarTextColor);

        CommonUtils.postToolbarTint(toolbar, actionBarTextColor);
    }

    @OnClick({R.id.text_cancel})
    public void onClickCancel(View view) {
        this.setResult(Activity.RESULT_CANCELED);
        this.finish();
    }

    @OnClick({R.id.text_unassign})
    public void onClickUnassign(View view) {
        // The result carries the view id but no BUTTON_ACTION_KEY extra; that missing extra is the
        // only difference from a normal pick.
        Intent data = new Intent();
        data.putExtra(VIEW_ID_KEY, viewId);
        this.setResult(Activity.RESULT_OK, data);
        this.finish();
    }

    /**
     * The adapter must also implement TitleUpdatable, or the cast throws ClassCastException before
     * anything changes. Its title is updated first, then it is pushed and shown, so currentAdapter
     * and the top of the stack stay the same object.
     */
    public final void pushScreen(BaseListAdapter adapter) {
        this.currentAdapter = adapter;
        ((TitleUpdatable) adapter).updateTitle();
        this.screenStack.push(this.currentAdapter);
        this.listView.setAdapter(currentAdapter);
    }

    @Override
    public final void onItemClick(
            AdapterView<?> parent,
            View view,
            int position,
            long id) {
        Object item = parent.getItemAtPosition(position);

        // Six categories open a CurrencyAdapter or a ButtonActionAdapter2 made with their own
        // integer; any other category opens a ButtonActionAdapter built from that category.
        if (item instanceof ButtonActionCategory) {
            ButtonActionCategory category = (ButtonActionCategory) item;
            switch (category) {
                case UNIT_CONVERTER_FUNCTION: {
                    this.pushScreen(new ButtonActionAdapter2(this, this, 1));
                    break;
                }
                case CURRENCY_CONVERTER_FUNCTION: {
                    this.pushScreen(new CurrencyAdapter(this, this));
                    break;
                }
                case USER_DEFINED_CONSTANT: {
                    this.pushScreen(new ButtonActionAdapter2(this, this, 3));
                    break;
                }
                case USER_DEFINED_FUNCTION: {
                    this.pushScreen(new ButtonActionAdapter2(this, this, 4));
                    break;
                }
                case USER_DEFINED_ACTION: {
                    this.pushScreen(new ButtonActionAdapter2(this, this, 2));
                    break;
                }
                case USER_DEFINED_LIST: {
                    this.pushScreen(new ButtonActionAdapter2(this, this, 5));
                    break;
                }
                default: {
                    this.pushScreen(new ButtonActionAdapter(this, this, category));
                    break;
                }
            }
        } else if (item instanceof StaticButtonAction) {
            StaticButtonAction action = (StaticButtonAction) item;
            Intent data = new Intent();
            data.putExtra(SelectButtonActionActivity.VIEW_ID_KEY, viewId);
            // The cast to Parcelable selects the Parcelable overload of putExtra.
            data.putExtra(SelectButtonActionActivity.BUTTON_ACTION_KEY, (Parcelable) action);
            this.setResult(Activity.RESULT_OK, data);
            this.finish();
        } else if (item instanceof DynamicButtonAction) {
            DynamicButtonAction action = (DynamicButtonAction) item;
            Intent data = new Intent();
            data.putExtra(SelectButtonActionActivity.VIEW_ID_KEY, viewId);
            data.putExtra(SelectButtonActionActivity.BUTTON_ACTION_KEY, action);
            this.setResult(Activity.RESULT_OK, data);
            this.finish();
        } else if (item instanceof UnitCategory) {
            UnitCategory category = (UnitCategory) item;
            this.pushScreen(new SelectUnitAdapter(this, this, category));
        } else if (item instanceof Unit) {
            Unit unit = (Unit) item;
            if (currentAdapter instanceof SelectUnitAdapter) {
                this.pushScreen(new SelectOtherAdapter(this, this, unit));
            } else if (currentAdapter instanceof SelectOtherAdapter) {
                UnitConverterButtonAction action = new UnitConverterButtonAction(((SelectOtherAdapter) currentAdapter).category, unit);
                Intent data = new Intent();
                data.putExtra(SelectButtonActionActivity.VIEW_ID_KEY, viewId);
                data.putExtra(SelectButtonActionActivity.BUTTON_ACTION_KEY, action);
                this.setResult(Activity.RESULT_OK, data);
                this.finish();
            }
        } else if (item instanceof CurrencyUnit) {
            // Same two-step pattern: the first currency seeds an OthersAdapter, and its item field
            // is paired with the second tapped currency.
            CurrencyUnit currencyUnit = (CurrencyUnit) item;
            if (currentAdapter instanceof CurrencyAdapter) {
                this.pushScreen(new OthersAdapter(this, this, currencyUnit));
            } else if (currentAdapter instanceof OthersAdapter) {
                CurrencyConverterButtonAction action = new CurrencyConverterButtonAction(((OthersAdapter) currentAdapter).item, currencyUnit);
                Intent data = new Intent();
                data.putExtra(SelectButtonActionActivity.VIEW_ID_KEY, viewId);
                data.putExtra(SelectButtonActionActivity.BUTTON_ACTION_KEY, action);
                this.setResult(Activity.RESULT_OK, data);
                this.finish();
            }
        } else if (item instanceof UserDefinedConstant) {
            // User-defined constants, functions, actions and lists are wrapped in their matching
            // button action type and returned at once; a tapped item of any type not listed here
            // is ignored.
            UserDefinedConstant definition = (UserDefinedConstant) item;
            UserDefinedConstantButtonAction action = new UserDefinedConstantButtonAction(definition);
            Intent data = new Intent();
            data.putExtra(SelectButtonActionActivity.VIEW_ID_KEY, viewId);
            data.putExtra(SelectButtonActionActivity.BUTTON_ACTION_KEY, action);
            this.setResult(Activity.RESULT_OK, data);
            this.finish();
        } else if (item instanceof UserDefinedFunction) {
            UserDefinedFunction definition = (UserDefinedFunction) item;
            UserDefinedFunctionButtonAction action = new UserDefinedFunctionButtonAction(definition);
            Intent data = new Intent();
            data.putExtra(SelectButtonActionActivity.VIEW_ID_KEY, viewId);
            data.putExtra(SelectButtonActionActivity.BUTTON_ACTION_KEY, action);
            this.setResult(Activity.RESULT_OK, data);
            this.finish();
        } else if (item instanceof UserDefinedAction) {
            UserDefinedAction definition = (UserDefinedAction) item;
            UserDefinedActionButtonAction action = new UserDefinedActionButtonAction(definition);
            Intent data = new Intent();
            data.putExtra(SelectButtonActionActivity.VIEW_ID_KEY, viewId);
            data.putExtra(SelectButtonActionActivity.BUTTON_ACTION_KEY, action);
            this.setResult(Activity.RESULT_OK, data);
            this.finish();
        } else if (item instanceof UserDefinedList) {
            UserDefinedList definition = (UserDefinedList) item;
            UserDefinedListButtonAction action = new UserDefinedListButtonAction(definition);
            Intent data = new Intent();
            data.putExtra(SelectButtonActionActivity.VIEW_ID_KEY, viewId);
            data.putExtra(SelectButtonActionActivity.BUTTON_ACTION_KEY, action);
            this.setResult(Activity.RESULT_OK, data);
            this.finish();
        }

    }
}
