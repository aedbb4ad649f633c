/*
 * Runs a currency conversion pad. onCreateView inflates the layout, binds its views and colours
 * them from AppPreferences. It also shows when exchange rates were last updated and attaches
 * click, text and item listeners that receive this fragment. The fragment registers itself in
 * AppPreferences.INSTANCE.changeListeners so onResult can refresh the timestamp, and removes
 * itself in onDestroyView before the views are unbound. The last entered amount and chosen
 * currency live in the private SharedPreferences file "currency_converter_pad": saveInputState
 * writes them, onFragmentResult saves after taking a value from the numeric pad dialog, and
 * onResume reads them back.
 */
package com.aldelio.notecal.ui.fragment;

import app.keypad.BackgroundAlphaLayoutListener;
import app.keypad.ConverterPadItemClickListener;
import app.keypad.NumericPadDialogFragment;
import app.keypad2.ArgumentCountSpinner;
import app.startup.AppPreferences;
import app.startup.ResultListener;
import app.startup.SettingKey;
import app.ui.SelectorAdapter;

import adapter.CurrencyAdapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentResultListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.CurrencyManager;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import app.graphics.ViewHelper;

import units.CurrencyUnit;

/**
 * Implements ResultListener for setting-change callbacks and FragmentResultListener for values
 * returned from another fragment.
 */
public class CurrencyConverterPadFragment extends Fragment implements ResultListener, FragmentResultListener
{
  /**
   * Serves both as list index zero and as the mode argument passed to the pad listeners and the
   * text watcher.
   */
  public static final int DEFAULT_ZERO = 0;

  /** RootView Unbinder */
  public Unbinder unbinder;
  /** CurrencyAdapter */
  public CurrencyAdapter resultsAdapter;
  // 以下View
  @BindView(R.id.text_updated_time)
  TextView textUpdatedTime;
  @BindView(R.id.edit_value)
  EditText editValue;
  @BindView(R.id.spinner_currency)
  ArgumentCountSpinner spinnerCurrency;
  @BindView(R.id.list_results)
  ListView listResults;
  @BindView(R.id.image_backspace)
  ImageView imageBackspace;
  @BindView(R.id.image_return)
  ImageView imageReturn;

  /**
   * Called for setting changes while registered, and only EXCHANGE_RATES_UPDATED_TIME is handled.
   * Its value must be a non-null Long holding epoch milliseconds, because the cast unboxes it into
   * a Date.
   */
  @Override
  public void onResult(SettingKey key, Object value)
  {
    if (key == SettingKey.EXCHANGE_RATES_UPDATED_TIME) {
      textUpdatedTime.setText(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date(
          (Long)value)));
    }
  }

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState)
  {
    // アプリの各種設定値の取得
    int colorText = AppPreferences.getInt(SettingKey.ACTIONBAR_TEXT_COLOR);
    int colorBackGround = AppPreferences.getInt(SettingKey.ACTIONBAR_BACKGROUND_COLOR);
    int colorButtonText = AppPreferences.getInt(SettingKey.BUTTON_TEXT_COLOR);
    int primary = AppPreferences.getInt(SettingKey.PRIMARY_BUTTON_BACKGROUND_COLOR);

    View view = layoutInflater.inflate(R.layout.converter_pad_currency, parent, false);
    // Binding must come before every use of the annotated fields below, which stay null until it
    // runs.
    this.unbinder = ButterKnife.bind(this, view);

    // 背景色変更
    view.setBackgroundColor(primary);

    // 通貨の更新日時
    long time;
    // The update time is read from the excluded preferences store when its key is listed in
    // EXCLUDED_KEYS, and otherwise from the main app preferences.
    if (AppPreferences.EXCLUDED_KEYS.contains(SettingKey.EXCHANGE_RATES_UPDATED_TIME)) {
      time = AppPreferences.getLongFrom(AppPreferences.getExcludedPreferences(),
                                        SettingKey.EXCHANGE_RATES_UPDATED_TIME);
    } else {
      time = AppPreferences.getLongFrom(AppPreferences.getAppPreferences(), SettingKey.EXCHANGE_RATES_UPDATED_TIME);
    }
    textUpdatedTime.setTextColor(colorText);
    textUpdatedTime.setBackgroundColor(colorBackGround);
    // A stored time of 0 counts as never updated and leaves the label empty. Any other value is
    // formatted as a MEDIUM date with a SHORT time in the default locale.
    if (time == 0) {
      textUpdatedTime.setText("");
    } else {
      textUpdatedTime.setText(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date(time)));
    }
    // 値入力のカスタマイズ
    editValue.setTextColor(colorButtonText);
    editValue.setBackgroundTintList(ColorStateList.valueOf(colorButtonText));
    // One click listener class serves three views, told apart by the integer passed in: 0 for the
    // value field, 1 for backspace, 2 for return.
    editValue.setOnClickListener(new CurrencyConverterPadClickListener(this, DEFAULT_ZERO));
    // The text watcher also takes a mode: 1 for the amount field here and 0 for the currency
    // spinner below.
    editValue.addTextChangedListener(new CurrencyConverterTextWatcher(this, 1));
    imageBackspace.setColorFilter(new PorterDuffColorFilter(colorButtonText, PorterDuff.Mode.SRC_ATOP));
    imageBackspace.setOnClickListener(new CurrencyConverterPadClickListener(this, 1));
    imageReturn.setColorFilter(new PorterDuffColorFilter(colorButtonText, PorterDuff.Mode.SRC_ATOP));
    imageReturn.setOnClickListener(new CurrencyConverterPadClickListener(this, 2));
    // 入力対象通貨のカスタマイズ
    spinnerCurrency.setTextColor(colorButtonText);
    spinnerCurrency.setBackgroundTintList(ColorStateList.valueOf(colorButtonText));
    spinnerCurrency.setAdapter(new SelectorAdapter(getActivity(), 3));
    spinnerCurrency.setCompoundDrawablePadding(16);
    spinnerCurrency.addTextChangedListener(new CurrencyConverterTextWatcher(this, DEFAULT_ZERO));
    spinnerCurrency.setOnItemClickListener(new ConverterPadItemClickListener(this, DEFAULT_ZERO));
    // 変換値リストのカスタマイズ
    List<CurrencyUnit> copyCurrencyUnitList = CurrencyManager.filter(CurrencyManager.load(), true);
    // The adapter is built around the first unit returned by CurrencyManager.filter(..., true).
    // When that list is empty, resultsAdapter stays null and the list view gets no adapter.
    if (!copyCurrencyUnitList.isEmpty()) {
      CurrencyUnit currencyUnit = copyCurrencyUnitList.get(DEFAULT_ZERO);
      this.resultsAdapter = new CurrencyAdapter(this.getActivity(), currencyUnit);
      listResults.setAdapter(this.resultsAdapter);
    }

    // The alpha layout listener is attached only when the background image setting is non-empty.
    if (!TextUtils.isEmpty(AppPreferences.getString(SettingKey.BACKGROUND_IMAGE))) {
      view.getViewTreeObserver()
          .addOnGlobalLayoutListener(new BackgroundAlphaLayoutListener(view, 1));
    }

    // 設定変更の通知を受け取る
    if (!AppPreferences.INSTANCE.changeListeners.contains(this)) {
      // The contains check above prevents a second registration when the view is created again for
      // the same fragment instance.
      AppPreferences.INSTANCE.changeListeners.add(this);
    }

    return view;
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // Removing the listener before unbinding means later setting changes no longer reach onResult
    // once unbind has cleared textUpdatedTime.
    AppPreferences.INSTANCE.changeListeners.remove(this);
    // unbinder is null if onCreateView never reached the bind call.
    if (unbinder != null) {
      unbinder.unbind();
    }
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // Any exception while restoring is passed to ViewHelper.recordException2 instead of
    // propagating out of onResume.
    try {
      final Context context = getActivity();
      // Without an attached activity there is no SharedPreferences to read, so nothing is
      // restored.
      if (context == null) {
        return;
      }
      final SharedPreferences preferences = context.getSharedPreferences("currency_converter_pad", Context.MODE_PRIVATE);
      // A stored value that is null or empty clears the field. A missing key leaves the field
      // unchanged.
      if (preferences.contains("entered_currency_value")) {
        String value = preferences.getString("entered_currency_value", null);
        if (TextUtils.isEmpty(value)) {
          editValue.setText("");
        } else {
          editValue.setText(value);
        }
      }
      // The currency is restored only when the filtered list has a first entry to fall back on. If
      // the list is empty, the spinner text is not touched.
      List<CurrencyUnit> copyCurrencyUnitList = CurrencyManager.filter(CurrencyManager.load(), true);
      if (!copyCurrencyUnitList.isEmpty()) {
        CurrencyUnit currencyUnit = copyCurrencyUnitList.get(DEFAULT_ZERO);
        if (preferences.contains("selected_currency")) {
          String selectedCurrency = preferences.getString("selected_currency", null);
          try {
            // The stored text must name a CurrencyUnit that CurrencyManager reports as enabled.
            // For example, a stored name that valueOf rejects raises an exception, caught below,
            // and the spinner falls back to the first unit in the list. A disabled unit falls back
            // the same way.
            CurrencyUnit currency = CurrencyUnit.valueOf(selectedCurrency);
            if (CurrencyManager.isEnabled(currency)) {
              spinnerCurrency.setText(selectedCurrency);
            } else {
              spinnerCurrency.setText(currencyUnit.toString());
            }
          } catch (Exception e) {
            spinnerCurrency.setText(currencyUnit.toString());
          }
        } else {
          // No saved choice yet, so the spinner defaults to the first unit of the filtered list.
          spinnerCurrency.setText(currencyUnit.toString());
        }
      }
    } catch (Exception e) {
      ViewHelper.recordException2(e);
    }
  }

  @Override
  public void onFragmentResult(String requestKey, Bundle result)
  {
    // Only the numeric input request is handled, and only while the view is bound, since editValue
    // is null after unbind.
    if (requestKey.equals("REQUEST_CODE_INPUT_VALUE") && editValue != null) {
      editValue.setText(result.getString(NumericPadDialogFragment.ARG_VALUE));
      // Saving right away lets onResume restore the new amount.
      this.saveInputState();
    }
  }

  /**
   * Writes the current amount and the spinner text. The spinner text is stored unchecked and is
   * validated only when onResume reads it back.
   */
  public void saveInputState()
  {
    try {
      final Context context = this.getActivity();
      if (context == null) {
        return;
      }
      final SharedPreferences preferences = context.getSharedPreferences("currency_converter_pad", Context.MODE_PRIVATE);
      final SharedPreferences.Editor editor = preferences.edit();
      editor.putString("entered_currency_value", editValue.getText().toString());
      editor.putString("selected_currency", spinnerCurrency.getText().toString());
      // commit writes synchronously, so both values are persisted before this method returns.
      editor.commit();
    } catch (Exception e) {
      // Failures, such as views already unbound, are logged rather than thrown.
      ViewHelper.recordException2(e);
    }
  }
}
