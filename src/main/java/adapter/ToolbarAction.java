/*
 * Lists the actions offered in the toolbar and side menu. Each entry ties a view id to two icon
 * resources, a label string and a restriction flag, and the getters expose these values.
 * ActionItem builds its label from the text resource, and side menu action rows draw the small
 * icon.
 */
package adapter;

import com.aldelio.notecal.R;

public enum ToolbarAction {
    /**
     * Arguments are action id, small icon, icon, text resource and restriction flag, in that
     * order, matching the constructor's parameters.
     */
    ADD(R.id.action_add, R.drawable.ic_content_add_dark, R.drawable.ic_content_add, R.string.action_add, true),
    SAVE(R.id.action_save, R.drawable.ic_save_dark, R.drawable.ic_save, R.string.action_save, true),
    SEARCH(R.id.action_search, R.drawable.ic_magnify_dark, R.drawable.ic_magnify, R.string.action_find_in_current_note, true),
    FIND_IN_FILE(R.id.action_find, R.drawable.ic_text_search_dark, R.drawable.ic_text_search, R.string.action_find_in_all, true),
    FILE_MANAGER(R.id.action_file_manager, R.drawable.ic_folder_dark, R.drawable.ic_folder, R.string.action_file_manager, true),
    EXPORT(R.id.action_export, R.drawable.ic_export_dark, R.drawable.ic_export, R.string.action_export, true),
    SHORTCUT(R.id.action_shortcut, R.drawable.ic_widgets_dark, R.drawable.ic_widgets, R.string.action_shortcut, true),
    UNDO(R.id.action_undo, R.drawable.ic_undo_dark, R.drawable.ic_undo, R.string.action_undo, true),
    REDO(R.id.action_redo, R.drawable.ic_redo_dark, R.drawable.ic_redo, R.string.action_redo, true),
    FORMAT_FORMULA(R.id.action_format_formula, R.drawable.ic_mathematics_diagram_dark, R.drawable.ic_mathematics_diagram, R.string.action_format_formula, true),
    PRINT(R.id.action_print, R.drawable.ic_print_dark, R.drawable.ic_print, R.string.action_print, true),
    /**
     * SETTING, TUTORIAL and HELP are the only entries whose restriction flag is false.
     */
    SETTING(R.id.action_setting, R.drawable.ic_settings_dark, R.drawable.ic_settings, R.string.action_settings, false),
    TUTORIAL(R.id.action_tutorial, R.drawable.ic_help_dark, R.drawable.ic_help, R.string.action_tutorial, false),
    HELP(R.id.action_help, R.drawable.ic_help_circle_dark, R.drawable.ic_help_circle, R.string.menu_help, false),

    TEMPLATES(R.id.action_templates, R.drawable.ic_templates_dark, R.drawable.ic_templates, R.string.title_top_nav_template_title, true),
    DRAFTS(R.id.action_drafts, R.drawable.ic_drafts_dark, R.drawable.ic_drafts, R.string.title_top_nav_draft_title, true),
    FILES(R.id.action_file_manager, R.drawable.ic_files_dark, R.drawable.ic_files, R.string.title_top_nav_file_title, true),
    ;


    private final int smallIconId;
    private final int iconId;
    private final int textResourceId;
    private final int actionId;
    private final boolean shouldRestrictFeature;

    private ToolbarAction(int actionId, int smallIconId, int iconId, int textResourceId, boolean shouldRestrictFeature) {
        this.smallIconId = smallIconId;
        this.actionId = actionId;
        this.iconId = iconId;
        this.textResourceId = textResourceId;
        this.shouldRestrictFeature = shouldRestrictFeature;
    }


    public int getActionId() {
        return actionId;
    }

    public int getIconId() {
        return iconId;
    }

    /**
     * Side menu action rows load this icon and tint it to the menu text color.
     */
    public int getSmallIconId() {
        return smallIconId;
    }

    /**
     * Turned into text through CommonUtils.getString when an ActionItem is built.
     */
    public int getTextResourceId() {
        return this.textResourceId;
    }

    public boolean shouldRestrictFeature() {
        return this.shouldRestrictFeature;
    }
}
