/*
 * Contract for a keypad button's behaviour: keypad and popup appearance, produced value and
 * storage id.
 */
package com.aldelio.notecal.model;

import android.os.Parcelable;

public interface ButtonAction extends Parcelable, EquivalenceComparable<ButtonAction>
{
    CommandType getCommandType();

    String getDescription();

    KeypadAppearance getKeypadAppearance();

    KeypadButtonType getKeypadButtonType();

    KeypadAppearance getPopupKeypadAppearance();

    PopupPadRequest getPopupPadRequest();

    String getValue();

    String id();

    /**
     * Defaults to id() unless an implementation overrides it.
     */
    default String name() { return id(); }

    boolean needsPopup();
}
