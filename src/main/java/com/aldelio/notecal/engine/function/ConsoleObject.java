/*
 * Collects log output in a StringBuilder owned by the caller and clears it on construction; each
 * log call appends one line, using Rhino's string conversion with a plain fallback.
 */
package com.aldelio.notecal.engine.function;

import org.mozilla.javascript.Context;

public class ConsoleObject {

  private final StringBuilder console;

  public ConsoleObject(StringBuilder console) {
    this.console = console;
    this.console.setLength(0);
  }

  public void log(Object obj) {
    if (obj == null) {
      console.append("null");
    } else {
      try {
        console.append(Context.toString(obj));
      } catch (Exception e) {
        console.append(obj);
      }
    }
    console.append("\n");
  }
}
