package com.aldelio.notecal.model;

import R4.s_2;

import com.aldelio.notecal.engine.ExecutionContext;

/**
 * New definitions start enabled. The context-aware isEnabled ignores its arguments and returns the
 * same flag unless overridden.
 */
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
	public s_2 toJson()
	{
		s_2 json = new s_2();
		// resultType comes from the subclass's getResultsType(), so every subclass must return a
		// non-null type or toJson throws.
		json.n("resultType", this.getResultsType().name());
		json.n("id", this.id);
		json.n("title", this.title);
		json.l("enabled", this.enabled);
		return json;
	}
}
