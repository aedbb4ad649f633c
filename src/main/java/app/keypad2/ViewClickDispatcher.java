package app.keypad2;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.aldelio.notecal.ui.view.SearchReplacePanel;

/**
 * The search and replace panel's bound click handlers, by index in binding order: 0 find next,
 * 1 find previous, 2 show or hide the replace row, 3 close, 4 replace, 5 replace all.
 */
public final class ViewClickDispatcher extends DebouncingOnClickListener {
    public final SearchReplacePanel target;
    public final int index;

    public ViewClickDispatcher(SearchReplacePanel target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void doClick(View view) {
        switch (this.index) {
            case 0:
                this.target.onClickFindNext(view);
                return;
            case 1:
                this.target.onClickFindPrev(view);
                return;
            case 2:
                this.target.onClickReplaceToggle(view);
                return;
            case 3:
                this.target.onClickClose(view);
                return;
            case 4:
                this.target.onClickReplace(view);
                return;
            default:
                this.target.onClickReplaceAll(view);
        }
    }
}
