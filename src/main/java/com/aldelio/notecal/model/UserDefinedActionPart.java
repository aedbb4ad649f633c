package com.aldelio.notecal.model;

/**
 * One piece of an action's value, either literal text or a command.
 */
public interface UserDefinedActionPart {

  /**
   * Get String value of this part.
   */
  String getValue();

  /**
   * Get this is command or text.
   */
  boolean isCommand();

}
