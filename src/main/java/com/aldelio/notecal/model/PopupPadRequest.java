/*
 * Holds one popup pad request: a name, a function flag, optional function help and a parameter
 * list, all set at construction and read back through getters.
 */
package com.aldelio.notecal.model;

import java.io.Serializable;

public final class PopupPadRequest implements Serializable {
  private final String name;
  private final boolean function;
  private FunctionHelp functionHelp;
  private final String[] parameters;
  
  public PopupPadRequest(final String name, final boolean function, final FunctionHelp functionHelp, final String... parameters) {
    this.name = name;
    this.function = function;
    this.functionHelp = functionHelp;
    // The varargs array is stored as given, not copied, and getParameters hands back that same
    // array.
    this.parameters = parameters;
  }
  
  /**
   * This constructor leaves functionHelp null, so getFunctionHelp returns null for requests built
   * this way.
   */
  public PopupPadRequest(final String name, final boolean function, final String... parameters) {
    this.name = name;
    this.function = function;
    this.parameters = parameters;
  }
  
  public FunctionHelp getFunctionHelp() {
    return this.functionHelp;
  }

  /**
   * @return the name
   */
  public String getName() {
    return this.name;
  }

  /**
   * @return the parameters
   */
  public String[] getParameters() {
    return this.parameters;
  }
  
  /**
   * @return the function
   */
  public boolean isFunction() {
    return this.function;
  }
}
