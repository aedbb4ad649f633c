/*
 * Number display formats, each pairing an integer pattern with grouping and decimal separator
 * characters and a sample string. The sample is both the format's text form and the key used to
 * look the format up, so every sample must stay unique.
 */
package com.aldelio.notecal.model;

import android.text.TextUtils;

public enum ResultFormat
{
  /**
   * The "##0" pattern has no grouping mark, so the ',' grouping character does not appear in the
   * sample.
   */
  NO_SEPARATE_DOT("##0", "1234567.89", ',', '.'),
  NO_SEPARATE_COMMA("##0", "1234567,89", '.', ','),
  COMMA_DOT("#,##0", "1,234,567.89", ',', '.'),
  COMMA_DOT_JP("#,###0", "123,4567.89", ',', '.'),
  DOT_COMMA("#,##0", "1.234.567,89", '.', ','),
  SPACE_COMMA("#,##0", "1 234 567,89", ' ', ','),
  SINGLE_QUOTE_DOT("#,##0", "1'234'567.89", '\'', '.'),
  INDIAN("##,##,##0", "12,34,567.89", ',', '.');

  private final String integerFormat;
  private final String example;
  private final char groupingSeparator;
  private final char decimalSeparator;

  ResultFormat(String integerFormat, String example, char groupingSeparator, char decimalSeparator)
  {
    this.integerFormat = integerFormat;
    this.example = example;
    this.groupingSeparator = groupingSeparator;
    this.decimalSeparator = decimalSeparator;
  }

  public static ResultFormat fromExample(String example)
  {
    // Returns the first constant whose sample matches the text exactly. Unknown text or null
    // yields null, so callers must handle that case.
    for (ResultFormat format : ResultFormat.values())
    {
      if (TextUtils.equals(format.example, example))
      {
        return format;
      }
    }
    return null;
  }

  public char getDecimalSeparator()
  {
    return decimalSeparator;
  }

  public String getDecimalSeparatorAsString()
  {
    return String.valueOf(decimalSeparator);
  }

  public String getExample()
  {
    return example;
  }

  public char getGroupingSeparator()
  {
    return groupingSeparator;
  }

  public String getGroupingSeparatorAsString()
  {
    return String.valueOf(groupingSeparator);
  }

  public String getIntegerFormat()
  {
    return integerFormat;
  }

  @Override
  public String toString()
  {
    return example;
  }
}
