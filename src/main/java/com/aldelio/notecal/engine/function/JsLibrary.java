/*
 * Bundled JavaScript libraries, each pairing the source name given to the script engine with its
 * asset path.
 */
package com.aldelio.notecal.engine.function;

public enum JsLibrary {

  MOMENT("moment.js", "js/moment.2.24.0.min.js"),

  UNDERSCORE("underscore.js", "js/underscore.1.9.2.min.js");

  final String name;

  final String path;

  JsLibrary(String name, String path) {
    this.name = name;
    this.path = path;
  }

}
