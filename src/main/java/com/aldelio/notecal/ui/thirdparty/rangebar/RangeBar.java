/*
 * Maps a plain SeekBar's integer progress onto float tick values. Progress 0 is tickStart, each
 * step adds tickInterval, and max is the number of steps to tickEnd. The bar listens to its own
 * changes and passes only user moves on to the RangeBarChangeListener; setSeekPinByValue goes the
 * other way, from a value to a progress.
 */
package com.aldelio.notecal.ui.thirdparty.rangebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import app.startup.StyleableAttrs;

/**
 * A bar with one pin on ticks from tickStart to tickEnd (every tickInterval); the listener hears
 * the value of the tick the user moves the pin to.
 */
public class RangeBar extends AppCompatSeekBar implements SeekBar.OnSeekBarChangeListener {
    /** Indexes in StyleableAttrs.attrGroupF. */
    private static final int ATTR_TICK_END = 16;
    private static final int ATTR_TICK_INTERVAL = 18;
    private static final int ATTR_TICK_START = 19;

    public float tickStart = 0;
    public float tickEnd = 5;
    public float tickInterval = 1;
    public l2.RangeBarChangeListener listener;

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.attrGroupF, 0, 0);
        try {
            tickStart = a.getFloat(ATTR_TICK_START, tickStart);
            tickEnd = a.getFloat(ATTR_TICK_END, tickEnd);
            tickInterval = a.getFloat(ATTR_TICK_INTERVAL, tickInterval);
        } finally {
            a.recycle();
        }
        updateTicks();
        setOnSeekBarChangeListener(this);
    }

    private void updateTicks() {
        // For example, start 10, end 40 and interval 5 give max 6, and an end below the start
        // gives 0. Only the constructor and setTickEnd call this, so writing tickStart or
        // tickInterval directly leaves max as it was.
        setMax(Math.max(0, Math.round((tickEnd - tickStart) / tickInterval)));
    }

    public void setTickEnd(float tickEnd) {
        this.tickEnd = tickEnd;
        updateTicks();
    }

    /** Moves the pin to the tick of this value. */
    public void setSeekPinByValue(float value) {
        // Rounds to the nearest tick: with start 10 and interval 5, a value of 22 gives progress
        // 2, which is the tick for 20.
        setProgress(Math.round((value - tickStart) / tickInterval));
    }

    public void setOnRangeBarChangeListener(l2.RangeBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The fromUser check keeps progress set by code, such as setSeekPinByValue, from being
        // echoed back to the listener.
        if (fromUser && listener != null) {
            listener.a(Math.round(tickStart + progress * tickInterval));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
