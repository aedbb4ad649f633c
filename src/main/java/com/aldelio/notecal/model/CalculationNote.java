/*
 * Holds one calculation note (its type, title, formula text, identifiers, cursor position and
 * timestamps) and converts it to and from an Android Parcel and JSON. JSON can come as text or as
 * an already parsed object, and both go through the Gson-based bridge. DeletedCalculationNote
 * wraps an existing note as a duplicate that reports itself deleted, while copy() makes a plain
 * field-by-field duplicate. Draft titles are built from the modification time.
 */
package com.aldelio.notecal.model;

import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.Strictness;
import com.google.gson.stream.JsonToken;

import R4.GsonBridge;

import U4.JsonTreeReaderBridge;

import Z4.JsonWriterBridge;
import Z4.MalformedJsonExceptionBridge;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.aldelio.notecal.R;

import app.util.CommonUtils;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * model object for calculation note
 */
public class CalculationNote implements Parcelable, Serializable {

  /**
   * Each constant has a fixed integer id, used where a note type must be stored as a number, as
   * Changelog's parcel code does; the ids are 0, 1 and 2.
   */
  public enum CalculationNoteType {
    DRAFT(0),
    SAVED_FILE(1),
    TEMPLATE(2);

    private final int id;

    CalculationNoteType(int id) {
      this.id = id;
    }

    public int getId() {
      return this.id;
    }

    /**
     * Linear search over the three constants. Any id without a match, such as 3 or -1, returns
     * null rather than throwing, so callers must handle a null type.
     */
    public static CalculationNoteType fromID(int id) {
      for (CalculationNoteType type : CalculationNoteType.values()) {
        if (type.getId() == id) {
          return type;
        }
      }

      return null;
    }
  }

  /**
   * Snapshot of a note marked as deleted. Type, formulas, externalId, id, title and all three
   * timestamps come from the source, but cursorPosition does not, so it stays at
   * CursorPosition.DEFAULT.
   */
  public static class DeletedCalculationNote extends CalculationNote {
    public DeletedCalculationNote(CalculationNote calculationNote) {
      super(calculationNote.getType(), calculationNote.getFormulas(), calculationNote.getExternalId());

      setId(calculationNote.getId());
      setTitle(calculationNote.getTitle());
      setCreationTime(calculationNote.getCreationTime());
      setModificationTime(calculationNote.getModificationTime());
      setModifiedTimeInGoogleDrive(calculationNote.getModifiedTimeInGoogleDrive());
    }

    @Override
    public boolean isDeleted() {
      return true;
    }
  }

  private Long id;

  private CalculationNoteType type;

  private String title;

  private String formulas;

  private String externalId;

  /**
   * Starts at DEFAULT so that writeToParcel, which calls toString on it, works for notes that
   * never had a position set; setting it to null makes parceling throw.
   */
  private CursorPosition cursorPosition = CursorPosition.DEFAULT;

  private Long creationTime;

  private Long modificationTime;

  /**
   * Marked transient, so Java serialization leaves it out, although copy(), the deleted-note
   * constructor and the parcel code all carry it.
   */
  private transient Long modifiedTimeInGoogleDrive;

  public static final Parcelable.Creator<CalculationNote> CREATOR = new Parcelable.Creator<CalculationNote>() {
    @Override
    public CalculationNote createFromParcel(Parcel source) {
      return new CalculationNote(source);
    }

    @Override
    public CalculationNote[] newArray(int size) {
      return new CalculationNote[size];
    }
  };

  public CalculationNote() {
  }

  public CalculationNote(CalculationNoteType type, String formulas) {
    this.type = type;
    this.formulas = formulas;
  }

  public CalculationNote(CalculationNoteType type, String formulas, String externalId) {
    this.type = type;
    this.formulas = formulas;
    this.externalId = externalId;
  }

  /**
   * True only when type, both timestamps, title and formulas are all null. Id, externalId and
   * cursorPosition are not checked, so a note holding only an id still counts as empty.
   */
  public boolean isEmpty() {
    return type == null
           && creationTime == null
           && modificationTime == null
           && title == null
           && formulas == null;
  }

  public boolean isDraft() {
    return type == CalculationNoteType.DRAFT;
  }

  public boolean isFile() {
    return type == CalculationNoteType.SAVED_FILE;
  }

  public boolean isDeleted() {
    return false;
  }

  /**
   * Duplicates each field through its setter. The CursorPosition reference is passed as is, so
   * both notes share the same instance.
   */
  public CalculationNote copy() {
    CalculationNote copy = new CalculationNote();
    copy.setId(this.id);
    copy.setType(this.type);
    copy.setTitle(this.title);
    copy.setFormulas(this.formulas);
    copy.setExternalId(this.externalId);
    copy.setCreationTime(this.creationTime);
    copy.setModificationTime(this.modificationTime);
    copy.setModifiedTimeInGoogleDrive(this.modifiedTimeInGoogleDrive);
    copy.setCursorPosition(this.cursorPosition);

    return copy;
  }

  /* (non-Javadoc)
   * @see android.os.Parcelable#describeContents()
   */
  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * @return the creationTime
   */
  public Long getCreationTime() {
    return creationTime;
  }

  /**
   * @return the draft title
   */
  public String getDraftTitle() {
    // Unboxes modificationTime into a Date, so a note whose modificationTime is null throws
    // NullPointerException here.
    return getDraftTitle(new Date(this.getModificationTime()));
  }

  public static String getDraftTitle(Date date) {
    // A new formatter is made per call with the default locale and time zone. The pattern gives a
    // 15-character stamp (year, month, day, a dash, then 24-hour hours, minutes and seconds),
    // which follows the localized prefix after one space.
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd-HHmmss");
    return CommonUtils.getString(R.string.text_autosave_title_prefix) + " " + simpleDateFormat.format(date);
  }

  /**
   * @return the formulas
   */
  public String getFormulas() {
    return formulas;
  }

  /**
   * @return the id
   */
  public Long getId() {
    return id;
  }

  /**
   * @return the modificationTime
   */
  public Long getModificationTime() {
    return modificationTime;
  }

  /**
   * @return the modifiedTimeInGoogleDrive
   */
  public Long getModifiedTimeInGoogleDrive() {
    return modifiedTimeInGoogleDrive;
  }

  /**
   * @return the title
   */
  public String getTitle() {
    return title;
  }

  /**
   * @return the type
   */
  public CalculationNoteType getType() {
    return type;
  }

  /**
   * TextUtils.equals compares content and treats two nulls as equal. So a null note with null
   * input is unchanged, while null against an empty string counts as a change.
   */
  public boolean isChanged(CharSequence formulas) {
    return !TextUtils.equals(this.formulas, formulas);
  }

  /**
   * @param creationTime the creationTime to set
   */
  public void setCreationTime(Long creationTime) {
    this.creationTime = creationTime;
  }

  /**
   * @param formulas the formulas to set
   */
  public void setFormulas(String formulas) {
    this.formulas = formulas;
  }

  /**
   * @param id the id to set
   */
  public void setId(Long id) {
    this.id = id;
  }

  /**
   * @param modificationTime the modificationTime to set
   */
  public void setModificationTime(Long modificationTime) {
    this.modificationTime = modificationTime;
  }

  /**
   * @param modifiedTimeInGoogleDrive the modifiedTimeInGoogleDrive to set
   */
  public void setModifiedTimeInGoogleDrive(Long modifiedTimeInGoogleDrive) {
    this.modifiedTimeInGoogleDrive = modifiedTimeInGoogleDrive;
  }

  /**
   * @param title the title to set
   */
  public void setTitle(String title) {
    this.title = title;
  }

  /**
   * @return the externalId
   */
  public String getExternalId() {
    return externalId;
  }

  /**
   * @param type the type to set
   */
  public void setType(CalculationNoteType type) {
    this.type = type;
  }

  /**
   * @param externalId the externalId to set
   */
  public void setExternalId(String externalId) {
    this.externalId = externalId;
  }

  /**
   * @return the cursorPosition
   */
  public CursorPosition getCursorPosition() {
    return cursorPosition;
  }

  /**
   * @param cursorPosition the cursorPosition to set
   */
  public void setCursorPosition(CursorPosition cursorPosition) {
    this.cursorPosition = cursorPosition;
  }

  /* (non-Javadoc)
   * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The write order must match the parcel constructor read for read; moving one line shifts
    // every later field.
    dest.writeSerializable(this.id);
    dest.writeSerializable(this.type);
    dest.writeString(this.title);
    dest.writeString(this.formulas);
    dest.writeString(this.externalId);
    dest.writeString(this.cursorPosition.toString());
    dest.writeSerializable(this.creationTime);
    dest.writeSerializable(this.modificationTime);
    dest.writeSerializable(this.modifiedTimeInGoogleDrive);
  }

  /**
   * Passes this object and its runtime class from getClass() to the bridge, writing into a
   * StringWriter whose text is returned. The writer is set to legacy-strict mode, and an
   * IOException is rethrown unchecked as JsonIOException.
   */
  public String toJson() {
    GsonBridge gson = new GsonBridge();
    Class type = getClass();
    StringWriter writer = new StringWriter();
    try {
      if (false) {
        throw (IOException) null;
      }
      JsonWriterBridge jsonWriter = new JsonWriterBridge(writer);
      jsonWriter.j0(gson.g);
      jsonWriter.u = gson.f;
      jsonWriter.k0(Strictness.LEGACY_STRICT);
      jsonWriter.w = false;
      gson.d(this, type, jsonWriter);
    } catch (IOException e) {
      throw new JsonIOException(e);
    }
    return writer.toString();
  }

  /**
   * Null input returns null without parsing. Otherwise the text is read in legacy-strict mode
   * against a CalculationNote type token. Text such as {"title":"a"} 5 then fails with
   * JsonSyntaxException because of the extra 5.
   */
  public static CalculationNote fromJson(String json) {
    GsonBridge gson = new GsonBridge();
    Y4.TypeTokenBridge typeToken = new Y4.TypeTokenBridge<>(CalculationNote.class);
    Object result;
    if (json == null) {
      result = null;
    } else {
      StringReader reader = new StringReader(json);
      Z4.JsonReaderBridge jsonReader = new Z4.JsonReaderBridge(reader);
      jsonReader.z0(Strictness.LEGACY_STRICT);
      result = gson.b(jsonReader, typeToken);
      // reject trailing content after the parsed document
      try {
        if (false) {
          throw (MalformedJsonExceptionBridge) null;
        }
        // The end-of-document check is skipped when the parsed result is null. A malformed tail
        // surfaces as JsonSyntaxException, and a read failure as JsonIOException.
        if (result != null && jsonReader.w0() != JsonToken.END_DOCUMENT) {
          throw new JsonSyntaxException("JSON document was not fully consumed.");
        }
      } catch (MalformedJsonExceptionBridge e) {
        throw new JsonSyntaxException(e);
      } catch (IOException e) {
        throw new JsonIOException(e);
      }
    }
    // Object.class.cast accepts any value, so the real type check is the CalculationNote cast;
    // null passes through.
    return (CalculationNote) Object.class.cast(result);
  }

  /**
   * Reads an already parsed JsonObject through a tree reader instead of text, so no
   * trailing-content check applies; null input returns null.
   */
  public static CalculationNote fromJson(JsonObject jsonElement) {
    GsonBridge gson = new GsonBridge();
    Y4.TypeTokenBridge typeToken = new Y4.TypeTokenBridge<>(CalculationNote.class);
    Object result;
    if (jsonElement == null) {
      result = null;
    } else {
      // The reader's array and counter fields are set to fresh 32-slot arrays and zero before the
      // object is handed to it and the bridge reads the note.
      JsonTreeReaderBridge treeReader = new JsonTreeReaderBridge(JsonTreeReaderBridge.F);
      treeReader.B = new Object[32];
      treeReader.C = 0;
      treeReader.D = new String[32];
      treeReader.E = new int[32];
      treeReader.M0(jsonElement);
      result = gson.b(treeReader, typeToken);
    }
    return (CalculationNote) Object.class.cast(result);
  }

  /**
   * Reads the Long and enum fields with readSerializable, so values written as null come back as
   * null.
   */
  public CalculationNote(Parcel parcel) {
    this.id = (Long) parcel.readSerializable();
    this.type = (CalculationNoteType) parcel.readSerializable();
    this.title = parcel.readString();
    this.formulas = parcel.readString();
    this.externalId = parcel.readString();
    this.cursorPosition = CursorPosition.fromString(parcel.readString());
    this.creationTime = (Long) parcel.readSerializable();
    this.modificationTime = (Long) parcel.readSerializable();
    this.modifiedTimeInGoogleDrive = (Long) parcel.readSerializable();
  }
}
