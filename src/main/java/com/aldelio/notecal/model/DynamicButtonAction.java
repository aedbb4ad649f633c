package com.aldelio.notecal.model;

import app.startup.SettingKey;
import app.startup.AppPreferences;

import json.JsonTextParser;

import app.calc.render.GrammarDefinition;

import jsontree.JsonTreeNode;

/**
 * Base for buttons whose appearance depends on the grammar definition saved in settings.
 */
public abstract class DynamicButtonAction implements ButtonAction {

    protected GrammarDefinition grammarDefinition;

    /**
     * Parses the GRAMMAR_DEFINITION setting as JSON. Call it again after that setting changes.
     */
    public void loadGrammarDefinition() {
        this.grammarDefinition = GrammarDefinition.fromSettings((JsonTreeNode) JsonTextParser.parse(AppPreferences.getString(SettingKey.GRAMMAR_DEFINITION)));
    }

    @Override
    public String id() {
        return this.name();
    }
}
