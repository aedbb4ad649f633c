/*
 * Groups button actions into categories, each tied to a string resource for its display name.
 */
package com.aldelio.notecal.model;

import com.aldelio.notecal.R;

public enum ButtonActionCategory
{
    NUMBER(R.string.category_number),
    OPERATOR(R.string.category_operator),
    BITWISE_OPERATION(R.string.category_bitwise_operation),
    MATHEMATICAL_FUNCTION(R.string.category_mathematical_function),
    TRIGONOMETRIC_FUNCTION(R.string.category_trigonometric_function),
    AGGREGATE_FUNCTION(R.string.category_aggregate_function),
    FINANCE_FUNCTION(R.string.category_finance_function),
    UNIT_CONVERTER_FUNCTION(R.string.category_unit_converter_function),
    CURRENCY_CONVERTER_FUNCTION(R.string.category_currency_converter_function),
    COMMAND(R.string.category_command),
    USER_DEFINED_CONSTANT(R.string.category_user_defined_constant),
    USER_DEFINED_ACTION(R.string.category_user_defined_action),
    USER_DEFINED_LIST(R.string.category_user_defined_list),
    USER_DEFINED_FUNCTION(R.string.category_user_defined_function),
    OTHERS(R.string.category_others),;

    /**
     * Android string resource id, not the text itself; getText returns this id, so callers must
     * resolve it through resources.
     */
    private final int textResourceID;

    ButtonActionCategory(int textResourceID)
    {
        this.textResourceID = textResourceID;
    }

    public int getText()
    {
        return this.textResourceID;
    }
}
