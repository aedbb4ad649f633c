package app.keypad2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import android.view.Gravity;

import bar.TransientBar;

/**
 * A message bar with a text and an action button, laid out at the bottom of its parent.
 */
public final class MessageBar extends TransientBar {

    /** The style of a bar when no other is given. */
    public static int defaultStyle = 0;

    public final BarContentView content;

    public MessageBar(ViewGroup parent, View view, BarContentView content) {
        super(parent, view);
        this.content = content;
        if (parent instanceof FrameLayout) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            view.setLayoutParams(params);
        }
    }
}
