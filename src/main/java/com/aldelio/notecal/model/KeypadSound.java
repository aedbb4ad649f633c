/*
 * Lists the keypad click sounds, each tied to a raw sound resource id; MUTE holds 0 instead of a
 * resource.
 */
package com.aldelio.notecal.model;

import com.aldelio.notecal.R;

public enum KeypadSound {
    MUTE(0),
    SOUND1(R.raw.sound1),
    SOUND2(R.raw.sound2),
    SOUND3(R.raw.sound3),
    SOUND4(R.raw.sound4);

    private final int soundResourceID;

    private KeypadSound(int soundResourceID) {
        this.soundResourceID = soundResourceID;
    }

    public int getSoundResourceID() {
        return this.soundResourceID;
    }
}
