package com.aldelio.notecal.model;

import java.io.Serializable;

/**
 * One parameter listed in a FunctionHelp: its name and its description.
 */
public interface FunctionParameter extends Serializable {

    String getName();

    String getDescription();
}
