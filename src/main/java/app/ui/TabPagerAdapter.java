/*
 * Supplies the four steps of the user-defined function editor as pager pages, each with a tab
 * title from a string resource. getCount fixes the number of pages. getTabTitle and createStep map
 * each position from 0 to 3 to its title and its fragment, so the three methods must change
 * together.
 */
package app.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.pager.TitledPagerAdapter;
import app.tab.TabTitle;

import com.aldelio.notecal.ui.fragment.UserDefinedFunctionEditorStepCodeFragment;
import com.aldelio.notecal.ui.fragment.UserDefinedFunctionEditorStepDefinitionFragment;
import com.aldelio.notecal.ui.fragment.UserDefinedFunctionEditorStepParametersFragment;
import com.aldelio.notecal.ui.fragment.UserDefinedFunctionEditorStepTestFragment;

public final class TabPagerAdapter extends TitledPagerAdapter {

    public TabPagerAdapter(Context context, FragmentManager fm) {
        super(context, fm);
    }

    @Override
    public int getCount() {
        return 4;
    }

    /**
     * The title comes from context.getString for the id chosen by position, and the second
     * TabTitle argument is null. Callers are expected to pass only positions below getCount.
     */
    public TabTitle getTabTitle(int position) {
        int id = 0;
        switch (position) {
            case 0: {
                id = 2131821729;
                break;
            }
            case 1: {
                id = 2131821727;
                break;
            }
            case 2: {
                id = 2131821728;
                break;
            }
            case 3: {
                id = 2131821730;
                break;
            }
        }
        String title = context.getString(id);
        return new TabTitle(title, null);
    }

    @Override
    public Fragment createStep(int position) {
        // The pages in the order of the titles above.
        switch (position) {
            case 0:
                return new UserDefinedFunctionEditorStepDefinitionFragment();
            case 1:
                return new UserDefinedFunctionEditorStepParametersFragment();
            case 2:
                return new UserDefinedFunctionEditorStepCodeFragment();
            // The default branch covers position 3 and any other value, so an out-of-range
            // position still produces the test step.
            default:
                return new UserDefinedFunctionEditorStepTestFragment();
        }
    }
}
