/*
 * Lists the three caret-row highlighting choices: disabled, background or underline.
 */
package com.aldelio.notecal.model;

public enum CaretRowHighlighting {
  DISABLED,
  BACKGROUND,
  UNDERLINE
}
