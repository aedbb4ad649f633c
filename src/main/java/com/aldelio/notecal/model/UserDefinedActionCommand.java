/*
 * Defines the fixed set of editing commands that a user-defined action can contain. Each constant
 * pairs a braced token string with a localized description and an icon drawable. As a
 * UserDefinedActionPart, each constant exposes its token through getValue and answers true to
 * isCommand. The description text is looked up once, when the enum class initializes, and is kept
 * as a plain String from then on.
 */
package com.aldelio.notecal.model;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.aldelio.notecal.R;

import app.util.CommonUtils;

/**
 * User defined action command enum
 */
public enum UserDefinedActionCommand implements UserDefinedActionPart
{
  /**
   * Each constant's first argument is the token returned by getValue, the second a string resource
   * for the description, and the third the icon drawable.
   */
  RETURN("{BR}", R.string.pad_description_return, R.drawable.ic_keyboard_return_black_24dp),
  REFERENCE_PREV("{LR}", R.string.pad_description_line_reference, R.drawable.ic_priority_high_black_24dp),
  MOVE_PREV("{MP}", R.string.pad_description_move_prev, R.drawable.ic_arrow_left_bold_black_24dp),
  MOVE_NEXT("{MN}", R.string.pad_description_move_next, R.drawable.ic_arrow_right_bold_black_24dp),
  MOVE_FIRST("{MBL}", R.string.pad_description_move_first, R.drawable.ic_arrow_left_stop_bold_black_24dp),
  MOVE_LAST("{MEL}", R.string.pad_description_move_last, R.drawable.ic_arrow_right_stop_bold_black_24dp),
  SELECT_FIRST("{SBL}", R.string.pad_description_select_first, R.drawable.ic_arrow_left_select_bold_black_24dp),
  SELECT_LAST("{SEL}", R.string.pad_description_select_last, R.drawable.ic_arrow_right_select_bold_black_24dp),
  MOVE_UP("{MU}", R.string.pad_description_move_up, R.drawable.ic_arrow_up_bold_black_24dp),
  MOVE_DOWN("{MD}", R.string.pad_description_move_down, R.drawable.ic_arrow_down_bold_black_24dp),
  MOVE_BEGINNING_FILE("{MBF}", R.string.pad_description_move_beginning_file, R.drawable.ic_arrow_up_stop_bold_black_24dp),
  MOVE_END_FILE("{MEF}", R.string.pad_description_move_end_file, R.drawable.ic_arrow_down_stop_bold_black_24dp),
  COPY("{C}", R.string.pad_description_copy, R.drawable.ic_content_copy_black_24dp),
  CUT("{X}", R.string.pad_description_cut, R.drawable.ic_content_cut_black_24dp),
  PASTE("{P}", R.string.pad_description_paste, R.drawable.ic_content_paste_black_24dp),
  INSERT_CURRENT_DATE("{NOW}", R.string.pad_description_insert_now, R.drawable.ic_calendar_clock_black_24dp),
  ;

  /** The value */
  private final String value;

  /** The description */
  private final String description;

  /** The icon id */
  private final int iconId;

  /**
   * Runs once per constant during class initialization, so resources must be reachable through
   * CommonUtils by the time any constant is first used.
   */
  UserDefinedActionCommand(String value, @StringRes int descriptionId, int iconResId)
  {
    this.value = value;
    // The id is resolved to text here rather than on each call to getDescription, so later
    // resource changes are not reflected.
    this.description = CommonUtils.getString(descriptionId);
    this.iconId = iconResId;
  }

  /**
   * Return the description.
   * @return The description
   */
  public String getDescription()
  {
    return this.description;
  }

  /**
   * Return the icon id
   */
  @DrawableRes
  public int getIconId()
  {
    return this.iconId;
  }

  /**
   * Return the value of this enum.
   * @return The value of this enum
   */
  @Override
  public String getValue()
  {
    return this.value;
  }

  /**
   * {@inheritDoc}<br><br>
   *
   * In case of this enumeration, this returns the {@code true }.
   */
  @Override
  public boolean isCommand()
  {
    // Every constant of this enum returns true, so any part that is one of these tokens counts as
    // a command.
    return true;
  }
}
