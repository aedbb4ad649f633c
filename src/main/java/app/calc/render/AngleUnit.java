/*
 * Defines three angle units: radians, degrees and gradians, in that order.
 */
package app.calc.render;

public enum AngleUnit {
  RADIANS,
  DEGREES,
  GRADIANS,
}
