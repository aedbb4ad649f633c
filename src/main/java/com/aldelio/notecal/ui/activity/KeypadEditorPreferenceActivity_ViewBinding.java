/*
 * Binds the keypad editor screen's views onto a KeypadEditorPreferenceActivity and later releases
 * them. The constructor looks up each view in the source hierarchy by id, casts it to the field's
 * type and assigns it directly onto the target's fields, so the activity's view fields are filled
 * only once this object has been built. Three preference buttons also get a click listener
 * carrying an index, and their views are kept here because unbind must detach those listeners. The
 * target reference is the shared state that marks whether bindings are live: unbind nulls every
 * field the constructor set, and it may succeed only once.
 */
package com.aldelio.notecal.ui.activity;

import app.ui.KeypadButtonClickListener;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.thirdparty.rangebar.RangeBar;
import com.aldelio.notecal.ui.view.PadButton;
import com.aldelio.notecal.ui.view.PreferencePadButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import binding.ViewBindingUtils;

public class KeypadEditorPreferenceActivity_ViewBinding implements Unbinder
{
	/**
	 * Activity whose fields are filled. unbind sets it to null, and a null here is what makes a
	 * second unbind call throw.
	 */
	public KeypadEditorPreferenceActivity target;

	/**
	 * The three views below are the same objects assigned to the preference button fields. They
	 * are kept as plain View so unbind can still clear their click listeners after the target's
	 * typed fields have been nulled.
	 */
	public View viewPreferenceButtonMain;
	public View viewPreferenceButtonSub1;
	public View viewPreferenceButtonSub2;

	/**
	 * The source must be the hierarchy that holds the editor layout, because every view fetched
	 * through requireView has to exist there. The buttons in columns 6 to 10 use findViewById
	 * instead. Each lookup passes a description string naming the field, and for the three buttons
	 * with listeners also the handler method, along with the id.
	 */
	public KeypadEditorPreferenceActivity_ViewBinding(final KeypadEditorPreferenceActivity target, View source)
	{
		this.target = target;

		// The toolbar is fetched and cast in one helper call. The other views use requireView
		// followed by castView, and each step is given the same id and description.
		target.toolbar = ViewBindingUtils.requireViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.textName = ViewBindingUtils.castView(ViewBindingUtils.requireView(source, R.id.textName, "field 'textName'"), R.id.textName, "field 'textName'", TextView.class);
		target.textInputName = ViewBindingUtils.castView(ViewBindingUtils.requireView(source, R.id.textInputName, "field 'textInputName'"), R.id.textInputName, "field 'textInputName'", TextInputLayout.class);
		target.editName = ViewBindingUtils.castView(ViewBindingUtils.requireView(source, R.id.editName, "field 'editName'"), R.id.editName, "field 'editName'", TextInputEditText.class);
		target.layoutPreferenceButton = ViewBindingUtils.castView(ViewBindingUtils.requireView(source, R.id.layoutPreferenceButton, "field 'layoutPreferenceButton'"), R.id.layoutPreferenceButton, "field 'layoutPreferenceButton'", LinearLayout.class);
		target.layoutKeypad = ViewBindingUtils.castView(ViewBindingUtils.requireView(source, R.id.layoutKeypad, "field 'layoutKeypad'"), R.id.layoutKeypad, "field 'layoutKeypad'", LinearLayout.class);
		// One view reference serves three purposes here: it is cast into the typed field, stored
		// for unbind, and given a click listener. The local variable is reused for each of the
		// three buttons, and the same sequence is repeated for each.
		View view = ViewBindingUtils.requireView(source, R.id.preferenceButtonMain, "field 'preferenceButtonMain' and method 'onPreferenceButtonClick'");
		target.preferenceButtonMain = ViewBindingUtils.castView(view, R.id.preferenceButtonMain, "field 'preferenceButtonMain'", PreferencePadButton.class);
		viewPreferenceButtonMain = view;
		// Index 0 goes with the main button, and the two sub buttons get 1 and 2 below. All three
		// listeners share the same target, so the index is the only value that differs between
		// them.
		view.setOnClickListener(new KeypadButtonClickListener(target, 0));
		view = ViewBindingUtils.requireView(source, R.id.preferenceButtonSub1, "field 'preferenceButtonSub1' and method 'onPreferenceButtonClick'");
		target.preferenceButtonSub1 = ViewBindingUtils.castView(view, R.id.preferenceButtonSub1, "field 'preferenceButtonSub1'", PreferencePadButton.class);
		viewPreferenceButtonSub1 = view;
		view.setOnClickListener(new KeypadButtonClickListener(target, 1));
		view = ViewBindingUtils.requireView(source, R.id.preferenceButtonSub2, "field 'preferenceButtonSub2' and method 'onPreferenceButtonClick'");
		target.preferenceButtonSub2 = ViewBindingUtils.castView(view, R.id.preferenceButtonSub2, "field 'preferenceButtonSub2'", PreferencePadButton.class);
		viewPreferenceButtonSub2 = view;
		view.setOnClickListener(new KeypadButtonClickListener(target, 2));
		// The range bar is required like the name views, and no listener is attached to it here.
		target.rangeBar = ViewBindingUtils.castView(ViewBindingUtils.requireView(source, R.id.rangeBar, "field 'rangeBar'"), R.id.rangeBar, "field 'rangeBar'", RangeBar.class);
		// The keypad grid is four rows of up to ten buttons, where field buttonR_C is row R,
		// column C. Columns 1 to 5 of every row go through requireView.
		target.button1_1 = ViewBindingUtils.castView(ViewBindingUtils.requireView(source, R.id.button1_1, "field 'button1_1'"), R.id.button1_1, "field 'button1_1'", PadButton.class);
		target.button1_2 = ViewBindingUtils.castView(ViewBindingUtils.requireView(source, R.id.button1_2, "field 'button1_2'"), R.id.button1_2, "field 'button1_2'", PadButton.class);
		target.button1_3 = ViewBindingUtils.castView(ViewBindingUtils.requireView(source, R.id.button1_3, "field 'button1_3'"), R.id.button1_3, "field 'button1_3'", PadButton.class);
		target.button1_4 = ViewBindingUtils.castView(ViewBindingUtils.requireView(source, R.id.button1_4, "field 'button1_4'"), R.id.button1_4, "field 'button1_4'", PadButton.class);
		target.button1_5 = ViewBindingUtils.castView(ViewBindingUtils.requireView(source, R.id.button1_5, "field 'button1_5'"), R.id.button1_5, "field 'button1_5'", PadButton.class);
		// Buttons 6 to 10 of each row are optional and may be absent from the layout
		target.button1_6 = ViewBindingUtils.castView(source.findViewById(R.id.button1_6), R.id.button1_6, "field 'button1_6'", PadButton.class);
		target.button1_7 = ViewBindingUtils.castView(source.findViewById(R.id.button1_7), R.id.button1_7, "field 'button1_7'", PadButton.class);
		target.button1_8 = ViewBindingUtils.castView(source.findViewById(R.id.button1_8), R.id.button1_8, "field 'button1_8'", PadButton.class);
		target.button1_9 = ViewBindingUtils.castView(source.findViewById(R.id.button1_9), R.id.button1_9, "field 'button1_9'", PadButton.class);
		target.button1_10 = ViewBindingUtils.castView(source.findViewById(R.id.button1_10), R.id.button1_10, "field 'button1_10'", PadButton.class);
		// Row 2, and rows 3 and 4 below, follow the same split as row 1: columns 1 to 5 are
		// required and columns 6 to 10 are fetched through findViewById.
		target.button2_1 = ViewBindingUtils.castView(ViewBindingUtils.requireView(source, R.id.button2_1, "field 'button2_1'"), R.id.button2_1, "field 'button2_1'", PadButton.class);
		target.button2_2 = ViewBindingUtils.castView(ViewBindingUtils.requireView(source, R.id.button2_2, "field 'button2_2'"), R.id.button2_2, "field 'button2_2'", PadButton.class);
		target.button2_3 = ViewBindingUtils.castView(ViewBindingUtils.requireView(source, R.id.button2_3, "field 'button2_3'"), R.id.button2_3, "field 'button2_3'", PadButton.class);
		target.button2_4 = ViewBindingUtils.castView(ViewBindingUtils.requireView(source, R.id.button2_4, "field 'button2_4'"), R.id.button2_4, "field 'button2_4'", PadButton.class);
		target.button2_5 = ViewBindingUtils.castView(ViewBindingUtils.requireView(source, R.id.button2_5, "field 'button2_5'"), R.id.button2_5, "field 'button2_5'", PadButton.class);
		target.button2_6 = ViewBindingUtils.castView(source.findViewById(R.id.button2_6), R.id.button2_6, "field 'button2_6'", PadButton.class);
		target.button2_7 = ViewBindingUtils.castView(source.findViewById(R.id.button2_7), R.id.button2_7, "field 'button2_7'", PadButton.class);
		target.button2_8 = ViewBindingUtils.castView(source.findViewById(R.id.button2_8), R.id.button2_8, "field 'button2_8'", PadButton.class);
		target.button2_9 = ViewBindingUtils.castView(source.findViewById(R.id.button2_9), R.id.button2_9, "field 'button2_9'", PadButton.class);
		target.button2_10 = ViewBindingUtils.castView(source.findViewById(R.id.button2_10), R.id.button2_10, "field 'button2_10'", PadButton.class);
		target.button3_1 = ViewBindingUtils.castView(ViewBindingUtils.requireView(source, R.id.button3_1, "field 'button3_1'"), R.id.button3_1, "field 'button3_1'", PadButton.class);
		target.button3_2 = ViewBindingUtils.castView(ViewBindingUtils.requireView(source, R.id.button3_2, "field 'button3_2'"), R.id.button3_2, "field 'button3_2'", PadButton.class);
		target.button3_3 = ViewBindingUtils.castView(ViewBindingUtils.requireView(source, R.id.button3_3, "field 'button3_3'"), R.id.button3_3, "field 'button3_3'", PadButton.class);
		target.button3_4 = ViewBindingUtils.castView(ViewBindingUtils.requireView(source, R.id.button3_4, "field 'button3_4'"), R.id.button3_4, "field 'button3_4'", PadButton.class);
		target.button3_5 = ViewBindingUtils.castView(ViewBindingUtils.requireView(source, R.id.button3_5, "field 'button3_5'"), R.id.button3_5, "field 'button3_5'", PadButton.class);
		target.button3_6 = ViewBindingUtils.castView(source.findViewById(R.id.button3_6), R.id.button3_6, "field 'button3_6'", PadButton.class);
		target.button3_7 = ViewBindingUtils.castView(source.findViewById(R.id.button3_7), R.id.button3_7, "field 'button3_7'", PadButton.class);
		target.button3_8 = ViewBindingUtils.castView(source.findViewById(R.id.button3_8), R.id.button3_8, "field 'button3_8'", PadButton.class);
		target.button3_9 = ViewBindingUtils.castView(source.findViewById(R.id.button3_9), R.id.button3_9, "field 'button3_9'", PadButton.class);
		target.button3_10 = ViewBindingUtils.castView(source.findViewById(R.id.button3_10), R.id.button3_10, "field 'button3_10'", PadButton.class);
		target.button4_1 = ViewBindingUtils.castView(ViewBindingUtils.requireView(source, R.id.button4_1, "field 'button4_1'"), R.id.button4_1, "field 'button4_1'", PadButton.class);
		target.button4_2 = ViewBindingUtils.castView(ViewBindingUtils.requireView(source, R.id.button4_2, "field 'button4_2'"), R.id.button4_2, "field 'button4_2'", PadButton.class);
		target.button4_3 = ViewBindingUtils.castView(ViewBindingUtils.requireView(source, R.id.button4_3, "field 'button4_3'"), R.id.button4_3, "field 'button4_3'", PadButton.class);
		target.button4_4 = ViewBindingUtils.castView(ViewBindingUtils.requireView(source, R.id.button4_4, "field 'button4_4'"), R.id.button4_4, "field 'button4_4'", PadButton.class);
		target.button4_5 = ViewBindingUtils.castView(ViewBindingUtils.requireView(source, R.id.button4_5, "field 'button4_5'"), R.id.button4_5, "field 'button4_5'", PadButton.class);
		target.button4_6 = ViewBindingUtils.castView(source.findViewById(R.id.button4_6), R.id.button4_6, "field 'button4_6'", PadButton.class);
		target.button4_7 = ViewBindingUtils.castView(source.findViewById(R.id.button4_7), R.id.button4_7, "field 'button4_7'", PadButton.class);
		target.button4_8 = ViewBindingUtils.castView(source.findViewById(R.id.button4_8), R.id.button4_8, "field 'button4_8'", PadButton.class);
		target.button4_9 = ViewBindingUtils.castView(source.findViewById(R.id.button4_9), R.id.button4_9, "field 'button4_9'", PadButton.class);
		target.button4_10 = ViewBindingUtils.castView(source.findViewById(R.id.button4_10), R.id.button4_10, "field 'button4_10'", PadButton.class);
	}

	/**
	 * Releases the bindings exactly once. The target is read into a local, checked, and cleared
	 * before any field is touched, so a repeated call fails with IllegalStateException instead of
	 * clearing again.
	 */
	@Override
	public final void unbind()
	{
		KeypadEditorPreferenceActivity target = this.target;
		if(target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Every field the constructor assigned is nulled on the activity, including the optional
		// buttons in columns 6 to 10, so the activity keeps no view references after unbinding.
		target.toolbar = null;
		target.textName = null;
		target.textInputName = null;
		target.editName = null;
		target.layoutPreferenceButton = null;
		target.layoutKeypad = null;
		target.preferenceButtonMain = null;
		target.preferenceButtonSub1 = null;
		target.preferenceButtonSub2 = null;
		target.rangeBar = null;
		target.button1_1 = null;
		target.button1_2 = null;
		target.button1_3 = null;
		target.button1_4 = null;
		target.button1_5 = null;
		target.button1_6 = null;
		target.button1_7 = null;
		target.button1_8 = null;
		target.button1_9 = null;
		target.button1_10 = null;
		target.button2_1 = null;
		target.button2_2 = null;
		target.button2_3 = null;
		target.button2_4 = null;
		target.button2_5 = null;
		target.button2_6 = null;
		target.button2_7 = null;
		target.button2_8 = null;
		target.button2_9 = null;
		target.button2_10 = null;
		target.button3_1 = null;
		target.button3_2 = null;
		target.button3_3 = null;
		target.button3_4 = null;
		target.button3_5 = null;
		target.button3_6 = null;
		target.button3_7 = null;
		target.button3_8 = null;
		target.button3_9 = null;
		target.button3_10 = null;
		target.button4_1 = null;
		target.button4_2 = null;
		target.button4_3 = null;
		target.button4_4 = null;
		target.button4_5 = null;
		target.button4_6 = null;
		target.button4_7 = null;
		target.button4_8 = null;
		target.button4_9 = null;
		target.button4_10 = null;

		// Listeners are removed through the stored views because the target's typed fields are
		// already null at this point. Each stored view is then dropped as well.
		viewPreferenceButtonMain.setOnClickListener(null);
		viewPreferenceButtonMain = null;
		viewPreferenceButtonSub1.setOnClickListener(null);
		viewPreferenceButtonSub1 = null;
		viewPreferenceButtonSub2.setOnClickListener(null);
		viewPreferenceButtonSub2 = null;
	}
}
