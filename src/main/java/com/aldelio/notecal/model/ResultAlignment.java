/*
 * Names the two sides, left and right, that a result can align to.
 */
package com.aldelio.notecal.model;

public enum ResultAlignment {
  LEFT,
  RIGHT;
}
