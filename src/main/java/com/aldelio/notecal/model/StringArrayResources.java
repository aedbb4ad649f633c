/*
 * Pairs a set of string-array resources with a key string and their array resource id. getValues
 * reads the array for the given Context and strips xliff placeholder tags from each entry. It
 * returns only entries that are not empty after stripping.
 */
package com.aldelio.notecal.model;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.ArrayRes;

import com.aldelio.notecal.R;

import java.util.ArrayList;
import java.util.List;

public enum StringArrayResources {
    ROUND_BEHAVIOR_ENTRIES                  ("round_behavior_entries",                      R.array.round_behavior_entries),
    KEYPAD_SOUND_ENTRIES                    ("keypad_sound_entries",                        R.array.keypad_sound_entries),
    KEYPAD_INPUT_METHOD_ENTRIES             ("keypad_input_method_entries",                 R.array.keypad_input_method_entries),
    BUTTON_FONT_SIZE_ENTRIES                ("button_font_size_entries",                    R.array.button_font_size_entries),
    ANGLE_MODE_ENTRIES                      ("angle_mode_entries",                          R.array.angle_mode_entries),
    CALCULATION_MODE_ENTRIES                ("calculation_mode_entries",                    R.array.calculation_mode_entries),
    RESULT_ALIGNMENT_ENTRIES                ("result_alignment_entries",                    R.array.result_alignment_entries),
    LINE_REFERENCE_SYMBOL_ENTRIES           ("line_reference_symbol_entries",               R.array.line_reference_symbol_entries),
    CARET_ROW_HIGHLIGHTING_ENTRIES          ("caret_row_highlighting_entries",              R.array.caret_row_highlighting_entries),
    SCREEN_ORIENTATION_ENTRIES              ("screen_orientation_entries",                  R.array.screen_orientation_entries),
    FLOATING_ACTIVATION_METHOD_ENTRIES      ("floating_activation_method_entries",          R.array.floating_activation_method_entries),
    COMPUTATION_DATE_FORMAT_ENTRIES         ("computation_date_format_entries",             R.array.computation_date_format_entries),
    FILE_SORT_CONDITION_ENTRIES             ("file_sort_condition_entries",                 R.array.file_sort_condition_entries)
    ;

    /**
     * This key string is not used by getValues, which looks the array up only by id.
     */
    private final String name;
    private final int id;

    StringArrayResources(String name, @ArrayRes int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String[] getValues(Context context) {
        final Resources resources = context.getResources();
        List<String> list = new ArrayList<>();
        for (String entry : resources.getStringArray(id)) {
            // Skip entries that consist of a single placeholder only
            if (entry.startsWith("<xliff:g>") && entry.endsWith("</xliff:g>") && entry.indexOf("<xliff:g>") == entry.lastIndexOf("<xliff:g>")) {
                continue;
            }
            // Removes every opening tag, with or without attributes, and every closing tag, but
            // keeps the text between them. For example, "Round <xliff:g id=\"n\">up</xliff:g>"
            // becomes "Round up".
            final String newEntry = entry.replaceAll("<xliff:g[^>]*>", "").replaceAll("</xliff:g>", "");
            // Entries that are empty after stripping are also dropped, so the returned array can
            // be shorter than the resource array, and its indices may not line up with it.
            if (!TextUtils.isEmpty(newEntry)) {
                list.add(newEntry);
            }
        }
        return list.toArray(new String[0]);
    }
}
