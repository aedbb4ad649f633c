/*
 * Describes one parameter of a trigonometric function and keeps three description texts, one for
 * each angle unit. getDescription reads the angle mode from app preferences on every call. The
 * text therefore follows the current setting without rebuilding the object.
 */
package com.aldelio.notecal.model;

import app.startup.AppPreferences;
import app.startup.SettingKey;

import app.calc.render.AngleUnit;

public final class TrigonometryFunctionParameter implements FunctionParameter {

    private final String name;
    private final String descriptionRad;
    private final String descriptionDeg;
    private final String descriptionGrad;

    public TrigonometryFunctionParameter(String name, String descriptionRad, String descriptionDeg, String descriptionGrad) {
        this.name = name;
        this.descriptionRad = descriptionRad;
        this.descriptionDeg = descriptionDeg;
        this.descriptionGrad = descriptionGrad;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getDescription() {
        // The preference value is cast to AngleUnit. A null value throws NullPointerException at
        // the switch, and a unit not listed below throws AssertionError.
        final AngleUnit angleMode = (AngleUnit) AppPreferences.INSTANCE.getValue(SettingKey.COMPUTATION_ANGLE_MODE);
        switch (angleMode) {
            case RADIANS:
                return this.descriptionRad;
            case DEGREES:
                return this.descriptionDeg;
            case GRADIANS:
                return this.descriptionGrad;
            default:
                throw new AssertionError(angleMode.name() + " is unexpected TrigonometryMode");
        }
    }
}
