/*
 * Holds a user-defined template's id, name and expression text, and converts it to and from Parcel
 * and JSON. writeToParcel and the Parcel constructor must keep the same field order (id, name,
 * expressions), or the fields come back shifted. fromJson reads the same three keys that toJson
 * writes.
 */
package com.aldelio.notecal.model;

import com.google.gson.JsonObject;

import app.util.CommonUtils;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class UserDefinedTemplate implements Parcelable, Cloneable
{
  private String id;

  private String name;

  private String expressions;

  public UserDefinedTemplate()
  {
  }

  public UserDefinedTemplate(String name, String expressions)
  {
    this.name = name;
    this.expressions = expressions;
  }

  public UserDefinedTemplate(Parcel parcel)
  {
    this.id = parcel.readString();
    this.name = parcel.readString();
    this.expressions = parcel.readString();
  }

  public static UserDefinedTemplate fromJson(JsonObject json)
  {
    UserDefinedTemplate model = new UserDefinedTemplate();
    model.setId(CommonUtils.getStringOrNull(json, "id"));
    model.setName(CommonUtils.getStringOrNull(json, "name"));
    model.setExpressions(CommonUtils.getStringOrNull(json, "expressions"));
    return model;
  }

  @Override
  public UserDefinedTemplate clone()
  {
    try
    {
      // This is a field-by-field copy: the clone shares the same String references, and Strings
      // cannot be changed in place.
      return (UserDefinedTemplate) super.clone();
    }
    catch (CloneNotSupportedException exp)
    {
      // The class implements Cloneable, so super.clone() does not throw CloneNotSupportedException
      // and this branch is not reached.
      throw new InternalError(exp.getMessage());
    }
  }

  public UserDefinedTemplate copy()
  {
    // Unlike clone, the result has an empty name and no id, and keeps only the expressions. A copy
    // saved through toJson therefore carries no id.
    return new UserDefinedTemplate("", this.expressions);
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  public String getExpressions()
  {
    return expressions;
  }

  public String getId()
  {
    return id;
  }

  public String getName()
  {
    return name;
  }

  public void setExpressions(String expressions)
  {
    this.expressions = expressions;
  }

  /**
   * This setter returns this so calls can be chained. The other setters return void.
   */
  public UserDefinedTemplate setId(String id)
  {
    this.id = id;
    return this;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public JsonObject toJson()
  {
    JsonObject json = new JsonObject();
    // An empty id is left out just like a null one, while an empty name or empty expressions are
    // still written. Only null omits those.
    if (!TextUtils.isEmpty(this.id))
    {
      json.addProperty("id", this.id);
    }
    if (this.name != null)
    {
      json.addProperty("name", this.name);
    }
    if (this.expressions != null)
    {
      json.addProperty("expressions", this.expressions);
    }
    return json;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i)
  {
    parcel.writeString(this.id);
    parcel.writeString(this.name);
    parcel.writeString(this.expressions);
  }

  /**
   * Android's Parcelable mechanism uses this to rebuild instances, so the field must stay public,
   * static and named CREATOR.
   */
  public static final Creator<UserDefinedTemplate> CREATOR = new Creator<UserDefinedTemplate>()
  {
    @Override
    public UserDefinedTemplate createFromParcel(Parcel source)
    {
      return new UserDefinedTemplate(source);
    }

    @Override
    public UserDefinedTemplate[] newArray(int size)
    {
      return new UserDefinedTemplate[size];
    }
  };


}
