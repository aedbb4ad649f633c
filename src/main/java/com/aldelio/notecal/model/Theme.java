/*
 * Defines a fixed set of color themes and stores a chosen theme's colors into the app's
 * preferences. Each theme holds a display name and 25 packed ARGB color ints. Each constant is
 * built from seven small holder objects, one per screen area. The enum constructor copies their
 * fields into its own final fields, and the holders are not kept afterwards. apply() hands all 25
 * colors to AppPreferences, each under its matching SettingKey, and the getters return the same
 * values straight from the constant, so nothing here changes after class initialization.
 */
package com.aldelio.notecal.model;

import android.graphics.Color;

import com.aldelio.notecal.R;

import app.startup.AppPreferences;
import app.startup.SettingKey;
import app.util.CommonUtils;

/**
 * Eleven constants, created once when the enum class is first initialized. Declaration order fixes
 * values() and ordinal(), so adding a constant in the middle shifts the ordinals of every constant
 * after it.
 */
public enum Theme {
  /**
   * Each constant passes its holders in the same seven-slot order the constructor expects.
   * Color.rgb packs an opaque color with alpha 0xFF, so Color.rgb(0x02, 0x88, 0xD1) becomes
   * 0xFF0288D1. The two Color.argb values in Editor carry their own alpha: 0x80 (128 of 255) for
   * the ruled line and 0xD0 (208) for the caret row, so both are partly transparent when drawn.
   */
  DEFAULT(R.string.theme_default,

      // Action Bar
      new ActionBar(Color.rgb(0x02, 0x88, 0xD1), Color.rgb(0xFF, 0xFF, 0xFF)),

      // Side Menu
      new SideMenu(Color.rgb(0x01, 0x57, 0x9B), Color.rgb(0xFF, 0xFF, 0xFF),
          Color.rgb(0xFF, 0xFF, 0xFF), Color.rgb(0x21, 0x21, 0x21)),

      // Editor
      new Editor(Color.rgb(0xFF, 0xFF, 0xFF), Color.rgb(0x21, 0x21, 0x21),
          Color.rgb(0x21, 0x21, 0x21), Color.argb(0x80, 0x00, 0xB0, 0xFF), Color.argb(0xD0, 0xFF, 0xFA, 0xE3)),

      // Line No
      new LineNumber(Color.rgb(0xEE, 0xEE, 0xEE), Color.rgb(0xA0, 0x00, 0x00)),

      // Frame
      new Frame(Color.rgb(0xE0, 0xE0, 0xE0), Color.rgb(0x02, 0x88, 0xD1)),

      // Button
      new Button(Color.rgb(0x00, 0x00, 0x00), Color.rgb(0xFF, 0xFF, 0xFF),
          Color.rgb(0xCF, 0xD8, 0xDC), Color.rgb(0xBD, 0xBD, 0xBD),
          Color.rgb(0x33, 0xB5, 0xE5)),

      // Syntax Highlight
      new SyntaxHighlight(Color.rgb(0xDC, 0x32, 0x2F), Color.rgb(0xC0, 0x00, 0xC0),
          Color.rgb(0xD8, 0x8A, 0x17), Color.rgb(0xBD, 0xBD, 0xBD), Color.rgb(0x2E, 0x7D, 0x32))),

  /**
   * Same holder layout as DEFAULT; only the color values differ. Every holder argument is a plain
   * int, so swapping two arguments of the same holder still compiles and silently swaps those
   * colors.
   */
  PINK(R.string.theme_pink,

      // Action Bar
      new ActionBar(Color.rgb(0xEC, 0x40, 0x7A), Color.rgb(0xFE, 0xF2, 0xF6)),

      // Side Menu
      new SideMenu(Color.rgb(0xD8, 0x1B, 0x60), Color.rgb(0xFE, 0xF2, 0xF6),
          Color.rgb(0xFC, 0xE4, 0xEC), Color.rgb(0x21, 0x21, 0x21)),

      // Editor
      new Editor(Color.rgb(0xFE, 0xF2, 0xF6), Color.rgb(0x21, 0x21, 0x21),
          Color.rgb(0x21, 0x21, 0x21), Color.argb(0x80, 0xF5, 0x00, 0x57), Color.argb(0xD0, 0xF4, 0x8F, 0xB1)),

      // Line No
      new LineNumber(Color.rgb(0xFC, 0xE4, 0xEC), Color.rgb(0xAD, 0x14, 0x57)),

      // Frame
      new Frame(Color.rgb(0xF8, 0xBB, 0xD0), Color.rgb(0xE9, 0x1E, 0x63)),

      // Button
      new Button(Color.rgb(0x00, 0x00, 0x00), Color.rgb(0xFC, 0xE4, 0xEC),
          Color.rgb(0xF6, 0xA5, 0xC1), Color.rgb(0xFE, 0xF2, 0xF6),
          Color.rgb(0xF0, 0x62, 0x92)),

      // Syntax Highlight
      new SyntaxHighlight(Color.rgb(0xDC, 0x32, 0x2F), Color.rgb(0xC0, 0x00, 0xC0),
          Color.rgb(0xD8, 0x8A, 0x17), Color.rgb(0xBD, 0xBD, 0xBD), Color.rgb(0x2E, 0x7D, 0x32))),

  PURPLE(R.string.theme_purple,

      // Action Bar
      new ActionBar(Color.rgb(0xAB, 0x47, 0xBC), Color.rgb(0xF9, 0xF2, 0xFA)),

      // Side Menu
      new SideMenu(Color.rgb(0x8E, 0x24, 0xAA), Color.rgb(0xF9, 0xF2, 0xFA),
          Color.rgb(0xF3, 0xE5, 0xF5), Color.rgb(0x21, 0x21, 0x21)),

      // Editor
      new Editor(Color.rgb(0xF9, 0xF2, 0xFA), Color.rgb(0x21, 0x21, 0x21),
          Color.rgb(0x21, 0x21, 0x21), Color.argb(0x80, 0xD5, 0x00, 0xF9), Color.argb(0xD0, 0xCE, 0x93, 0xD8)),

      // Line No
      new LineNumber(Color.rgb(0xF3, 0xE5, 0xF5), Color.rgb(0x6A, 0x1B, 0x9A)),

      // Frame
      new Frame(Color.rgb(0xE1, 0xBE, 0xE7), Color.rgb(0x9C, 0x27, 0xB0)),

      // Button
      new Button(Color.rgb(0x00, 0x00, 0x00), Color.rgb(0xF3, 0xE5, 0xF5),
          Color.rgb(0xD8, 0xA9, 0xE0), Color.rgb(0xF9, 0xF2, 0xFA),
          Color.rgb(0xBA, 0x68, 0xC8)),

      // Syntax Highlight
      new SyntaxHighlight(Color.rgb(0xDC, 0x32, 0x2F), Color.rgb(0xC0, 0x00, 0xC0),
          Color.rgb(0xD8, 0x8A, 0x17), Color.rgb(0xBD, 0xBD, 0xBD), Color.rgb(0x2E, 0x7D, 0x32))),

  /**
   * The five SyntaxHighlight values are identical in all eleven constants, so changing syntax
   * colors for one theme means editing that constant's last holder only.
   */
  BLUE(R.string.theme_blue,

  // Action Bar
      new ActionBar(Color.rgb(0x42, 0xA5, 0xF5), Color.rgb(0xF1, 0xF9, 0xFE)),

      // Side Menu
      new SideMenu(Color.rgb(0x1E, 0x88, 0xE5), Color.rgb(0xF1, 0xF9, 0xFE),
          Color.rgb(0xE3, 0xF2, 0xFD), Color.rgb(0x21, 0x21, 0x21)),

      // Editor
      new Editor(Color.rgb(0xF1, 0xF9, 0xFE), Color.rgb(0x21, 0x21, 0x21),
          Color.rgb(0x21, 0x21, 0x21), Color.argb(0x80, 0x29, 0x79, 0xFF), Color.argb(0xD0, 0x90, 0xCA, 0xF9)),

      // Line No
      new LineNumber(Color.rgb(0xE3, 0xF2, 0xFD), Color.rgb(0x15, 0x65, 0xC0)),

      // Frame
      new Frame(Color.rgb(0xBB, 0xDE, 0xFB), Color.rgb(0x21, 0x96, 0xF3)),

      // Button
      new Button(Color.rgb(0x00, 0x00, 0x00), Color.rgb(0xE3, 0xF2, 0xFD),
          Color.rgb(0xA6, 0xD4, 0xFA), Color.rgb(0xF1, 0xF9, 0xFE),
          Color.rgb(0x64, 0xB5, 0xF6)),

      // Syntax Highlight
      new SyntaxHighlight(Color.rgb(0xDC, 0x32, 0x2F), Color.rgb(0xC0, 0x00, 0xC0),
          Color.rgb(0xD8, 0x8A, 0x17), Color.rgb(0xBD, 0xBD, 0xBD), Color.rgb(0x2E, 0x7D, 0x32))),

  TEAL(R.string.theme_teal,

      // Action Bar
      new ActionBar(Color.rgb(0x26, 0xA6, 0x9A), Color.rgb(0xF0, 0xF9, 0xF8)),

      // Side Menu
      new SideMenu(Color.rgb(0x00, 0x89, 0x7B), Color.rgb(0xF0, 0xF9, 0xF8),
          Color.rgb(0xE0, 0xF2, 0xF1), Color.rgb(0x21, 0x21, 0x21)),

      // Editor
      new Editor(Color.rgb(0xF0, 0xF9, 0xF8), Color.rgb(0x21, 0x21, 0x21),
          Color.rgb(0x21, 0x21, 0x21), Color.argb(0x80, 0x1D, 0xE9, 0xB6), Color.argb(0xD0, 0x80, 0xCB, 0xC4)),

      // Line No
      new LineNumber(Color.rgb(0xE0, 0xF2, 0xF1), Color.rgb(0x00, 0x69, 0x5C)),

      // Frame
      new Frame(Color.rgb(0xB2, 0xDF, 0xDB), Color.rgb(0x00, 0x96, 0x88)),

      // Button
      new Button(Color.rgb(0x00, 0x00, 0x00), Color.rgb(0xE0, 0xF2, 0xF1),
          Color.rgb(0x99, 0xD5, 0xD0), Color.rgb(0xF0, 0xF9, 0xF8),
          Color.rgb(0x4D, 0xB6, 0xAC)),

      // Syntax Highlight
      new SyntaxHighlight(Color.rgb(0xDC, 0x32, 0x2F), Color.rgb(0xC0, 0x00, 0xC0),
          Color.rgb(0xD8, 0x8A, 0x17), Color.rgb(0xBD, 0xBD, 0xBD), Color.rgb(0x2E, 0x7D, 0x32))),

  GREEN(R.string.theme_green,

      // Action Bar
      new ActionBar(Color.rgb(0x66, 0xBB, 0x6A), Color.rgb(0xF4, 0xFA, 0xF4)),

      // Side Menu
      new SideMenu(Color.rgb(0x43, 0xA0, 0x47), Color.rgb(0xF4, 0xFA, 0xF4),
          Color.rgb(0xE8, 0xF5, 0xE9), Color.rgb(0x21, 0x21, 0x21)),

      // Editor
      new Editor(Color.rgb(0xF4, 0xFA, 0xF4), Color.rgb(0x21, 0x21, 0x21),
          Color.rgb(0x21, 0x21, 0x21), Color.argb(0x80, 0x00, 0xE6, 0x76), Color.argb(0xD0, 0xA5, 0xD6, 0xA7)),

      // Line No
      new LineNumber(Color.rgb(0xE8, 0xF5, 0xE9), Color.rgb(0x2E, 0x7D, 0x32)),

      // Frame
      new Frame(Color.rgb(0xC8, 0xE6, 0xC9), Color.rgb(0x4C, 0xAF, 0x50)),

      // Button
      new Button(Color.rgb(0x00, 0x00, 0x00), Color.rgb(0xE8, 0xF5, 0xE9),
          Color.rgb(0xB7, 0xDE, 0xB8), Color.rgb(0xF4, 0xFA, 0xF4),
          Color.rgb(0x81, 0xC7, 0x84)),

      // Syntax Highlight
      new SyntaxHighlight(Color.rgb(0xDC, 0x32, 0x2F), Color.rgb(0xC0, 0x00, 0xC0),
          Color.rgb(0xD8, 0x8A, 0x17), Color.rgb(0xBD, 0xBD, 0xBD), Color.rgb(0x2E, 0x7D, 0x32))),

  /**
   * Like the other light themes, editor text, editor negative text and side menu text all use
   * 0x212121 here, and the button text color is 0x000000.
   */
  LIGHT_GREEN(R.string.theme_light_green,

      // Action Bar
      new ActionBar(Color.rgb(0x9C, 0xCC, 0x65), Color.rgb(0xF8, 0xFC, 0xF4)),

      // Side Menu

      new SideMenu(Color.rgb(0x7C, 0xB3, 0x42), Color.rgb(0xF8, 0xFC, 0xF4),
          Color.rgb(0xF1, 0xF8, 0xE9), Color.rgb(0x21, 0x21, 0x21)),

      // Editor
      new Editor(Color.rgb(0xF8, 0xFC, 0xF4), Color.rgb(0x21, 0x21, 0x21),
          Color.rgb(0x21, 0x21, 0x21), Color.argb(0x80, 0x76, 0xFF, 0x03), Color.argb(0xD0, 0xC5, 0xE1, 0xA5)),

      // Line No
      new LineNumber(Color.rgb(0xF1, 0xF8, 0xE9), Color.rgb(0x55, 0x8B, 0x2F)),

      // Frame
      new Frame(Color.rgb(0xDC, 0xED, 0xC8), Color.rgb(0x8B, 0xC3, 0x4A)),

      // Button
      new Button(Color.rgb(0x00, 0x00, 0x00), Color.rgb(0xF1, 0xF8, 0xE9),
          Color.rgb(0xD1, 0xE7, 0xB7), Color.rgb(0xF8, 0xFC, 0xF4),
          Color.rgb(0xAE, 0xD5, 0x81)),

      // Syntax Highlight
      new SyntaxHighlight(Color.rgb(0xDC, 0x32, 0x2F), Color.rgb(0xC0, 0x00, 0xC0),
          Color.rgb(0xD8, 0x8A, 0x17), Color.rgb(0xBD, 0xBD, 0xBD), Color.rgb(0x2E, 0x7D, 0x32))),

  LIME(R.string.theme_lime,

      // Action Bar
      new ActionBar(Color.rgb(0xD4, 0xE1, 0x57), Color.rgb(0xFC, 0xFD, 0xF3)),

      // Side Menu
      new SideMenu(Color.rgb(0xC0, 0xCA, 0x33), Color.rgb(0xFC, 0xFD, 0xF3),
          Color.rgb(0xF9, 0xFB, 0xE7), Color.rgb(0x21, 0x21, 0x21)),

      // Editor
      new Editor(Color.rgb(0xFC, 0xFD, 0xF3), Color.rgb(0x21, 0x21, 0x21),
          Color.rgb(0x21, 0x21, 0x21), Color.argb(0x80, 0xC6, 0xFF, 0x00), Color.argb(0xD0, 0xE6, 0xEE, 0x9C)),

      // Line No
      new LineNumber(Color.rgb(0xF9, 0xFB, 0xE7), Color.rgb(0x9E, 0x9D, 0x24)),

      // Frame
      new Frame(Color.rgb(0xF0, 0xF4, 0xC3), Color.rgb(0xCD, 0xDC, 0x39)),

      // Button
      new Button(Color.rgb(0x00, 0x00, 0x00), Color.rgb(0xF9, 0xFB, 0xE7),
          Color.rgb(0xEB, 0xF1, 0xB0), Color.rgb(0xFC, 0xFD, 0xF3),
          Color.rgb(0xDC, 0xE7, 0x75)),

      // Syntax Highlight
      new SyntaxHighlight(Color.rgb(0xDC, 0x32, 0x2F), Color.rgb(0xC0, 0x00, 0xC0),
          Color.rgb(0xD8, 0x8A, 0x17), Color.rgb(0xBD, 0xBD, 0xBD), Color.rgb(0x2E, 0x7D, 0x32))),

  ORANGE(R.string.theme_orange,

      // Action Bar
      new ActionBar(Color.rgb(0xFF, 0xA7, 0x26), Color.rgb(0xFF, 0xF9, 0xF0)),

      // Side Menu
      new SideMenu(Color.rgb(0xFB, 0x8C, 0x00), Color.rgb(0xFF, 0xF9, 0xF0),
          Color.rgb(0xFF, 0xF3, 0xE0), Color.rgb(0x21, 0x21, 0x21)),

      // Editor
      new Editor(Color.rgb(0xFF, 0xF9, 0xF0), Color.rgb(0x21, 0x21, 0x21),
          Color.rgb(0x21, 0x21, 0x21), Color.argb(0x80, 0xFF, 0x91, 0x00), Color.argb(0xD0, 0xFF, 0xCC, 0x80)),

      // Line No
      new LineNumber(Color.rgb(0xFF, 0xF3, 0xE0), Color.rgb(0xEF, 0x6C, 0x00)),

      // Frame
      new Frame(Color.rgb(0xFF, 0xE0, 0xB2), Color.rgb(0xFF, 0x98, 0x00)),

      // Button
      new Button(Color.rgb(0x00, 0x00, 0x00), Color.rgb(0xFF, 0xF3, 0xE0),
          Color.rgb(0xFF, 0xD6, 0x99), Color.rgb(0xFF, 0xF9, 0xF0),
          Color.rgb(0xFF, 0xB7, 0x4D)),

      // Syntax Highlight
      new SyntaxHighlight(Color.rgb(0xDC, 0x32, 0x2F), Color.rgb(0xC0, 0x00, 0xC0),
          Color.rgb(0xD8, 0x8A, 0x17), Color.rgb(0xBD, 0xBD, 0xBD), Color.rgb(0x2E, 0x7D, 0x32))),

  BROWN(R.string.theme_brown,

      // Action Bar
      new ActionBar(Color.rgb(0x8D, 0x6E, 0x63), Color.rgb(0xF7, 0xF5, 0xF4)),

      // Side Menu
      new SideMenu(Color.rgb(0x6D, 0x4C, 0x41), Color.rgb(0xF7, 0xF5, 0xF4),
          Color.rgb(0xEF, 0xEB, 0xE9), Color.rgb(0x21, 0x21, 0x21)),

      // Editor
      new Editor(Color.rgb(0xF7, 0xF5, 0xF4), Color.rgb(0x21, 0x21, 0x21),
          Color.rgb(0x21, 0x21, 0x21), Color.argb(0x80, 0x79, 0x55, 0x48), Color.argb(0xD0, 0xBC, 0xAA, 0xA4)),

      // Line No
      new LineNumber(Color.rgb(0xEF, 0xEB, 0xE9), Color.rgb(0x4E, 0x34, 0x2E)),

      // Frame
      new Frame(Color.rgb(0xD7, 0xCC, 0xC8), Color.rgb(0x79, 0x55, 0x48)),

      // Button
      new Button(Color.rgb(0x00, 0x00, 0x00), Color.rgb(0xEF, 0xEB, 0xE9),
          Color.rgb(0xCA, 0xBB, 0xB6), Color.rgb(0xF7, 0xF5, 0xF4),
          Color.rgb(0xA1, 0x88, 0x7F)),

      // Syntax Highlight
      new SyntaxHighlight(Color.rgb(0xDC, 0x32, 0x2F), Color.rgb(0xC0, 0x00, 0xC0),
          Color.rgb(0xD8, 0x8A, 0x17), Color.rgb(0xBD, 0xBD, 0xBD), Color.rgb(0x2E, 0x7D, 0x32))),

  /**
   * The only constant whose editor text and negative text colors differ from 0x212121 and whose
   * button text color is not 0x000000. Its line number background equals its editor background,
   * 0x272822, and its button text color matches its keyboard menu and swipe effect colors.
   */
  DARK(R.string.theme_dark,

      // Action Bar
      new ActionBar(Color.rgb(0x21, 0x21, 0x21), Color.rgb(0xFA, 0xFA, 0xFA)),

      // Side Menu
      new SideMenu(Color.rgb(0x21, 0x21, 0x21), Color.rgb(0xFA, 0xFA, 0xFA),
          Color.rgb(0x2A, 0x2B, 0x2E), Color.rgb(0x9A, 0xA0, 0xA6)),

      // Editor
      new Editor(Color.rgb(0x27, 0x28, 0x22), Color.rgb(0xA6, 0xE2, 0x2E),
          Color.rgb(0xF9, 0x26, 0x72), Color.argb(0x80, 0x5B, 0x5C, 0x56), Color.argb(0xD0, 0x60, 0x7D, 0x8B)),

      // Line No
      new LineNumber(Color.rgb(0x27, 0x28, 0x22), Color.rgb(0x75, 0x71, 0x5E)),

      // Frame
      new Frame(Color.rgb(0x42, 0x42, 0x42), Color.rgb(0x66, 0xD9, 0xEF)),

      // Button
      new Button(Color.rgb(0x66, 0xD9, 0xEF), Color.rgb(0x27, 0x28, 0x22),
          Color.rgb(0x26, 0x32, 0x38), Color.rgb(0x42, 0x42, 0x42),
          Color.rgb(0x66, 0xD9, 0xEF)),

      // Syntax Highlight
      new SyntaxHighlight(Color.rgb(0xDC, 0x32, 0x2F), Color.rgb(0xC0, 0x00, 0xC0),
          Color.rgb(0xD8, 0x8A, 0x17), Color.rgb(0xBD, 0xBD, 0xBD), Color.rgb(0x2E, 0x7D, 0x32))

  ),

  /**
   * The lone semicolon ends the constant list; Java needs it because fields and methods follow.
   */
  ;

  /**
   * Resolved once, when the constant is constructed; because the field is final, a later change in
   * what CommonUtils.getString would return does not reach it. apply() does not store it.
   */
  private final String name;
  // Action Bar
  private final int actionbarBackgroundColor;
  /**
   * Each field below mirrors one holder field and one SettingKey written by apply(), grouped by
   * the same section comments.
   */
  private final int actionbarTextColor;
  // Side Menu
  private final int sideMenuHeaderBackgroundColor;
  private final int sideMenuHeaderTextColor;
  private final int sideMenuBackgroundColor;
  private final int sideMenuTextColor;
  // Editor
  private final int editorBackgroundColor;
  private final int editorTextColor;
  private final int editorNegativeTextColor;
  /**
   * Always filled from an Color.argb value with alpha 0x80 in every constant, unlike the opaque
   * Color.rgb fields around it.
   */
  private final int editorRuledLineColor;
  /**
   * Always filled from an Color.argb value with alpha 0xD0 in every constant.
   */
  private final int editorCaretRowHighlightingColor;
  // Line No
  private final int lineNoBackgroundColor;
  private final int lineNoTextColor;
  // Frame
  private final int frameBackgroundColor;
  /**
   * Comes from the second argument of the Frame holder, not from a holder of its own, and is
   * stored under KEYBOARD_MENU_COLOR.
   */
  private final int keyboardMenuColor;
  // Button
  private final int buttonTextColor;
  private final int primaryButtonBackgroundColor;
  private final int secondaryButtonBackgroundColor;
  private final int buttonBorderColor;
  /**
   * Comes from the fifth argument of the Button holder.
   */
  private final int swipeEffectColor;
  // Syntax Highlight
  private final int functionColor;
  private final int variableColor;
  private final int operatorColor;
  private final int commentColor;
  private final int letterColor;

  /**
   * Runs once per constant during class initialization. It reads the holders' private fields
   * directly; Java allows this because the holders are nested inside the enum. The holders are not
   * kept, so each constant owns plain int copies.
   */
  Theme(

      int nameResId,

      ActionBar actionBarColor,

      SideMenu sideMenuColor,

      Editor editorColor,

      LineNumber lineNumberColor,

      Frame frameColor,

      Button buttonColor,

      SyntaxHighlight syntaxHighlightColor

      ) {
    // The string is looked up at class initialization time, so it is fixed to whatever
    // CommonUtils.getString yields then.
    this.name = CommonUtils.getString(nameResId);
    // Action Bar
    this.actionbarBackgroundColor = actionBarColor.actionbarBackgroundColor;
    // Each assignment copies one holder field into the same-named enum field; when adding a color,
    // add it to the holder, this copy, the field list, apply() and a getter together, or the new
    // value will be missing from one of them.
    this.actionbarTextColor = actionBarColor.actionbarTextColor;
    // Side Menu
    this.sideMenuHeaderBackgroundColor = sideMenuColor.sideMenuHeaderBackgroundColor;
    this.sideMenuHeaderTextColor = sideMenuColor.sideMenuHeaderTextColor;
    this.sideMenuBackgroundColor = sideMenuColor.sideMenuBackgroundColor;
    this.sideMenuTextColor = sideMenuColor.sideMenuTextColor;
    // Editor
    this.editorBackgroundColor = editorColor.editorBackgroundColor;
    this.editorTextColor = editorColor.editorTextColor;
    this.editorNegativeTextColor = editorColor.editorNegativeTextColor;
    this.editorRuledLineColor = editorColor.editorRuledLineColor;
    this.editorCaretRowHighlightingColor = editorColor.editorCaretRowHighlightingColor;
    // Line No
    this.lineNoBackgroundColor = lineNumberColor.lineNoBackgroundColor;
    this.lineNoTextColor = lineNumberColor.lineNoTextColor;
    // Frame
    this.frameBackgroundColor = frameColor.frameBackgroundColor;
    this.keyboardMenuColor = frameColor.keyboardMenuColor;
    // Button
    this.buttonTextColor = buttonColor.buttonTextColor;
    this.primaryButtonBackgroundColor = buttonColor.primaryButtonBackgroundColor;
    this.secondaryButtonBackgroundColor = buttonColor.secondaryButtonBackgroundColor;
    this.buttonBorderColor = buttonColor.buttonBorderColor;
    this.swipeEffectColor = buttonColor.swipeEffectColor;
    // Syntax Highlight
    this.functionColor = syntaxHighlightColor.functionColor;
    this.variableColor = syntaxHighlightColor.variableColor;
    this.operatorColor = syntaxHighlightColor.operatorColor;
    this.commentColor = syntaxHighlightColor.commentColor;
    this.letterColor = syntaxHighlightColor.letterColor;
  }

  /**
   * Makes this theme current by writing each of its 25 colors to AppPreferences with setInt, one
   * SettingKey per field. It does not touch the name, and it keeps no record of which constant was
   * applied. The getters keep returning this constant's own fields whatever preferences later
   * hold.
   */
  public void apply() {
    // Action Bar
    AppPreferences.setInt(SettingKey.ACTIONBAR_BACKGROUND_COLOR, this.actionbarBackgroundColor);
    AppPreferences.setInt(SettingKey.ACTIONBAR_TEXT_COLOR, this.actionbarTextColor);
    // Side Menu
    AppPreferences.setInt(SettingKey.SIDE_MENU_HEADER_BACKGROUND_COLOR, this.sideMenuHeaderBackgroundColor);
    AppPreferences.setInt(SettingKey.SIDE_MENU_HEADER_TEXT_COLOR, this.sideMenuHeaderTextColor);
    AppPreferences.setInt(SettingKey.SIDE_MENU_BACKGROUND_COLOR, this.sideMenuBackgroundColor);
    AppPreferences.setInt(SettingKey.SIDE_MENU_TEXT_COLOR, this.sideMenuTextColor);
    // Editor
    AppPreferences.setInt(SettingKey.EDITOR_BACKGROUND_COLOR, this.editorBackgroundColor);
    AppPreferences.setInt(SettingKey.EDITOR_TEXT_COLOR, this.editorTextColor);
    AppPreferences.setInt(SettingKey.EDITOR_NEGATIVE_TEXT_COLOR, this.editorNegativeTextColor);
    AppPreferences.setInt(SettingKey.EDITOR_RULED_LINE_COLOR, this.editorRuledLineColor);
    AppPreferences.setInt(SettingKey.EDITOR_CARET_ROW_HIGHLIGHTING_COLOR, this.editorCaretRowHighlightingColor);
    // Line No
    AppPreferences.setInt(SettingKey.LINE_NO_BACKGROUND_COLOR, this.lineNoBackgroundColor);
    AppPreferences.setInt(SettingKey.LINE_NO_TEXT_COLOR, this.lineNoTextColor);
    // Frame
    AppPreferences.setInt(SettingKey.FRAME_BACKGROUND_COLOR, this.frameBackgroundColor);
    AppPreferences.setInt(SettingKey.KEYBOARD_MENU_COLOR, this.keyboardMenuColor);
    // Button
    AppPreferences.setInt(SettingKey.BUTTON_TEXT_COLOR, this.buttonTextColor);
    AppPreferences.setInt(SettingKey.PRIMARY_BUTTON_BACKGROUND_COLOR, this.primaryButtonBackgroundColor);
    AppPreferences.setInt(SettingKey.SECONDARY_BUTTON_BACKGROUND_COLOR, this.secondaryButtonBackgroundColor);
    AppPreferences.setInt(SettingKey.BUTTON_BORDER_COLOR, this.buttonBorderColor);
    AppPreferences.setInt(SettingKey.SWIPE_EFFECT_COLOR, this.swipeEffectColor);
    // Syntax Highlight
    AppPreferences.setInt(SettingKey.EDITOR_SYNTAX_COLOR_FUNCTION, this.functionColor);
    AppPreferences.setInt(SettingKey.EDITOR_SYNTAX_COLOR_VARIABLE, this.variableColor);
    AppPreferences.setInt(SettingKey.EDITOR_SYNTAX_COLOR_OPERATOR, this.operatorColor);
    AppPreferences.setInt(SettingKey.EDITOR_SYNTAX_COLOR_COMMENT, this.commentColor);
    // Last of the 25 writes.
    AppPreferences.setInt(SettingKey.EDITOR_SYNTAX_COLOR_LETTER, this.letterColor);
  }

  /**
   * Holder for the two action bar colors, used only as a constructor argument: background first,
   * then text.
   */
  public static class ActionBar {

    // Action Bar
    private final int actionbarBackgroundColor;
    private final int actionbarTextColor;

    public ActionBar(
        int actionbarBackgroundColor,
        int actionbarTextColor
        ) {
      this.actionbarBackgroundColor = actionbarBackgroundColor;
      this.actionbarTextColor = actionbarTextColor;
    }
  }

  /**
   * Holder for four side menu colors in argument order: header background, header text, menu
   * background, menu text.
   */
  public static class SideMenu {

    // Side Menu
    private final int sideMenuHeaderBackgroundColor;
    private final int sideMenuHeaderTextColor;
    private final int sideMenuBackgroundColor;
    private final int sideMenuTextColor;

    public SideMenu(
        int sideMenuHeaderBackgroundColor,
        int sideMenuHeaderTextColor,
        int sideMenuBackgroundColor,
        int sideMenuTextColor) {
      this.sideMenuHeaderBackgroundColor = sideMenuHeaderBackgroundColor;
      this.sideMenuHeaderTextColor = sideMenuHeaderTextColor;
      this.sideMenuBackgroundColor = sideMenuBackgroundColor;
      this.sideMenuTextColor = sideMenuTextColor;
    }
  }

  /**
   * Holder for five editor colors in argument order: background, text, negative text, ruled line,
   * caret row highlighting. The last two carry their own alpha in every constant.
   */
  public static class Editor {

    // Editor
    private final int editorBackgroundColor;
    private final int editorTextColor;
    private final int editorNegativeTextColor;
    private final int editorRuledLineColor;
    private final int editorCaretRowHighlightingColor;

    public Editor(
        int editorBackgroundColor,
        int editorTextColor,
        int editorNegativeTextColor,
        int editorRuledLineColor,
        int editorCaretRowHighlightingColor) {
      this.editorBackgroundColor = editorBackgroundColor;
      this.editorTextColor = editorTextColor;
      this.editorNegativeTextColor = editorNegativeTextColor;
      this.editorRuledLineColor = editorRuledLineColor;
      this.editorCaretRowHighlightingColor = editorCaretRowHighlightingColor;
    }
  }

  /**
   * Holder for the line number gutter colors: background first, then text.
   */
  public static class LineNumber {

    // Line No
    private final int lineNoBackgroundColor;
    private final int lineNoTextColor;

    public LineNumber(
        int lineNoBackgroundColor,
        int lineNoTextColor) {
      this.lineNoBackgroundColor = lineNoBackgroundColor;
      this.lineNoTextColor = lineNoTextColor;
    }
  }

  /**
   * Holder pairing the frame background with the keyboard menu color, in that order.
   */
  public static class Frame {

    // Frame
    private final int frameBackgroundColor;
    private final int keyboardMenuColor;

    public Frame(
        int frameBackgroundColor,
        int keyboardMenuColor
        ) {
      this.frameBackgroundColor = frameBackgroundColor;
      this.keyboardMenuColor = keyboardMenuColor;
    }
  }

  /**
   * Holder for five button-related colors in argument order: text, primary background, secondary
   * background, border, swipe effect.
   */
  public static class Button {

    // Button
    private final int buttonTextColor;
    private final int primaryButtonBackgroundColor;
    private final int secondaryButtonBackgroundColor;
    private final int buttonBorderColor;
    private final int swipeEffectColor;

    /**
     * Private, unlike the other holders' constructors, so only code inside Theme can build a
     * Button; the enum constants can, because a nested class's private members are open to its
     * enclosing type.
     */
    private Button(
        int buttonTextColor,
        int primaryButtonBackgroundColor,
        int secondaryButtonBackgroundColor,
        int buttonBorderColor,
        int swipeEffectColor) {
      this.buttonTextColor = buttonTextColor;
      this.primaryButtonBackgroundColor = primaryButtonBackgroundColor;
      this.secondaryButtonBackgroundColor = secondaryButtonBackgroundColor;
      this.buttonBorderColor = buttonBorderColor;
      this.swipeEffectColor = swipeEffectColor;
    }
  }

  /**
   * Holder for five syntax colors in argument order: function, variable, operator, comment,
   * letter.
   */
  public static class SyntaxHighlight {

    // Syntax Highlight
    private final int functionColor;
    private final int variableColor;
    private final int operatorColor;
    private final int commentColor;
    private final int letterColor;

    public SyntaxHighlight(
        int functionColor,
        int variableColor,
        int operatorColor,
        int commentColor,
        int letterColor
        ) {
      this.functionColor = functionColor;
      this.variableColor = variableColor;
      this.operatorColor = operatorColor;
      this.commentColor = commentColor;
      this.letterColor = letterColor;
    }

  }

  /**
   * Each getter returns the value copied at construction, not the preference written by apply(); a
   * preference changed elsewhere does not show up here.
   */
  public int getActionbarBackgroundColor() {
    return this.actionbarBackgroundColor;
  }

  public int getActionbarTextColor() {
    return this.actionbarTextColor;
  }

  public int getButtonBorderColor() {
    return this.buttonBorderColor;
  }

  public int getButtonTextColor() {
    return this.buttonTextColor;
  }

  /**
   * Returns the same value for every constant, since all eleven pass identical SyntaxHighlight
   * arguments.
   */
  public int getCommentColor() {
    return this.commentColor;
  }

  public int getEditorBackgroundColor() {
    return this.editorBackgroundColor;
  }

  /**
   * Includes the 0xD0 alpha byte, so a caller that draws with it gets the partial transparency.
   */
  public int getEditorCaretRowHighlightingColor() {
    return this.editorCaretRowHighlightingColor;
  }

  public int getEditorNegativeTextColor() {
    return this.editorNegativeTextColor;
  }

  /**
   * Includes the 0x80 alpha byte set at construction.
   */
  public int getEditorRuledLineColor() {
    return this.editorRuledLineColor;
  }

  public int getEditorTextColor() {
    return this.editorTextColor;
  }

  public int getFrameBackgroundColor() {
    return this.frameBackgroundColor;
  }

  public int getFunctionColor() {
    return this.functionColor;
  }

  /**
   * Filled from the Frame holder, so a change to this color belongs in the Frame argument of each
   * constant.
   */
  public int getKeyboardMenuColor() {
    return this.keyboardMenuColor;
  }

  public int getLetterColor() {
    return this.letterColor;
  }

  public int getLineNoBackgroundColor() {
    return this.lineNoBackgroundColor;
  }

  public int getLineNoTextColor() {
    return this.lineNoTextColor;
  }

  /**
   * Returns the string resolved when the constant was built.
   */
  public String getName() {
    return this.name;
  }

  public int getOperatorColor() {
    return this.operatorColor;
  }

  public int getPrimaryButtonBackgroundColor() {
    return this.primaryButtonBackgroundColor;
  }

  public int getSecondaryButtonBackgroundColor() {
    return this.secondaryButtonBackgroundColor;
  }

  public int getSideMenuBackgroundColor() {
    return this.sideMenuBackgroundColor;
  }

  public int getSideMenuHeaderBackgroundColor() {
    return this.sideMenuHeaderBackgroundColor;
  }

  public int getSideMenuHeaderTextColor() {
    return this.sideMenuHeaderTextColor;
  }

  public int getSideMenuTextColor() {
    return this.sideMenuTextColor;
  }

  /**
   * Filled from the fifth Button argument of each constant.
   */
  public int getSwipeEffectColor() {
    return this.swipeEffectColor;
  }

  /**
   * Returns the same value for every constant, like the other four syntax colors.
   */
  public int getVariableColor() {
    return this.variableColor;
  }

}
