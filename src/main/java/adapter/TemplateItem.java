/*
 * Wraps a user-defined template as a side menu entry titled with its name, reporting view type 4.
 */
package adapter;

import com.aldelio.notecal.model.UserDefinedTemplate;

public final class TemplateItem extends ListItem {

    public final UserDefinedTemplate template;

    public TemplateItem(UserDefinedTemplate template) {
        super(template.getName());
        this.template = template;
    }

    @Override
    public final int getType() {
        return 4;
    }

}
