/*
 * Kinds of tokenizer candidates, each flagged by whether it is a numeric literal in some base.
 */
package com.aldelio.notecal.engine.tokenizer;

public enum CandidateType {
  FUNCTION(false),
  OPERATOR(false),
  VARIABLE(false),
  BINARY(true),
  OCTAL(true),
  DECIMAL(true),
  HEX(true);

  final boolean isNumber;

  CandidateType(boolean isNumber) {
    this.isNumber = isNumber;
  }

}
