/*
 * Turns a stored action id back into a ButtonAction by trying each kind of action in a fixed order
 * and returning the first match, or null when none matches. Built-in ids come first, then the
 * fixed singleton actions, then user-defined constants, actions, lists and functions, and finally
 * unit and currency converter functions. The converter lookup uses two maps that are filled on
 * first use and then kept for the life of the process.
 */
package com.aldelio.notecal.model;

import conversion.UnitPair;

import units.AreaUnit;
import units.CurrencyUnit;
import units.EnergyUnit;
import units.FuelUnit;
import units.LengthUnit;
import units.MassUnit;
import units.PressureUnit;
import units.SpeedUnit;
import units.TemperatureUnit;
import units.TimeUnit2;
import units.Unit;
import units.VolumeUnit;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class ButtonActionManager
{
    /**
     * Both maps are created lazily inside synchronized static getters, which share the class lock,
     * so only one thread fills either map at a time.
     */
    private static Map<String, UnitPair> unitConverterFunctionsMap;
    private static Map<String, UnitPair> currencyConverterFunctionsMap;

    /**
     * Get currency functions map
     *
     * @return functions map
     */
    private static synchronized Map<String, UnitPair> getCurrencyConverterFunctionsMap()
    {
        if (currencyConverterFunctionsMap != null)
        {
            return currencyConverterFunctionsMap;
        }

        currencyConverterFunctionsMap = new HashMap<>();
        currencyConverterFunctionsMap.putAll(CurrencyUnit.getFunctionsMap());

        return currencyConverterFunctionsMap;
    }

    /**
     * Get unit functions map
     *
     * @return functions map
     */
    private static synchronized Map<String, UnitPair> getUnitConverterFunctionsMap()
    {
        if (unitConverterFunctionsMap != null)
        {
            return unitConverterFunctionsMap;
        }

        // Later putAll calls overwrite equal keys, so an id present in two unit maps resolves to
        // the later one; an EnergyUnit entry would win over an AreaUnit entry with the same key.
        unitConverterFunctionsMap = new HashMap<>();
        unitConverterFunctionsMap.putAll(AreaUnit.getFunctionsMap());
        unitConverterFunctionsMap.putAll(LengthUnit.getFunctionsMap());
        unitConverterFunctionsMap.putAll(MassUnit.getFunctionsMap());
        unitConverterFunctionsMap.putAll(SpeedUnit.getFunctionsMap());
        unitConverterFunctionsMap.putAll(TemperatureUnit.getFunctionsMap());
        unitConverterFunctionsMap.putAll(TimeUnit2.getFunctionsMap());
        unitConverterFunctionsMap.putAll(VolumeUnit.getFunctionsMap());
        unitConverterFunctionsMap.putAll(FuelUnit.getFunctionsMap());
        unitConverterFunctionsMap.putAll(PressureUnit.getFunctionsMap());
        unitConverterFunctionsMap.putAll(EnergyUnit.getFunctionsMap());

        return unitConverterFunctionsMap;
    }

    /**
     * Convert from string to object
     */
    public static ButtonAction toButtonAction(String value)
    {
        // Order matters: an id that matches a built-in or singleton action shadows a user-defined
        // item or converter with the same id.
        ButtonAction BA = StaticButtonAction.fromId(value);
        if(BA!=null) return BA;

        // Singletons are returned as shared instances, while user and converter actions are built
        // anew on each call.
        if(LineReferenceButtonAction.canDeserialize(value))       return LineReferenceButtonAction.INSTANCE;
        if(LeftCommentButtonAction.canDeserialize(value))         return LeftCommentButtonAction.INSTANCE;
        if(RightCommentButtonAction.canDeserialize(value))        return RightCommentButtonAction.INSTANCE;
        if(DecimalPointButtonAction.canDeserialize(value))        return DecimalPointButtonAction.INSTANCE;
        if(ArgumentSeparatorButtonAction.canDeserialize(value))   return ArgumentSeparatorButtonAction.INSTANCE;
        if(ThousandsSeparatorButtonAction.canDeserialize(value))  return ThousandsSeparatorButtonAction.INSTANCE;
        if(IntermediateExpressionButtonAction.canDeserialize(value)) return IntermediateExpressionButtonAction.INSTANCE;

        BA = ButtonActionManager.toUserAction(value);
        if (BA != null) return BA;

        return ButtonActionManager.toConverterAction(value);
    }

    /**
     * Convert converter action from string
     *
     * @return object instance
     */
    private static ButtonAction toConverterAction(String value)
    {
        // Unit converters are checked before currency converters, and the pair's first and second
        // units are passed in that order to the new action.
        UnitPair units = getUnitConverterFunctionsMap().get(value);
        if (units != null)
        {
            return new UnitConverterButtonAction((Unit) units.first, (Unit) units.second);
        }

        units = getCurrencyConverterFunctionsMap().get(value);
        if (units != null)
        {
            return new CurrencyConverterButtonAction((CurrencyUnit) units.first, (CurrencyUnit) units.second);
        }

        return null;
    }

    /**
     * Convert user action from string
     *
     * @return object instance
     */
    private static ButtonAction toUserAction(String value)
    {
        // Each manager's load() is called on every search, and the lists are scanned in the order
        // constants, actions, lists, functions, returning the first item whose id matches.
        for (UserDefinedConstant udc : UserDefinedConstantManager.load()) {
            if(TextUtils.equals(udc.getId(), value)) {
                return new UserDefinedConstantButtonAction(udc);
            }
        }
        for (UserDefinedAction uda : UserDefinedActionManager.load()) {
            if(TextUtils.equals(uda.getId(), value)) {
                return new UserDefinedActionButtonAction(uda);
            }
        }
        for (UserDefinedList udl : UserDefinedListManager.load()) {
            if(TextUtils.equals(udl.getId(), value)) {
                return new UserDefinedListButtonAction(udl);
            }
        }
        for (UserDefinedFunction udf : UserDefinedFunctionManager.load()) {
            if(TextUtils.equals(udf.getId(), value)) {
                return new UserDefinedFunctionButtonAction(udf);
            }
        }

        return null;
    }
}
