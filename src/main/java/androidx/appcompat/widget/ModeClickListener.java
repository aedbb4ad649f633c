package androidx.appcompat.widget;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.PopupWindow;

import com.aldelio.notecal.model.ButtonAction;
import com.aldelio.notecal.model.KeypadSound;

import app.keypad.PopupKeypadListener;

/**
 * The shipped build's merged click listener; mode picks the owner:
 * 0 popup keypad button (hands the view and the ButtonAction in its tag to the listener, then
 * closes the popup), 7 sound list play button (plays the KeypadSound once), 8 positive button of
 * an f2.EditTextPreferenceDialogFragment dialog (reports the positive click, closes the dialog),
 * 10 snackbar action (runs the action listener, then dismisses the bar with the action event 1). Modes 2, 3 (CurrencyAdapter) and 5, 6
 * (UnitConverterAdapter) are the converter row icons: 2 and 5 put the row's shown value into the
 * host's editor, 3 and 6 the conversion from the adapter's unit and value into the row's unit.
 */
public final class ModeClickListener implements View.OnClickListener {

  private final int mode;
  private final Object owner;
  private final Object target;
  /** The captured values under their short names (adapter.NoteDialogClickListener: n the row item, o the adapter). */
  public final Object n;
  public final Object o;

  public ModeClickListener(PopupKeypadListener listener, PopupWindow popupWindow) {
    this(0, listener, popupWindow);
  }

  public ModeClickListener(int mode, Object owner, Object target) {
    this.mode = mode;
    this.owner = owner;
    this.target = target;
    this.n = owner;
    this.o = target;
  }

  @Override
  public void onClick(View view) {
    switch (mode) {
      case 0:
        ((PopupKeypadListener) owner).onButtonClick(view, (ButtonAction) view.getTag());
        ((PopupWindow) target).dismiss();
        return;
      case 2:
        ((listeners.ConverterPadListener) ((adapter.CurrencyAdapter) owner).getContext())
            .onValueSelected(((adapter.CurrencyRowHolder) target).title.getText().toString());
        return;
      case 3: {
        adapter.CurrencyAdapter currencyRows = (adapter.CurrencyAdapter) owner;
        ((listeners.ConverterPadListener) currencyRows.getContext()).insertExpression(
            currencyRows.converter.getFunctionName((units.CurrencyUnit) target) + "(" + currencyRows.expression + ")");
        return;
      }
      case 5:
        ((listeners.ConverterPadListener) ((adapter.UnitConverterAdapter) owner).getContext())
            .onValueSelected(((adapter.DrawerItemHolder) target).title.getText().toString());
        return;
      case 6: {
        adapter.UnitConverterAdapter unitRows = (adapter.UnitConverterAdapter) owner;
        ((listeners.ConverterPadListener) unitRows.getContext()).insertExpression(
            unitRows.converter.getFunctionName((units.Unit) target) + "(" + unitRows.expression + ")");
        return;
      }
      case 7: {
        MediaPlayer player = MediaPlayer.create(view.getContext(), ((KeypadSound) target).getSoundResourceID());
        if (player != null) {
          player.setOnCompletionListener(MediaPlayer::release);
          player.start();
        }
        return;
      }
      case 8: {
        DialogInterface dialog = (DialogInterface) target;
        // The screen set as the preference's callback checks the text first; an error keeps the dialog open.
        f2.EditTextPreferenceDialogFragment fragment = ((f2.DialogShowListener) owner).fragment;
        java.lang.ref.WeakReference callback = ((com.aldelio.notecal.ui.preference.ValidatableEditTextPreference) fragment.getPreference()).callbackReference;
        String error = callback == null || callback.get() == null ? null
            : ((app.preference.DialogCallback) callback.get()).validate(fragment.getPreference(), fragment.editText.getText().toString());
        if (error != null) {
          fragment.editText.setError(error);
          return;
        }
        ((DialogInterface.OnClickListener) fragment).onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        dialog.dismiss();
        return;
      }
      case 10:
        ((View.OnClickListener) target).onClick(view);
        ((bar.TransientBar) owner).dismiss(1);
        return;
      default:
        return;
    }
  }
}
