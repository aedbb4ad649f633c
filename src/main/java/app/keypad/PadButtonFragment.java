/*
 * Fragment base class that forwards button actions and popup requests to its host activity.
 * onAttach stores the host in a WeakReference, and onDetach clears it.
 */
package app.keypad;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.aldelio.notecal.model.ButtonAction;

import java.lang.ref.WeakReference;

import actions.ButtonActionHandler;
import app.keypad2.ButtonPopup;

public abstract class PadButtonFragment extends Fragment implements ButtonActionHandler {
   public WeakReference<ButtonActionHandler> listener;

   @Override
   public final void onButtonAction(View view, ButtonAction action) {
      // If the reference has been cleared or collected, the action is dropped silently.
      ButtonActionHandler listener = this.listener.get();
      if (listener != null) {
         listener.onButtonAction(view, action);
      }

   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      // Attaching to a host that does not implement ButtonActionHandler fails at once with an
      // exception.
      if (!(context instanceof ButtonActionHandler)) {
         throw new RuntimeException("Parent activity must implement the PadButtonListener");
      } else {
         this.listener = new WeakReference<>((ButtonActionHandler)context);
      }
   }

   @Override
   public final void onDetach() {
      super.onDetach();
      if (this.listener != null) {
         this.listener.clear();
      }

   }

   @Override
   public final ButtonPopup showActionPopup(View view, ButtonAction... actions) {
      ButtonActionHandler listener = this.listener.get();
      // Without a live host, this returns a new empty ButtonPopup, so callers still get a non-null
      // result.
      return listener != null ? listener.showActionPopup(view, actions) : new ButtonPopup();
   }

}
