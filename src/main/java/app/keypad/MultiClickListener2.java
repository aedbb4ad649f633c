/*
 * Click handler with three modes. Modes 0 and 1 append the grammar's list-row or decimal-point
 * symbol to the end of an EditText, move the caret to the end and vibrate when enabled. Mode 2 is
 * set by the two-argument constructor. It finds a public method by name on the view's context
 * chain and calls it with the clicked view, like a layout onClick attribute.
 */
package app.keypad;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.EditText;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.calc.render.GrammarDefinition;
import app.haptic.Haptics;
import app.startup.AppPreferences;
import app.startup.SettingKey;

public final class MultiClickListener2 implements View.OnClickListener
{
	public final Object value;
	public final int mode;
	public final View view;
	/**
	 * In modes 0 and 1 this holds the Haptics. In mode 2 it starts null and caches the found
	 * Method after the first click, so the lookup runs once.
	 */
	public Object method;
	/**
	 * In mode 2, caches the context that owns the found method and is the target of invoke.
	 */
	public Object context;

	public MultiClickListener2(Object context, EditText view, GrammarDefinition value, Haptics method, int mode)
	{
		this.mode = mode;
		this.context = context;
		this.view = view;
		this.value = value;
		this.method = method;
	}

	public MultiClickListener2(View view, String value)
	{
		mode = 2;

		this.view = view;
		this.value = value;
	}

	@Override
	public final void onClick(View view)
	{
		switch(mode)
		{
			case 0:
				EditText editText = (EditText) this.view;
				// The whole text is rebuilt, so the symbol always lands at the end whatever the
				// caret position was.
				editText.setText(editText.getText() + ((GrammarDefinition) value).listRowSymbol.getSymbol());
				editText.setSelection(editText.getText().length());

				if (AppPreferences.INSTANCE.getBoolean(SettingKey.VIBRATE_ON_TOUCH))
					((Haptics) method).vibrate();

				return;

			case 1:
				editText = (EditText) this.view;
				editText.setText(editText.getText() + ((GrammarDefinition) value).decimalPointSymbol.getSymbol());
				editText.setSelection(editText.getText().length());

				if (AppPreferences.INSTANCE.getBoolean(SettingKey.VIBRATE_ON_TOUCH))
					((Haptics) method).vibrate();

				return;

			case 2:
			default:
			{
				// Look up the android:onClick handler on the first unrestricted context up the chain
				findMethod:
				if ((Method) method == null)
				{
					// getMethod finds only public methods, inherited ones included; a miss throws
					// NoSuchMethodException and the search moves to the next base context.
					for (Context context = this.view.getContext(); context != null; context = context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : null)
					{
						try
						{
							if (!context.isRestricted())
							{
								Method method = context.getClass().getMethod((String) value, View.class);
								if (method != null)
								{
									this.method = method;
									this.context = context;
									break findMethod;
								}
							}
						}
						catch (NoSuchMethodException ignored)
						{
						}

					}

					// Reached only when no context had the method; View id -1 means the view has
					// no id, so the message names no id.
					int id = this.view.getId();
					String idText;
					if (id == -1)
						idText = "";
					else
						idText = " with id '" + this.view.getContext().getResources().getResourceEntryName(id) + '\'';

					throw new IllegalStateException("Could not find method " + (String) value + "(View) in a parent or ancestor Context for android:onClick attribute defined on view " + this.view.getClass() + idText);
				}

				try
				{
					((Method) method).invoke(context, view);
				}
				catch (IllegalAccessException e)
				{
					// Errors are rethrown unchecked, with any thrown cause attached.
					throw new IllegalStateException("Could not execute non-public method for android:onClick", e);
				}
				catch (InvocationTargetException e)
				{
					throw new IllegalStateException("Could not execute method for android:onClick", e);
				}
			}
		}
	}
}
