/*
 * Base for keypad actions whose output depends on the grammar definition stored in app
 * preferences, and whose id is just its name.
 */
package com.aldelio.notecal.model;

import app.startup.SettingKey;
import app.startup.AppPreferences;

import com.google.gson.JsonParser;

import app.calc.render.GrammarDefinition;

import com.google.gson.JsonObject;

public abstract class DynamicButtonAction implements ButtonAction {

    /**
     * Null until loadGrammarDefinition runs; subclasses call it in their constructors.
     */
    protected GrammarDefinition grammarDefinition;

    public void loadGrammarDefinition() {
        // Parses the GRAMMAR_DEFINITION preference as JSON; the cast throws ClassCastException
        // unless the top level is a JSON object.
        this.grammarDefinition = GrammarDefinition.fromSettings((JsonObject) JsonParser.parseString(AppPreferences.getString(SettingKey.GRAMMAR_DEFINITION)));
    }

    @Override
    public String id() {
        return this.name();
    }
}
