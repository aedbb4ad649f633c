/*
 * Splits an action description into an ordered run of literal text pieces and command markers.
 * parseParts repeatedly asks findFirstCommand for the command whose value starts earliest in the
 * remaining text, then cuts the text around that match.
 */
package com.aldelio.notecal.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class UserDefinedActionParser
{
  public static UserDefinedActionCommand findFirstCommand(String actionDescription)
  {
    int firstIdx = Integer.MAX_VALUE;
    UserDefinedActionCommand firstCommand = null;
    for (UserDefinedActionCommand command : UserDefinedActionCommand.values())
    {
      int idx = actionDescription.indexOf(command.getValue());
      if (idx >= 0)
      {
        // Strict less-than means that when two command values start at the same index, the command
        // that comes first in values() wins.
        if (idx < firstIdx)
        {
          firstIdx = idx;
          firstCommand = command;
        }
      }
    }
    return firstCommand;
  }

  public static UserDefinedActionPart[] parseParts(String actionDescription)
  {
    List<UserDefinedActionPart> result = new ArrayList<UserDefinedActionPart>();
    String remain = actionDescription;
    while (true)
    {
      UserDefinedActionCommand firstCommand = findFirstCommand(remain);
      if (firstCommand == null)
      {
        if (!TextUtils.isEmpty(remain))
        {
          result.add(new UserDefinedActionText(remain));
        }
        break;
      }

      // A command returned by findFirstCommand was found in remain, so idx is never negative here.
      int idx = remain.indexOf(firstCommand.getValue());
      // If idx is 0 the command is at the very start, so no empty text part is added before it.
      if (idx > 0)
      {
        result.add(new UserDefinedActionText(remain.substring(0, idx)));
      }

      result.add(firstCommand);

      // With C as a command value, "ab" + C + "cd" becomes text "ab", then the command, then text
      // "cd" on the next pass. An empty description yields an empty array.
      remain = remain.substring(idx + firstCommand.getValue().length());
      if (remain.isEmpty())
      {
        break;
      }
    }

    return result.toArray(new UserDefinedActionPart[0]);
  }

}
