/*
 * Six keypad size presets, each pairing sp text sizes for number, function and sub-button labels
 * with image scale factors for main and sub buttons.
 */
package com.aldelio.notecal.model;

public enum KeypadButtonFontSize
{
  SMALL(20, 16, 8, 1.0f, 0.4f),
  MEDIUM(21, 17, 9, 1.1f, 0.45f),
  LARGE(22, 18, 10, 1.2f, 0.5f),
  XLARGE(23, 19, 11, 1.3f, 0.55f),
  XXLARGE(24, 20, 12, 1.4f, 0.6f),
  XXXLARGE(25, 21, 13, 1.5f, 0.65f);

  private final int functionFontSizeSP;
  private final int numberFontSizeSP;
  private final int subButtonFontSizeSP;
  private final float mainButtonImageScale;
  private final float subButtonImageScale;

  /**
   * Arguments run number, function, sub, unlike the field order, so SMALL(20, 16, 8, ...) gives 20
   * sp numbers and 16 sp functions. Each larger preset adds 1 sp to every text size, 0.1 to the
   * main scale and 0.05 to the sub scale.
   */
  KeypadButtonFontSize(int numberFontSizeSP, int functionFontSizeSP, int subButtonFontSizeSP, float mainButtonImageScale, float subButtonImageScale)
  {
    this.numberFontSizeSP = numberFontSizeSP;
    this.functionFontSizeSP = functionFontSizeSP;
    this.subButtonFontSizeSP = subButtonFontSizeSP;
    this.mainButtonImageScale = mainButtonImageScale;
    this.subButtonImageScale = subButtonImageScale;
  }

  public int getFunctionFontSizeSP()
  {
    return functionFontSizeSP;
  }

  public float getMainButtonImageScale()
  {
    return mainButtonImageScale;
  }

  public int getNumberFontSizeSP()
  {
    return numberFontSizeSP;
  }

  public int getSubButtonFontSizeSP()
  {
    return subButtonFontSizeSP;
  }

  public float getSubButtonImageScale()
  {
    return subButtonImageScale;
  }
}
