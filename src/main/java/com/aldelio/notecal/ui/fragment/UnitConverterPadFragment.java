/*
 * Shows a tabbed pager of unit categories, one page per category, with each tab's icon taken from
 * the category at that position. Swiping is switched off, so pages change only through the tabs or
 * through code. Each page change, and each value returned by the numeric pad dialog, writes the
 * current category, its entered value and its chosen unit into the private preferences file
 * "unit_converter_pad". onResume reads the category back, moves tabs and pager to it and posts a
 * restore task. onCreateView must run first, because it creates pagerAdapter and binds the views
 * that the other methods use.
 */
package com.aldelio.notecal.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentResultListener;
import androidx.viewpager2.widget.ViewPager2;

import app.keypad.BackgroundAlphaLayoutListener;
import app.keypad.NumericPadDialogFragment;
import app.keypad.UnitConverterRestoreTask;
import app.keypad.UnitConverterViewHolder;
import app.startup.AppPreferences;
import app.startup.SettingKey;

import binding.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aldelio.notecal.R;
import com.google.android.material.tabs.TabLayout;

import app.graphics.ViewHelper;
import com.google.android.material.tabs.TabLayoutMediator;
import units.UnitCategory;

public class UnitConverterPadFragment extends Fragment implements FragmentResultListener {

    public static final int INITIAL_PAGE = 0;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.vp)
    ViewPager2 viewPager;

    /**
     * Holds the units list indexed by page position, which is used for tab icons and for finding
     * the page to restore; it is created in onCreateView, so onResume and persistSelection depend
     * on it being set there.
     */
    public UnitConverterPadAdapter pagerAdapter;

    /**
     * Returned by ButterKnife.bind and released in onDestroyView; it stays null if no view was
     * ever created.
     */
    public Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
        View localView = inflater.inflate(R.layout.fragment_unit_converter_pad, parent, false);
        // Fills tabLayout and viewPager, which every line below uses.
        this.unbinder = ButterKnife.bind(this, localView);

        int buttonBackgroundColor = AppPreferences.getInt(SettingKey.SECONDARY_BUTTON_BACKGROUND_COLOR);

        this.pagerAdapter = new UnitConverterPadAdapter(this, this.getActivity());
        this.viewPager.setAdapter(pagerAdapter);
        this.tabLayout.setBackgroundColor(buttonBackgroundColor);
        // Creates one tab per adapter item; the cast requires every entry in units to be a
        // UnitCategory.
        TabLayoutMediator mediator =
                new TabLayoutMediator(this.tabLayout, this.viewPager,
                        (tab, position) -> {
                            tab.setIcon(((UnitCategory) this.pagerAdapter.units.get(position)).getIconId());
                        }
                );
        // Must come after setAdapter, since TabLayoutMediator needs the pager to have an adapter
        // when it attaches.
        mediator.attach();

        this.viewPager.setUserInputEnabled(false);
        // Saving on every selection is what lets onResume return to the same category later.
        this.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                persistSelection();
            }
        });

        // The layout listener is added only when the background image preference is non-empty.
        if (!TextUtils.isEmpty(AppPreferences.getString(SettingKey.BACKGROUND_IMAGE))) {
            localView.getViewTreeObserver().addOnGlobalLayoutListener(new BackgroundAlphaLayoutListener(localView, 2));
        }

        return localView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Failures here are recorded instead of crashing; for example, valueOf throws if the
        // stored name matches no UnitCategory constant.
        try {
            Context activity = this.getActivity();
            if (activity != null) {
                SharedPreferences preferences =
                        activity.getSharedPreferences("unit_converter_pad", Context.MODE_PRIVATE);
                // Restores the category that was selected last time
                if (preferences.contains("selected_unit_category")) {
                    UnitCategory category =
                            UnitCategory.valueOf(preferences.getString("selected_unit_category", null));
                    // indexOf gives -1 for a category that is not in the adapter, and then nothing
                    // is restored.
                    int index = this.pagerAdapter.units.indexOf(category);
                    // Page 0 is where the pager starts, so only the restore task is needed; for
                    // index 3, the tab indicator and pager jump to 3 without animation, and then
                    // the task is posted.
                    if (index == 0) {
                        this.scrollToCategory(category);
                    }
                    else if (index > 0) {
                        this.tabLayout.setScrollPosition(index, 0f, true, true);
                        this.viewPager.setCurrentItem(index, false);
                        this.scrollToCategory(category);
                    }
                }
            }
        }
        catch (Exception e) {
            ViewHelper.recordException(e);
        }
    }

    /**
     * Posting to the pager defers the restore task until after the current work on the UI thread
     * has finished.
     */
    public void scrollToCategory(UnitCategory category) {
        this.viewPager.post(new UnitConverterRestoreTask(this, category));
    }

    /**
     * The value and unit keys are suffixed with the category name, so for a category named X it
     * writes selected_unit_category=X, entered_unit_value_X and selected_unit_X, and values saved
     * for other categories are kept.
     */
    public void persistSelection() {
        try {
            Context activity = this.getActivity();
            if (activity != null) {
                // With no current page holder, nothing is written.
                UnitConverterViewHolder holder = this.pagerAdapter.currentHolder();
                if (holder != null) {
                    SharedPreferences preferences =
                            activity.getSharedPreferences("unit_converter_pad", Context.MODE_PRIVATE);

                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("selected_unit_category", holder.selectedUnit.name());

                    editor.putString("entered_unit_value_" + holder.selectedUnit.name(),
                            holder.valueInput.getText().toString());

                    String toUnit = holder.unitSpinner.getText().toString();
                    editor.putString("selected_unit_" + holder.selectedUnit.name(), toUnit);

                    // commit writes synchronously, so the values are stored before this method
                    // returns.
                    editor.commit();
                }
            }
        }
        catch (Exception e) {
            ViewHelper.recordException(e);
        }
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle bundle) {
        // Only results with this key are handled; the returned string replaces the current page's
        // input and is saved at once.
        if (requestKey.equals("REQUEST_CODE_INPUT_VALUE")) {
            UnitConverterViewHolder holder = this.pagerAdapter.currentHolder();
            if (holder != null && holder.valueInput != null) {
                holder.valueInput.setText(bundle.getString(NumericPadDialogFragment.ARG_VALUE));
                this.persistSelection();
            }
        }
    }
}
