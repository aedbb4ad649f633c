/*
 * Holds a parameter's name and description, both set once by the constructor and returned
 * unchanged by the getters.
 */
package com.aldelio.notecal.model;

/**
 * Function parameter with a fixed name and description.
 */
public final class StaticFunctionParameter implements FunctionParameter {

    private final String name;
    private final String description;

    public StaticFunctionParameter(String name, String description) {
        // Stored as given, so a null name or description stays null.
        this.name = name;
        this.description = description;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getDescription() {
        return this.description;
    }
}
