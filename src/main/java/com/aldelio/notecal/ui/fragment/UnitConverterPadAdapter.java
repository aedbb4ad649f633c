/*
 * Supplies the pages of a unit-converter pad, one per unit category that UnitCategoryManager loads
 * and filters. k inflates a page and wraps it in a UnitConverterViewHolder, and a returns the
 * category count. j binds a category to a recycled holder: it colours the page from saved
 * preferences, builds one UnitConverterAdapter for that category, and swaps in fresh text
 * watchers, click listeners and a list adapter. currentHolder finds the holder of the page the
 * fragment's pager is showing.
 */
package com.aldelio.notecal.ui.fragment;

import B0.RecyclerAdapterBridge;
import B0.ViewHolderBridge;

import units.UnitCategory;

import adapter.UnitConverterAdapter;
import adapter.SearchAdapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.keypad.UnitConverterViewHolder;
import app.keypad.MultiTextWatcher;
import app.keypad.UnitTextWatcher;
import app.keypad.KeyActionClickListener;
import app.keypad.ConverterPadItemClickListener;

import app.startup.AppPreferences;
import app.startup.SettingKey;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.UnitCategoryManager;

import java.lang.ref.WeakReference;
import java.util.List;

public final class UnitConverterPadAdapter extends RecyclerAdapterBridge {
    public final UnitConverterPadFragment fragment;
    public final LayoutInflater inflater;
    public final List units;
    /**
     * The activity is held weakly so the adapter does not keep it alive. j binds nothing once the
     * activity has been collected.
     */
    public final WeakReference activityRef;

    public UnitConverterPadAdapter(UnitConverterPadFragment fragment, FragmentActivity activity) {
        this.fragment = fragment;
        activityRef = new WeakReference<>(activity);
        // The category list is fixed when the adapter is built, so later changes to saved
        // categories show only in a new adapter.
        units = UnitCategoryManager.filter(UnitCategoryManager.load(), true);
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public final ViewHolderBridge k(RecyclerView parent, int viewType) {
        LayoutInflater inflater = this.inflater;
        View itemView = inflater.inflate(R.layout.adapter_page_unit_converter_pad, parent, false);
        return new UnitConverterViewHolder(itemView);
    }

    @Override
    public final int a() {
        return units.size();
    }

    @Override
    public final void j(ViewHolderBridge viewHolder, int position) {
        UnitConverterViewHolder holder = (UnitConverterViewHolder) viewHolder;
        UnitCategory unit = (UnitCategory)units.get(position);
        // If the activity is gone, the holder keeps whatever content it showed from its previous
        // bind.
        Context activity = (Context)activityRef.get();
        if (activity != null) {

            int textColor = AppPreferences.getInt(SettingKey.BUTTON_TEXT_COLOR);
            int buttonBgColor = AppPreferences.getInt(SettingKey.PRIMARY_BUTTON_BACKGROUND_COLOR);
            holder.itemView.setBackgroundColor(buttonBgColor);
            holder.valueInput.setTextColor(textColor);

            holder.valueInput.setBackgroundTintList(ColorStateList.valueOf(textColor));

            holder.unitSpinner.setTextColor(textColor);
            holder.unitSpinner.setBackgroundTintList(ColorStateList.valueOf(textColor));
            holder.primaryIcon.setColorFilter(new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_ATOP));
            holder.secondaryIcon.setColorFilter(new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_ATOP));

            // One adapter instance is shared by the value watcher, the unit watcher and the list
            // view, so typed values and unit choices act on the same result list.
            UnitConverterAdapter adapter = new UnitConverterAdapter(fragment.getActivity(), unit.getBaseUnit());
            holder.selectedUnit = unit;
            holder.valueInput.setOnClickListener(new ClickHandler(this, 3));

            // Holders are recycled across positions, so the watcher from an earlier bind is
            // removed first. Otherwise typing would also drive the previous category's adapter.
            if (holder.pendingState != null) {
                holder.valueInput.removeTextChangedListener(holder.pendingState);
            }

            holder.pendingState = new MultiTextWatcher(0, this, adapter);
            holder.valueInput.addTextChangedListener(holder.pendingState);

            // The same detach-before-attach rule applies to the unit field, using the watcher
            // saved in unitSelectionAdapter.
            if (holder.unitSelectionAdapter != null) {
                holder.unitSpinner.removeTextChangedListener(holder.unitSelectionAdapter);
            }

            holder.unitSpinner.setAdapter(new SearchAdapter(fragment.getActivity(), holder.selectedUnit));
            UnitTextWatcher unitTextWatcher = new UnitTextWatcher(unit, adapter);
            holder.unitSelectionAdapter = unitTextWatcher;
            holder.unitSpinner.addTextChangedListener(holder.unitSelectionAdapter);
            holder.unitSpinner.setOnItemClickListener(new ConverterPadItemClickListener(this, 1));
            holder.primaryIcon.setOnClickListener(new KeyActionClickListener(this, holder, 0));
            holder.secondaryIcon.setOnClickListener(new KeyActionClickListener(this, holder, 1));
            holder.listView.setAdapter(adapter);
            // The text is set after the unit watcher is attached, so this setText already passes
            // the base unit's text through UnitTextWatcher.
            holder.unitSpinner.setText(unit.getBaseUnit().toString());
        }

    }

    public final UnitConverterViewHolder currentHolder() {
         // This assumes the pager's first child is its RecyclerView. The lookup returns null when
         // the current page has no laid-out holder.
         RecyclerView recyclerView = (RecyclerView) this.fragment.viewPager.getChildAt(0);
         return (UnitConverterViewHolder) recyclerView.findViewHolderForAdapterPosition(this.fragment.viewPager.getCurrentItem());
    }
}
