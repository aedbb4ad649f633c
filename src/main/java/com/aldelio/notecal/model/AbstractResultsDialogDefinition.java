/*
 * Base for results dialog definitions that holds the id, title and enabled flag and writes them,
 * plus the subclass's results type, to JSON.
 */
package com.aldelio.notecal.model;

import com.google.gson.JsonObject;

import com.aldelio.notecal.engine.ExecutionContext;

public abstract class AbstractResultsDialogDefinition implements ResultsDialogDefinition {
	protected final String id;
	protected String title;
	protected boolean enabled;

	/**
	 * constructor
	 */
	public AbstractResultsDialogDefinition(String id, String title) {
		this.id      = id;
		this.title   = title;
		// New definitions start enabled.
		this.enabled = true;
	}

	@Override
	public String getId() {
		return this.id;
	}

	@Override
	public String getTitle() {
		return this.title;
	}

	@Override
	public boolean isEnabled() {
		return this.enabled;
	}

	/**
	 * Ignores both arguments, so the answer is the same flag as isEnabled() unless a subclass
	 * overrides it.
	 */
	@Override
	public boolean isEnabled(ExecutionContext context, Number id) {
		return this.enabled;
	}

	@Override
	public ResultsDialogDefinition setEnabled(boolean enabled) {
		this.enabled = enabled;
		return this;
	}

	public ResultsDialogDefinition setTitle(String title) {
		this.title = title;
		return this;
	}

	@Override
	public JsonObject toJson()
	{
		JsonObject json = new JsonObject();
		// getResultsType() comes from the subclass; a null result would throw here when name() is
		// called on it.
		json.addProperty("resultType", this.getResultsType().name());
		json.addProperty("id", this.id);
		json.addProperty("title", this.title);
		json.addProperty("enabled", this.enabled);
		return json;
	}
}
