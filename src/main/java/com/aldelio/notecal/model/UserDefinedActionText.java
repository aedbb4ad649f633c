/*
 * Plain text part of a user-defined action: an unchangeable string whose isCommand always returns
 * false.
 */
package com.aldelio.notecal.model;

public class UserDefinedActionText implements UserDefinedActionPart {

  private final String value;

  public UserDefinedActionText(String value) {
    this.value = value;
  }

  @Override
  public String getValue() {
    return this.value;
  }

  @Override
  public boolean isCommand() {
    return false;
  }
}
