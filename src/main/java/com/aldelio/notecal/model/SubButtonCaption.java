/*
 * Enumerates two sub-button caption values, OPERATIONS and ELLIPSIS, holding no data.
 */
package com.aldelio.notecal.model;

public enum SubButtonCaption {

  OPERATIONS,

  ELLIPSIS;

}
