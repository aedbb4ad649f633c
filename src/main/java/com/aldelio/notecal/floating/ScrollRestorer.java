/*
 * Restores the calculator's saved vertical scroll from the "scroll_position" preference, or
 * scrolls to the top when none is stored.
 */
package com.aldelio.notecal.floating;

import android.content.SharedPreferences;

public final class ScrollRestorer implements Runnable {
    
    public final FloatingCalculatorView calculatorView;
    public final SharedPreferences mPreferences;
    
    @Override
    public void run() {
	calculatorView.scrollView.setScrollY(mPreferences.getInt("scroll_position", 0));
    }
    
    public ScrollRestorer(FloatingCalculatorView calculatorView, SharedPreferences preferences) {
	this.calculatorView = calculatorView;
	mPreferences = preferences;
    }
}
