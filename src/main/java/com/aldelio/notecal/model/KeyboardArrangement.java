/*
 * Enumerates two keyboard arrangement values, CALCULATOR and PHONE, holding no data.
 */
package com.aldelio.notecal.model;

public enum KeyboardArrangement {

  CALCULATOR,

  PHONE;
}
