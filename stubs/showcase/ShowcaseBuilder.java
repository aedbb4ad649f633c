// Stand-in for the spotlight overlay library's round-target builder (not on Maven Central).
package showcase;

import android.content.Context;

public class ShowcaseBuilder extends TargetBuilder<ShowcaseBuilder> {
    public TapTargetDismissListener listener;

    public ShowcaseBuilder(Context context) {
        super(context);
    }

    public ShowcaseTarget build() {
        ShowcaseTarget target = new ShowcaseTarget(x, y, size, descriptionText());
        target.listener = listener;
        return target;
    }
}
