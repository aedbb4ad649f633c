package stepadapter;

import androidx.fragment.app.FragmentManager;

/**
 * Stepper pages that are fragments, kept by the fragment manager under the pager's
 * "android:switcher:<pager id>:<position>" tags.
 */
public abstract class FragmentStepsAdapter implements StepsAdapter {
    public final FragmentManager fragmentManager;

    public FragmentStepsAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
}
