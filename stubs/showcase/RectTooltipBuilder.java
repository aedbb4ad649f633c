// Stand-in for the spotlight overlay library's rectangular-target builder (not on Maven Central).
package showcase;

import android.content.Context;

public class RectTooltipBuilder extends TargetBuilder<RectTooltipBuilder> {
    public float height;

    public RectTooltipBuilder(Context context) {
        super(context);
    }

    public RectTooltipBuilder setHeight(float height) {
        this.height = height;
        return this;
    }

    public RectTooltipBuilder withHeight(float height) {
        return setHeight(height);
    }

    public RectTooltip build() {
        return new RectTooltip(x, y, size, height, descriptionText());
    }
}
