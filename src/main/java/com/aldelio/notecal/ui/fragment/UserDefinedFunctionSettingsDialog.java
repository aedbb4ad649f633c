/*
 * Shows three library credit links and two checkboxes bound to script library settings. It
 * inflates its layout, binds the views and renders each credit as an HTML link that opens on tap.
 * It seeds the checkboxes from AppPreferences and attaches toggle listeners with codes 0 and 1.
 * The view is then wrapped in an alert dialog with a single positive button.
 */
package com.aldelio.notecal.ui.fragment;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aldelio.notecal.R;

import app.keypad.DialogClickListener;
import app.startup.AppPreferences;
import app.startup.SettingKey;
import app.view.AlertDialogBuilder;

public class UserDefinedFunctionSettingsDialog extends DialogFragment {

    @BindView(R.id.check_use_moment) CheckBox checkUseMoment;
    @BindView(R.id.check_use_underscore) CheckBox checkUseUnderscore;
    @BindView(R.id.text_rhino) TextView textRhino;
    @BindView(R.id.text_moment) TextView textMoment;
    @BindView(R.id.text_underscore) TextView textUnderscore;
    public Unbinder unbinder;

	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
    	// Inflated with a null parent because the view goes into a dialog built below; the bound
    	// fields are usable only after the next line.
    	View view = getActivity().getLayoutInflater().inflate(2131492990, null, false);
        this.unbinder = ButterKnife.bind(this, view);

        // From API 24 on the HTML is parsed with explicit flags
        int sdkVersion = Build.VERSION.SDK_INT;

        // Links respond to taps only once a LinkMovementMethod is set, which follows each setText.
        this.textRhino.setLinksClickable(true);
        // Build.VERSION_CODES.N is 24, the level the other two checks use as a literal. The flags
        // overload of fromHtml exists only from that level, so older devices take the one-argument
        // form.
        this.textRhino.setText(sdkVersion >= Build.VERSION_CODES.N
                ? Html.fromHtml("<a href=\"https://github.com/mozilla/rhino\">Rhino v1.7.7.2</a>", Html.FROM_HTML_MODE_LEGACY)
                : Html.fromHtml("<a href=\"https://github.com/mozilla/rhino\">Rhino v1.7.7.2</a>"));
        this.textRhino.setMovementMethod(LinkMovementMethod.getInstance());

        this.textMoment.setLinksClickable(true);
        this.textMoment.setText(sdkVersion >= 24
                ? Html.fromHtml("<a href=\"https://momentjs.com/\">Moment.js v2.24.0</a>", Html.FROM_HTML_MODE_LEGACY)
                : Html.fromHtml("<a href=\"https://momentjs.com/\">Moment.js v2.24.0</a>"));
        this.textMoment.setMovementMethod(LinkMovementMethod.getInstance());

        this.textUnderscore.setLinksClickable(true);
        this.textUnderscore.setText(sdkVersion >= 24
                ? Html.fromHtml("<a href=\"https://underscorejs.org/\">Underscore.js v1.9.2</a>", Html.FROM_HTML_MODE_LEGACY)
                : Html.fromHtml("<a href=\"https://underscorejs.org/\">Underscore.js v1.9.2</a>"));
        this.textUnderscore.setMovementMethod(LinkMovementMethod.getInstance());

        // Checked state is set before the listeners are attached, so seeding it does not fire a
        // toggle.
        this.checkUseMoment.setChecked(AppPreferences.getBoolean(SettingKey.USE_JS_LIB_MOMENT));
        this.checkUseUnderscore.setChecked(AppPreferences.getBoolean(SettingKey.USE_JS_LIB_UNDERSCORE));

        this.checkUseMoment.setOnCheckedChangeListener(new SettingsToggleListener(this, 0));
        this.checkUseUnderscore.setOnCheckedChangeListener(new SettingsToggleListener(this, 1));

        AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
        builder.params.view = view;
        // Clicks on the positive button go through a DialogClickListener built for this dialog
        // with code 9.
        builder.setPositiveButton(2131820608, new DialogClickListener(this, 9));
        return builder.create();
    }

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// The unbinder is null if binding never ran, so it is checked before unbinding.
		if (this.unbinder != null) {
			this.unbinder.unbind();
		}
	}
}
