/*
 * Dialog that asks for a file name and passes it, with an action code, to the parent fragment or
 * hosting activity through FilenameResultListener. show() packs the starting name and the action
 * into arguments. onAttach captures the listener. onCreateDialog builds the form and installs
 * DialogShowListener2 in mode 0, which wires the OK button once the dialog shows. submit() checks
 * the input and reports the result.
 */
package app.keypad;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.math.BigDecimalUtils;
import app.util.CommonUtils;
import app.graphics.ViewHelper;
import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.fragment.KeyListener;
import com.aldelio.notecal.ui.view.ClearableEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FilenameInputDialog extends DialogFragment
{
	public static final String FILENAME_ARG;
	public static final String ACTION_ARG;
	public ClearableEditText editText;
	public TextInputLayout inputLayout;
	public int action;
	/**
	 * Starting name from the arguments; when it is empty, a blank field is accepted and a
	 * timestamp name is used instead.
	 */
	public String fileName = null;
	/**
	 * Timestamp name with a four-digit year, month and day, a hyphen, then hours, minutes and
	 * seconds; it is shown as the hint and reported when the field is blank.
	 */
	public String defaultName = null;
	/**
	 * Weak, so the dialog does not keep its host alive; it is cleared on detach, so get() may
	 * return null in submit.
	 */
	public WeakReference<FilenameResultListener> listener;

	public FilenameInputDialog()
	{
	}

	public static void show(FragmentManager fragmentManager, String filename, int action)
	{
		try
		{
			FilenameInputDialog filenameInputDialog = new FilenameInputDialog();
			Bundle arguments = new Bundle();
			arguments.putString(FILENAME_ARG, filename);
			arguments.putInt(ACTION_ARG, action);
			filenameInputDialog.setArguments(arguments);

			// Any failure while building or showing the dialog is passed to recordException2
			// instead of being thrown.
			BigDecimalUtils.showFragment(fragmentManager, filenameInputDialog, "FilenameInputDialog");
		}
		catch (Exception e)
		{
			ViewHelper.recordException2(e);
		}
	}

	@Override
	public final void onAttach(Context context)
	{
		super.onAttach(context);

		// A parent fragment takes precedence over the activity as the receiver.
		Object targetFragment = this.getParentFragment();
		if (targetFragment == null)
			targetFragment = this.getActivity();

		// A host that cannot receive the result fails at attach time instead of at submit.
		if (!(targetFragment instanceof FilenameResultListener))
			throw new IllegalStateException();

		this.listener = new WeakReference<>(((FilenameResultListener) targetFragment));
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// Requires arguments; a dialog created without show() has none, and getArguments() then
		// returns null.
		this.fileName = this.getArguments().getString(FILENAME_ARG);
		this.action = this.getArguments().getInt(ACTION_ARG);

		final View inflatedView = this.getActivity().getLayoutInflater().inflate(R.layout.note_filename_input_dialog, (ViewGroup) null, false);
		this.editText = inflatedView.findViewById(R.id.editext_filename);
		this.editText.setOnKeyListener(new KeyListener(this, 1));

		this.inputLayout = inflatedView.findViewById(R.id.textinputlayout);

		h.AlertDialogBuilderBridge alertDialogBuilder = new h.AlertDialogBuilderBridge(this.getActivity());
		SpannableString spannableString = new SpannableString(CommonUtils.getString2(R.string.label_filename));
		// The title is drawn at size 18, with the true flag making the unit density-independent.
		spannableString.setSpan(new AbsoluteSizeSpan(18, true), 0, spannableString.length(), 33);
		alertDialogBuilder.a.d = spannableString;

		if (TextUtils.isEmpty(fileName))
		{
			this.defaultName = (new SimpleDateFormat("yyyyMMdd-HHmmss")).format(new Date());
			this.editText.setHint(this.defaultName);
		}
		else
			this.editText.setText(this.fileName);


		alertDialogBuilder.d(R.string.btn_ok, null);
		alertDialogBuilder.c(R.string.btn_cancel, null);
		alertDialogBuilder.a.r = inflatedView;

		Dialog create = alertDialogBuilder.a();
		// Buttons are wired from the show listener because they are fetched only once the dialog
		// is showing.
		create.setOnShowListener(new DialogShowListener2(this, 0));
		create.setCanceledOnTouchOutside(false);

		return create;
	}

	@Override
	public final void onDetach()
	{
		super.onDetach();
		// After clearing, submit still dismisses but notifies no one.
		if (this.listener != null)
			this.listener.clear();

	}

	/**
	 * Does nothing when no listener was captured. Otherwise the rules depend on whether a starting
	 * name was given.
	 */
	public static void submit(FilenameInputDialog filenameInputDialog)
	{
		if (filenameInputDialog.listener != null)
		{
			// With no starting name, a blank field reports defaultName, so the dialog always
			// closes.
			if (TextUtils.isEmpty(filenameInputDialog.fileName))
			{
				FilenameResultListener filenameResultListener = filenameInputDialog.listener.get();
				if (filenameResultListener != null)
				{
					if (TextUtils.isEmpty(filenameInputDialog.editText.getText()))
						filenameResultListener.onFilenameChosen(filenameInputDialog.action, filenameInputDialog.defaultName);
					else
						filenameResultListener.onFilenameChosen(filenameInputDialog.action, filenameInputDialog.editText.getText().toString());
				}

				filenameInputDialog.dismiss();
			}
			else
			{
				FilenameResultListener filenameResultListener = filenameInputDialog.listener.get();
				// With a starting name, a blank field shows an error and keeps the dialog open;
				// any text is reported and the dialog closes.
				if (TextUtils.isEmpty(filenameInputDialog.editText.getText()))
					filenameInputDialog.inputLayout.setError(CommonUtils.getString2(R.string.msg_empty_filename));
				else
				{
					if (filenameResultListener != null)
						filenameResultListener.onFilenameChosen(filenameInputDialog.action, filenameInputDialog.editText.getText().toString());

					filenameInputDialog.dismiss();
				}
			}
		}
	}

	static
	{
		// Keys are prefixed with the simple class name, giving "FilenameInputDialog.FILENAME" and
		// "FilenameInputDialog.ACTION".
		FILENAME_ARG = FilenameInputDialog.class.getSimpleName() + ".FILENAME";
		ACTION_ARG = FilenameInputDialog.class.getSimpleName() + ".ACTION";
	}
}
