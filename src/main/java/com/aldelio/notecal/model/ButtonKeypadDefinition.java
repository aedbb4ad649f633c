/*
 * Describes one calculator button keypad as a grid of ButtonDefinition cells indexed by row and
 * column. Each pad also has an id, a display name, an enabled flag, a screen type, an orientation
 * and two column counts. Instances come from the blank constructor, from constructors that take a
 * literal grid, from an Android Parcel, or from a Gson JsonObject. A pad whose id is one of four
 * fixed strings counts as built-in: its grid lives in static templates filled once by the static
 * block, toJson saves only its id and enabled flag, and fromJson rebuilds it by cloning the
 * template for the device's current screen type. Custom pads carry their full grid through JSON
 * and are compared cell by cell in isEquivalent.
 */
package com.aldelio.notecal.model;

import app.util.CommonUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.aldelio.notecal.R;

import java.util.Arrays;

import display.DisplayUtils;

/**
 * The Parcel constructor, describeContents, writeToParcel and CREATOR together let instances be
 * written into and read back from an Android Parcel. The other overrides supply the keypad type,
 * identity, copying, comparison and JSON output for the KeypadDefinition side.
 */
public final class ButtonKeypadDefinition implements KeypadDefinition
{
    /**
     * Shared templates for the built-in pads, one per id and screen type. NUMERIC_PAD, MATH_PAD
     * and HEX_PAD exist in portrait for PHONE, TABLET_7 and TABLET_10, and LANDSCAPE_PAD exists
     * only for the two tablet sizes. All eleven are assigned in the static block at the end of the
     * class. fromJson returns clone() results instead of these objects, so setEnabled on a loaded
     * pad changes the clone's flag and not the template's.
     */
    static final ButtonKeypadDefinition PHONE_NUMERIC_CALCULATOR_PAD;
    static final ButtonKeypadDefinition PHONE_MATH_PAD;
    static final ButtonKeypadDefinition PHONE_HEX_PAD;
    static final ButtonKeypadDefinition TABLET7_NUMERIC_CALCULATOR_PAD;
    static final ButtonKeypadDefinition TABLET7_MATH_PAD;
    static final ButtonKeypadDefinition TABLET7_HEX_PAD;
    static final ButtonKeypadDefinition TABLET10_NUMERIC_CALCULATOR_PAD;
    static final ButtonKeypadDefinition TABLET10_MATH_PAD;
    static final ButtonKeypadDefinition TABLET10_HEX_PAD;
    static final ButtonKeypadDefinition TABLET7_LANDSCAPE_CALCULATOR_PAD;
    static final ButtonKeypadDefinition TABLET10_LANDSCAPE_CALCULATOR_PAD;

    /**
     * Identity of the pad. When it equals NUMERIC_PAD, MATH_PAD, HEX_PAD or LANDSCAPE_PAD the pad
     * is built-in, which changes what getName, toJson and isEquivalent do. It stays null for pads
     * made by the blank constructor or by copy() until setId is called.
     */
    private String id;
    /**
     * User-given label; getName ignores it for built-in ids and returns a string resource instead.
     */
    private String name;
    /**
     * Left at its default false by the blank constructor, and therefore also by clone(). The grid
     * constructors and copy() set it to true, and the Parcel constructor reads it from the stream.
     */
    private boolean enabled;
    private final ScreenType screenType;
    /**
     * The blank and four-argument constructors reject BOTH, and the three-argument constructor
     * fixes LANDSCAPE. The Parcel constructor takes whatever name was written.
     */
    private final KeypadOrientation keypadOrientation;
    /**
     * Fixed at construction, either from the screen type table in the blank constructor or from
     * the length of row 0. setButtonDefinitions and fromJson replace the grid without recomputing
     * it, so actual row lengths can differ from this value.
     */
    private final int columnSize;
    /**
     * Taken from the same tables as columnSize: 3 for 5 or 6 portrait columns, 4 for 7, and 6 for
     * any landscape pad. It is not final; copy, clone and fromJson overwrite the constructor's
     * value with the source pad's value.
     */
    private int primaryColumnSize;
    /**
     * Indexed as [row][column]. The blank and Parcel constructors always make four rows.
     * writeToParcel sends only rows 0 to 3, so a grid with fewer rows throws
     * ArrayIndexOutOfBoundsException there, and rows past index 3 are not sent.
     */
    private ButtonDefinition[][] buttonDefinitions;

    /**
     * Builds an empty pad of four rows whose width depends on screen type and orientation. id and
     * name stay null and enabled stays false until a setter changes them. copy, clone and fromJson
     * all start from this constructor and then replace the grid.
     */
    public ButtonKeypadDefinition(ScreenType screenType, KeypadOrientation orientation)
    {
        this.keypadOrientation = orientation;
        this.screenType = screenType;
        this.buttonDefinitions = new ButtonDefinition[4][];

        // Portrait width per screen type: PHONE gives 5 columns with 3 primary, TABLET_7 gives 6
        // and 3, and TABLET_10 gives 7 and 4. Any other screen type throws
        // IllegalArgumentException, and a null screenType throws NullPointerException from the
        // switch itself.
        if (orientation == KeypadOrientation.PORTRAIT)
        {
            switch (screenType)
            {
                case PHONE:
                    this.columnSize = 5;
                    this.primaryColumnSize = 3;
                    break;
                case TABLET_7:
                    this.columnSize = 6;
                    this.primaryColumnSize = 3;
                    break;
                case TABLET_10:
                    this.columnSize = 7;
                    this.primaryColumnSize = 4;
                    break;
                default:
                    throw new IllegalArgumentException("Unexpected screenType");
            }
        }
        else if (orientation == KeypadOrientation.LANDSCAPE)
        {
            this.columnSize = 10;
            this.primaryColumnSize = 6;
        }
        else
        {
            // Reached for BOTH and also for a null orientation, since both equality checks above
            // fail for null.
            throw new IllegalArgumentException("ButtonKeypadDefinition does not support KeypadOrientation.BOTH");
        }

        // Every cell gets its own new ButtonDefinition, so no cell is null. validate and
        // isEquivalent dereference each cell without a null check.
        for (int i = 0; i < this.buttonDefinitions.length; i++)
        {
            this.buttonDefinitions[i] = new ButtonDefinition[this.columnSize];
            for (int j = 0; j < this.columnSize; j++)
            {
                this.buttonDefinitions[i][j] = new ButtonDefinition();
            }
        }
    }

    /**
     * Wraps a caller-built grid as is, without copying it, so later writes to that array show
     * through this pad. The static block uses this constructor for the nine portrait templates.
     */
    public ButtonKeypadDefinition(String id, ScreenType screenType, KeypadOrientation orientation, ButtonDefinition[][] buttonDefinitions)
    {
        this.id = id;
        this.screenType = screenType;
        this.keypadOrientation = orientation;
        this.buttonDefinitions = buttonDefinitions;
        // The width comes from row 0 only, and the other rows are not checked. An empty outer
        // array throws ArrayIndexOutOfBoundsException here.
        this.columnSize = buttonDefinitions[0].length;
        // In portrait the width must be 5, 6 or 7, and it picks primaryColumnSize as the blank
        // constructor does. The screenType argument is not checked against the width, so a PHONE
        // grid of 7 columns gets 4. Any other width throws IllegalArgumentException, which inside
        // the static block would stop class initialization.
        if (orientation == KeypadOrientation.PORTRAIT)
        {
            switch (this.columnSize)
            {
                case 5:
                    this.primaryColumnSize = 3;
                    break;
                case 6:
                    this.primaryColumnSize = 3;
                    break;
                case 7:
                    this.primaryColumnSize = 4;
                    break;
                default:
                    throw new IllegalArgumentException("Unexpected column size");
            }
        }
        else if (orientation == KeypadOrientation.LANDSCAPE)
        {
            this.primaryColumnSize = 6;
        }
        else
        {
            throw new IllegalArgumentException("ButtonKeypadDefinition does not support KeypadOrientation.BOTH");
        }
        // Pads built from a grid start enabled, unlike pads from the blank constructor.
        this.enabled = true;
    }

    /**
     * Landscape-only form, used for the two LANDSCAPE_PAD templates. The orientation is fixed,
     * primaryColumnSize is 6, and the width is taken from row 0 without a check.
     */
    public ButtonKeypadDefinition(String id, ScreenType screenType, ButtonDefinition[][] buttonDefinitions)
    {
        this.id = id;
        this.keypadOrientation = KeypadOrientation.LANDSCAPE;
        this.buttonDefinitions = buttonDefinitions;
        this.columnSize = buttonDefinitions[0].length;
        this.screenType = screenType;
        this.primaryColumnSize = 6;
        this.enabled = true;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: id, name, enabled byte,
     * primaryColumnSize, screen type name, columnSize, orientation name, then four row arrays.
     * Adding, removing or reordering a field on one side only misaligns every later read.
     */
    public ButtonKeypadDefinition(Parcel src)
    {
        this.id = src.readString();
        this.name = src.readString();
        // The flag travels as one byte, 1 for true and 0 for false; any nonzero byte reads back as
        // true.
        this.enabled = src.readByte() != 0;
        this.primaryColumnSize = src.readInt();
        // Enums travel by name. Enum.valueOf throws IllegalArgumentException for an unknown name
        // and NullPointerException for null, and the same holds for the orientation read below.
        this.screenType = ScreenType.valueOf(src.readString());
        this.columnSize = src.readInt();
        this.keypadOrientation = KeypadOrientation.valueOf(src.readString());
        // Always four rows, matching the four arrays writeToParcel sends.
        this.buttonDefinitions = new ButtonDefinition[4][];
        Parcelable[] array1 = src.readParcelableArray(ButtonDefinition.class.getClassLoader());
        Parcelable[] array2 = src.readParcelableArray(ButtonDefinition.class.getClassLoader());
        Parcelable[] array3 = src.readParcelableArray(ButtonDefinition.class.getClassLoader());
        Parcelable[] array4 = src.readParcelableArray(ButtonDefinition.class.getClassLoader());
        // readParcelableArray yields a Parcelable[], which cannot be cast to ButtonDefinition[].
        // Arrays.copyOf with the target array class builds a ButtonDefinition[] of the same
        // length, and it throws ArrayStoreException if any element is another type.
        this.buttonDefinitions[0] = Arrays.copyOf(array1, array1.length, ButtonDefinition[].class);
        this.buttonDefinitions[1] = Arrays.copyOf(array2, array2.length, ButtonDefinition[].class);
        this.buttonDefinitions[2] = Arrays.copyOf(array3, array3.length, ButtonDefinition[].class);
        this.buttonDefinitions[3] = Arrays.copyOf(array4, array4.length, ButtonDefinition[].class);
    }

    @Override
    public int describeContents()
    {
        // Zero means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    /**
     * Must stay in step with the Parcel constructor field for field. A null screenType or
     * keypadOrientation throws NullPointerException on name().
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeByte((byte) (this.enabled ? 1 : 0));
        dest.writeInt(this.primaryColumnSize);
        dest.writeString(this.screenType.name());
        dest.writeInt(this.columnSize);
        dest.writeString(this.keypadOrientation.name());
        // Each row goes out as its own array, so the reader rebuilds each row with its own length.
        // flags is passed on to every ButtonDefinition.
        dest.writeParcelableArray(this.buttonDefinitions[0], flags);
        dest.writeParcelableArray(this.buttonDefinitions[1], flags);
        dest.writeParcelableArray(this.buttonDefinitions[2], flags);
        dest.writeParcelableArray(this.buttonDefinitions[3], flags);
    }

    @Override
    public KeypadType getKeypadType()
    {
        // Matches the keypadType value that toJson writes for every pad of this class.
        return KeypadType.BUTTON_PAD;
    }

    /**
     * Returns this for chaining. Setting one of the four built-in ids makes the pad built-in,
     * after which toJson drops its grid.
     */
    public ButtonKeypadDefinition setId(String id)
    {
        this.id = id;
        return this;
    }

    @Override
    public String getId()
    {
        return this.id;
    }

    public ButtonKeypadDefinition setName(String name)
    {
        this.name = name;
        return this;
    }

    /**
     * Built-in ids map to localized string resources through CommonUtils.getString, so a built-in
     * pad shows the same label whatever its name field holds. For example, id HEX_PAD with name
     * "Mine" returns the hex pad resource string. Other ids return name, which may be null.
     */
    @Override
    public String getName()
    {
        if (this.isBuiltin())
        {
            if ("NUMERIC_PAD".equals(this.id))
            {
                return CommonUtils.getString(R.string.custom_keypad_name_numeric_pad);
            }
            else if ("MATH_PAD".equals(this.id))
            {
                return CommonUtils.getString(R.string.custom_keypad_name_math_pad);
            }
            else if ("HEX_PAD".equals(this.id))
            {
                return CommonUtils.getString(R.string.custom_keypad_name_hex_pad);
            }
            else if ("LANDSCAPE_PAD".equals(this.id))
            {
                return CommonUtils.getString(R.string.custom_keypad_name_landscape_pad);
            }
        }

        return this.name;
    }

    /**
     * Returns this, so fromJson can chain it directly onto clone().
     */
    @Override
    public ButtonKeypadDefinition setEnabled(boolean enabled)
    {
        this.enabled = enabled;
        return this;
    }

    @Override
    public boolean isEnabled()
    {
        return this.enabled;
    }

    @Override
    public KeypadOrientation getKeypadOrientation()
    {
        return this.keypadOrientation;
    }

    public int getColumnSize()
    {
        return columnSize;
    }

    public int getPrimaryColumnSize()
    {
        return primaryColumnSize;
    }

    public ScreenType getScreenType()
    {
        return screenType;
    }

    /**
     * No range check is made. copy, clone and fromJson use this to carry over the source value
     * after the constructor has set its own.
     */
    public void setPrimaryColumnSize(int primaryColumnSize)
    {
        this.primaryColumnSize = primaryColumnSize;
    }

    /**
     * Swaps the grid reference without copying it, checking its shape or updating columnSize.
     */
    public void setButtonDefinitions(ButtonDefinition[][] buttonDefinitions)
    {
        this.buttonDefinitions = buttonDefinitions;
    }

    /**
     * Returns the stored row array itself, so writes to its cells change this pad. A row outside
     * the grid throws ArrayIndexOutOfBoundsException, which isEquivalent relies on catching.
     */
    public ButtonDefinition[] getKeypadButtonDefinitions(int row)
    {
        return this.buttonDefinitions[row];
    }

    /**
     * Scans rows top to bottom and cells left to right, and returns false at the first cell whose
     * main action is null. An empty grid returns true, and a null row or cell throws
     * NullPointerException.
     */
    public boolean validate()
    {
        for (ButtonDefinition[] defs : this.buttonDefinitions)
        {
            for (ButtonDefinition def : defs)
            {
                if (def.getMainAction() == null)
                {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean isBuiltin()
    {
        return isBuiltin(this.id);
    }

    /**
     * Makes a custom pad from this one. It keeps the screen type, orientation and
     * primaryColumnSize and clones each cell, but leaves id and name null and forces enabled to
     * true. A copy of a built-in therefore stops being built-in: getName returns null until
     * setName is called, and toJson writes its whole grid.
     */
    @Override
    public KeypadDefinition copy()
    {
        // The blank constructor sets columnSize from its table for this screen type and
        // orientation, and it throws for combinations it does not support. Its default grid is
        // then discarded by setButtonDefinitions.
        ButtonKeypadDefinition def = new ButtonKeypadDefinition(this.screenType, this.keypadOrientation);
        def.setEnabled(true);
        def.setPrimaryColumnSize(this.primaryColumnSize);
        // Each new row is sized from this pad's own row, so the copy keeps the source shape even
        // when it differs from columnSize.
        ButtonDefinition[][] defs = new ButtonDefinition[this.buttonDefinitions.length][];
        for (int i = 0; i < this.buttonDefinitions.length; i++)
        {
            defs[i] = new ButtonDefinition[this.buttonDefinitions[i].length];
            for (int j = 0; j < this.buttonDefinitions[i].length; j++)
            {
                defs[i][j] = this.buttonDefinitions[i][j].clone();
            }
        }
        def.setButtonDefinitions(defs);
        return def;
    }

    /**
     * Built the same way as copy() but keeps id and name, so a clone of a template stays built-in.
     * enabled is not copied and stays false from the blank constructor, which is why every
     * fromJson branch chains setEnabled. It goes through a constructor rather than super.clone(),
     * so the final fields are assigned there; the annotation silences the warning about that.
     */
    @Override
    @SuppressWarnings("CloneDoesntCallSuperClone")
    public ButtonKeypadDefinition clone()
    {
        ButtonKeypadDefinition def = new ButtonKeypadDefinition(this.screenType, this.keypadOrientation);
        def.setId(this.id);
        def.setName(this.name);
        def.setPrimaryColumnSize(this.primaryColumnSize);
        ButtonDefinition[][] defs = new ButtonDefinition[this.buttonDefinitions.length][];
        for (int i = 0; i < this.buttonDefinitions.length; i++)
        {
            defs[i] = new ButtonDefinition[this.buttonDefinitions[i].length];
            for (int j = 0; j < this.buttonDefinitions[i].length; j++)
            {
                defs[i][j] = this.buttonDefinitions[i][j].clone();
            }
        }
        def.setButtonDefinitions(defs);
        return def;
    }

    /**
     * Checks run in order: class, orientation, then built-in status. Two built-ins are equivalent
     * exactly when their ids match, whatever their screen types or grids, so the PHONE and
     * TABLET_10 NUMERIC_PAD templates count as equivalent. A null argument fails the instanceof
     * test and gives false.
     */
    @Override
    public boolean isEquivalent(KeypadDefinition def)
    {
        if (!(def instanceof ButtonKeypadDefinition))
        {
            return false;
        }
        else if (this.keypadOrientation != ((ButtonKeypadDefinition) def).keypadOrientation)
        {
            return false;
        }
        else if (this.isBuiltin() != def.isBuiltin())
        {
            return false;
        }

        if (this.isBuiltin())
        {
            return TextUtils.equals(this.getId(), def.getId());
        }

        // Custom pads must also share screen type and primaryColumnSize. id, name and enabled are
        // not compared here.
        ButtonKeypadDefinition casted = (ButtonKeypadDefinition) def;
        if (this.screenType != casted.screenType)
        {
            return false;
        }
        else if (this.primaryColumnSize != casted.primaryColumnSize)
        {
            return false;
        }

        // Walks this pad's shape and compares each cell with ButtonDefinition.isEquivalent. If the
        // other grid has fewer rows or a shorter row, the resulting ArrayIndexOutOfBoundsException
        // is caught and gives false. Extra rows or cells in the other grid are never visited, so
        // they do not affect the result. A null cell in this pad also ends in false through the
        // catch.
        try
        {
            for (int i = 0; i < this.buttonDefinitions.length; i++)
            {
                for (int j = 0; j < this.buttonDefinitions[i].length; j++)
                {
                    if (!this.getKeypadButtonDefinitions(i)[j].isEquivalent(casted.getKeypadButtonDefinitions(i)[j]))
                    {
                        return false;
                    }
                }
            }
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * Stricter than isEquivalent: id, name and primaryColumnSize must match first, compared
     * null-safely with TextUtils.equals. For built-ins this adds the name and primaryColumnSize
     * checks that isEquivalent skips. enabled is still not compared, and a null argument throws
     * NullPointerException at def.id.
     */
    public boolean isEqual(ButtonKeypadDefinition def)
    {
        if (!TextUtils.equals(this.id, def.id))
        {
            return false;
        }
        else if (!TextUtils.equals(this.name, def.name))
        {
            return false;
        }
        else if (this.primaryColumnSize != def.primaryColumnSize)
        {
            return false;
        }

        return this.isEquivalent(def);
    }

    /**
     * A built-in pad writes only keypadType, id and enabled, since fromJson rebuilds it from the
     * templates. For example, a disabled MATH_PAD becomes
     * {"keypadType":"BUTTON_PAD","id":"MATH_PAD","enabled":false}. Custom pads add name,
     * primaryColumnSize, screenType, keypadOrientation and the grid. columnSize is never written;
     * fromJson derives it again from the constructor table.
     */
    @Override
    public JsonObject toJson()
    {
        JsonObject json = new JsonObject();
        json.addProperty("keypadType", KeypadType.BUTTON_PAD.name());
        // A null or empty id is left out of the object.
        if (!TextUtils.isEmpty(this.id))
        {
            json.addProperty("id", this.id);
        }
        json.addProperty("enabled", this.enabled);
        // Built-in pads stop here; the remaining keys are written only for custom pads.
        if (!this.isBuiltin())
        {
            // A null or empty name is left out of the object.
            if (!TextUtils.isEmpty(this.name))
            {
                json.addProperty("name", this.name);
            }
            json.addProperty("primaryColumnSize", this.primaryColumnSize);
            json.addProperty("screenType", this.screenType.name());
            json.addProperty("keypadOrientation", this.keypadOrientation.name());
            // Rows become an array of arrays in grid order, with each cell serialized by
            // ButtonDefinition.toJson. fromJson reads it back with the same nesting.
            JsonArray trs = new JsonArray();
            for (ButtonDefinition[] tr : this.buttonDefinitions)
            {
                JsonArray tds = new JsonArray();
                for (ButtonDefinition td : tr)
                {
                    tds.add(td.toJson());
                }
                trs.add(tds);
            }
            json.add("definitions", trs);
        }
        return json;
    }

    /**
     * Rebuilds a pad saved by toJson for the device the Activity runs on. It returns null when a
     * built-in id has no template for this screen type, or when a custom pad was saved for another
     * screen type, so callers must handle null. Malformed custom entries throw instead of
     * returning null.
     */
    public static ButtonKeypadDefinition fromJson(Activity context, JsonObject jsonElement)
    {
        String id = CommonUtils.getStringOrNull(jsonElement, "id");
        // Boolean.TRUE is the fallback value handed to the helper for the enabled flag.
        boolean enabled = CommonUtils.getBooleanOrDefault(jsonElement, "enabled", Boolean.TRUE);

        // The screen type comes from the current device, not from the JSON. Built-ins take the
        // template for this device, and a custom pad's stored screenType is only compared against
        // it.
        ScreenType screenType = DisplayUtils.getScreenType(context);
        if (isBuiltin(id))
        {
            // Builtin button keypad
            ButtonKeypadDefinition builtinButtonKeypad = null;
            // PHONE has no LANDSCAPE_PAD case, so that id on a phone leaves the result null, and a
            // screen type with no case also returns null. Each match clones the template and
            // applies the saved enabled flag, which clone() would otherwise leave false.
            switch (screenType)
            {
                case PHONE:
                    if ("NUMERIC_PAD".equals(id))
                    {
                        builtinButtonKeypad = PHONE_NUMERIC_CALCULATOR_PAD.clone().setEnabled(enabled);
                    }
                    else if ("MATH_PAD".equals(id))
                    {
                        builtinButtonKeypad = PHONE_MATH_PAD.clone().setEnabled(enabled);
                    }
                    else if ("HEX_PAD".equals(id))
                    {
                        builtinButtonKeypad = PHONE_HEX_PAD.clone().setEnabled(enabled);
                    }
                    break;
                case TABLET_7:
                    if ("NUMERIC_PAD".equals(id))
                    {
                        builtinButtonKeypad = TABLET7_NUMERIC_CALCULATOR_PAD.clone().setEnabled(enabled);
                    }
                    else if ("MATH_PAD".equals(id))
                    {
                        builtinButtonKeypad = TABLET7_MATH_PAD.clone().setEnabled(enabled);
                    }
                    else if ("HEX_PAD".equals(id))
                    {
                        builtinButtonKeypad = TABLET7_HEX_PAD.clone().setEnabled(enabled);
                    }
                    else if ("LANDSCAPE_PAD".equals(id))
                    {
                        builtinButtonKeypad = TABLET7_LANDSCAPE_CALCULATOR_PAD.clone().setEnabled(enabled);
                    }
                    break;
                case TABLET_10:
                    if ("NUMERIC_PAD".equals(id))
                    {
                        builtinButtonKeypad = TABLET10_NUMERIC_CALCULATOR_PAD.clone().setEnabled(enabled);
                    }
                    else if ("MATH_PAD".equals(id))
                    {
                        builtinButtonKeypad = TABLET10_MATH_PAD.clone().setEnabled(enabled);
                    }
                    else if ("HEX_PAD".equals(id))
                    {
                        builtinButtonKeypad = TABLET10_HEX_PAD.clone().setEnabled(enabled);
                    }
                    else if ("LANDSCAPE_PAD".equals(id))
                    {
                        builtinButtonKeypad = TABLET10_LANDSCAPE_CALCULATOR_PAD.clone().setEnabled(enabled);
                    }
                    break;
            }
            return builtinButtonKeypad;
        }
        else if (screenType != ScreenType.valueOf(CommonUtils.getStringOrNull(jsonElement, "screenType")))
        {
            // Incompatible custom keypad
            return null;
        }

        KeypadOrientation keypadOrientation;
        // Entries saved without keypadOrientation are read as PORTRAIT. A stored BOTH passes
        // valueOf but then makes the constructor below throw IllegalArgumentException.
        if (jsonElement.has("keypadOrientation"))
        {
            keypadOrientation = KeypadOrientation.valueOf(CommonUtils.getStringOrNull(jsonElement, "keypadOrientation"));
        }
        else
        {
            keypadOrientation = KeypadOrientation.PORTRAIT;
        }

        // Gives columnSize from the table: for example 10 for any landscape pad, or 6 for a
        // TABLET_7 portrait pad. The four-row default grid it builds is replaced below.
        ButtonKeypadDefinition keypadDefinition = new ButtonKeypadDefinition(screenType, keypadOrientation);
        keypadDefinition.setId(id);
        keypadDefinition.setName(CommonUtils.getStringOrNull(jsonElement, "name"));
        keypadDefinition.setEnabled(enabled);
        // Overwrites the constructor's table value with the stored one, read through
        // getIntegerOrZero.
        keypadDefinition.primaryColumnSize = CommonUtils.getIntegerOrZero(jsonElement, "primaryColumnSize");

        // Gson returns null for an absent member, so a custom entry without definitions throws
        // NullPointerException at size(). A value that is not an array throws ClassCastException.
        JsonArray rowsJson = jsonElement.getAsJsonArray("definitions");
        // The grid takes the row and cell counts stored in the JSON, not four rows or columnSize,
        // so a saved pad keeps its own shape.
        keypadDefinition.buttonDefinitions = new ButtonDefinition[rowsJson.size()][];

        for (int i = 0; i < rowsJson.size(); i++)
        {
            JsonArray colsJsonArray = rowsJson.get(i).getAsJsonArray();
            keypadDefinition.buttonDefinitions[i] = new ButtonDefinition[colsJsonArray.size()];
            for (int j = 0; j < colsJsonArray.size(); j++)
            {
                // Each row must be a JSON array and each cell a JSON object; otherwise Gson's
                // getAsJsonArray or getAsJsonObject throws IllegalStateException.
                // ButtonDefinition.fromJson then builds the cell.
                keypadDefinition.buttonDefinitions[i][j] = ButtonDefinition.fromJson(colsJsonArray.get(j).getAsJsonObject());
            }
        }

        return keypadDefinition;
    }

    public static boolean isBuiltin(String id)
    {
        // Exact, case-sensitive match against the four ids. null matches none, because equals is
        // called on the literals.
        return "NUMERIC_PAD".equals(id) || "MATH_PAD".equals(id) || "HEX_PAD".equals(id) || "LANDSCAPE_PAD".equals(id);
    }

    /**
     * Android reads this public static field to rebuild instances from a Parcel. It delegates to
     * the Parcel constructor, and newArray supplies typed arrays for Parcel array reads.
     */
    public static final Parcelable.Creator<ButtonKeypadDefinition> CREATOR = new Parcelable.Creator<ButtonKeypadDefinition>()
    {
        public ButtonKeypadDefinition createFromParcel(Parcel in)
        {
            return new ButtonKeypadDefinition(in);
        }

        public ButtonKeypadDefinition[] newArray(int size)
        {
            return new ButtonKeypadDefinition[size];
        }
    };

    /**
     * Runs once when the class is first initialized and fills the eleven templates. The portrait
     * ones go through the four-argument constructor, whose width check runs on row 0: five cells
     * give primaryColumnSize 3 for PHONE, six give 3 for TABLET_7, and seven give 4 for TABLET_10.
     * Changing row 0 to any other portrait width throws IllegalArgumentException and class
     * initialization fails. Rows after row 0 are not measured, so their widths are not checked.
     */
    static
    {
        // Phone numeric pad: four rows of five cells, giving columnSize 5 and primaryColumnSize 3.
        // The same NUMERIC_PAD id is used for all three screen types, and fromJson picks the one
        // matching the device.
        PHONE_NUMERIC_CALCULATOR_PAD = new ButtonKeypadDefinition(
                "NUMERIC_PAD",
                ScreenType.PHONE,
                KeypadOrientation.PORTRAIT,
                new ButtonDefinition[][]
                        {
                                {   // FIRST LINE
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_7),
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_8),
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_9),
                                        new ButtonDefinition(StaticButtonAction.COMMAND_BACKSPACE, StaticButtonAction.COMMAND_CLEAR_ALL, StaticButtonAction.COMMAND_CLEAR_LINE),
                                        new ButtonDefinition(StaticButtonAction.COMMAND_RETURN, LineReferenceButtonAction.INSTANCE, StaticButtonAction.OPERATOR_ASSIGNMENT),
                                },
                                {   // SECOND LINE
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_4),
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_5),
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_6),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_MULTIPLY, StaticButtonAction.STATEMENT_OPEN_PARENTHESIS, StaticButtonAction.STATEMENT_CLOSE_PARENTHESIS),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_DIVIDE, StaticButtonAction.OPERATOR_PERCENT, StaticButtonAction.OPERATOR_MOD),
                                },
                                {   // THIRD LINE
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_1),
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_2),
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_3),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_PLUS, StaticButtonAction.COMMAND_SUBTOTAL),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_MINUS, StaticButtonAction.COMMAND_ANS),
                                },
                                {   // FOURTH LINE
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_0),
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_00),
                                        new ButtonDefinition(DecimalPointButtonAction.INSTANCE, ArgumentSeparatorButtonAction.INSTANCE),
                                        new ButtonDefinition(StaticButtonAction.COMMAND_MOVE_PREV, StaticButtonAction.COMMAND_MOVE_FIRST, StaticButtonAction.COMMAND_SELECT_FIRST),
                                        new ButtonDefinition(StaticButtonAction.COMMAND_MOVE_NEXT, StaticButtonAction.COMMAND_MOVE_LAST, StaticButtonAction.COMMAND_SELECT_LAST),
                                },
                        }
        );

        // Same five-column shape as the phone numeric pad, with function cells in place of digits.
        // The backspace and return cells in row 0 and the cursor movement cells at the end of row
        // 3 sit in the same positions as on that pad.
        PHONE_MATH_PAD= new ButtonKeypadDefinition(
                "MATH_PAD",
                ScreenType.PHONE,
                KeypadOrientation.PORTRAIT,
                new ButtonDefinition[][]
                        {
                                {   // FIRST LINE
                                        new ButtonDefinition(StaticButtonAction.FUNCTION_SIN, StaticButtonAction.FUNCTION_ASIN, StaticButtonAction.FUNCTION_SINH),
                                        new ButtonDefinition(StaticButtonAction.FUNCTION_COS, StaticButtonAction.FUNCTION_ACOS, StaticButtonAction.FUNCTION_COSH),
                                        new ButtonDefinition(StaticButtonAction.FUNCTION_TAN, StaticButtonAction.FUNCTION_ATAN, StaticButtonAction.FUNCTION_TANH),
                                        new ButtonDefinition(StaticButtonAction.COMMAND_BACKSPACE, StaticButtonAction.COMMAND_CLEAR_ALL, StaticButtonAction.COMMAND_CLEAR_LINE),
                                        new ButtonDefinition(StaticButtonAction.COMMAND_RETURN, LineReferenceButtonAction.INSTANCE, StaticButtonAction.OPERATOR_ASSIGNMENT),
                                },
                                {   // SECOND LINE
                                        new ButtonDefinition(StaticButtonAction.FUNCTION_LOG10, StaticButtonAction.FUNCTION_LOG2, StaticButtonAction.FUNCTION_LN),
                                        new ButtonDefinition(StaticButtonAction.FUNCTION_EXP),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_MOD),
                                        new ButtonDefinition(StaticButtonAction.STATEMENT_OPEN_PARENTHESIS),
                                        new ButtonDefinition(StaticButtonAction.STATEMENT_CLOSE_PARENTHESIS),
                                },
                                {   // THIRD LINE
                                        new ButtonDefinition(StaticButtonAction.FUNCTION_ROUND, StaticButtonAction.FUNCTION_ROUND_HALF_UP),
                                        new ButtonDefinition(StaticButtonAction.FUNCTION_CEIL, StaticButtonAction.FUNCTION_ROUND_UP),
                                        new ButtonDefinition(StaticButtonAction.FUNCTION_FLOOR, StaticButtonAction.FUNCTION_ROUND_DOWN),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_FACTORIAL, StaticButtonAction.OPERATOR_PERMUTATION, StaticButtonAction.OPERATOR_COMBINATION),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_POWER, StaticButtonAction.OPERATOR_SQUARE, StaticButtonAction.OPERATOR_CUBE),
                                },
                                {   // FOURTH LINE
                                        new ButtonDefinition(StaticButtonAction.FUNCTION_ABS),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_SQRT_ROOT, StaticButtonAction.FUNCTION_CBRT),
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_PI),
                                        new ButtonDefinition(StaticButtonAction.COMMAND_MOVE_PREV, StaticButtonAction.COMMAND_MOVE_FIRST, StaticButtonAction.COMMAND_SELECT_FIRST),
                                        new ButtonDefinition(StaticButtonAction.COMMAND_MOVE_NEXT, StaticButtonAction.COMMAND_MOVE_LAST, StaticButtonAction.COMMAND_SELECT_LAST),
                                },
                        }
        );

        // Phone hex pad, also five cells per row. Unlike the other phone pads, its row 3 ends with
        // HEX and BIN operator cells rather than cursor movement cells.
        PHONE_HEX_PAD= new ButtonKeypadDefinition(
                "HEX_PAD",
                ScreenType.PHONE,
                KeypadOrientation.PORTRAIT,
                new ButtonDefinition[][]
                        {
                                {   // FIRST LINE
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_A),
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_B),
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_C),
                                        new ButtonDefinition(StaticButtonAction.COMMAND_BACKSPACE, StaticButtonAction.COMMAND_CLEAR_ALL, StaticButtonAction.COMMAND_CLEAR_LINE),
                                        new ButtonDefinition(StaticButtonAction.COMMAND_RETURN, LineReferenceButtonAction.INSTANCE, StaticButtonAction.OPERATOR_ASSIGNMENT),
                                },
                                {   // SECOND LINE
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_D),
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_E),
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_F),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_MULTIPLY),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_DIVIDE),
                                },
                                {   // THIRD LINE
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_AND),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_OR),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_NOT),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_PLUS),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_MINUS),
                                },
                                {   // FOURTH LINE
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_XOR),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_SHIFT_LEFT),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_SHIFT_RIGHT),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_HEX),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_BIN),
                                },
                        }
        );

        // Tablet 7 numeric pad: six cells per row gives primaryColumnSize 3, one column wider than
        // the phone version. Its return cell has no line-reference alternative;
        // LineReferenceButtonAction gets its own cell in row 2 instead.
        TABLET7_NUMERIC_CALCULATOR_PAD = new ButtonKeypadDefinition(
                "NUMERIC_PAD",
                ScreenType.TABLET_7,
                KeypadOrientation.PORTRAIT,
                new ButtonDefinition[][]
                        {
                                {   // FIRST LINE
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_7),
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_8),
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_9),
                                        new ButtonDefinition(StaticButtonAction.STATEMENT_OPEN_PARENTHESIS),
                                        new ButtonDefinition(StaticButtonAction.COMMAND_BACKSPACE, StaticButtonAction.COMMAND_CLEAR_ALL, StaticButtonAction.COMMAND_CLEAR_LINE),
                                        new ButtonDefinition(StaticButtonAction.COMMAND_RETURN, StaticButtonAction.OPERATOR_ASSIGNMENT),
                                },
                                {   // SECOND LINE
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_4),
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_5),
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_6),
                                        new ButtonDefinition(StaticButtonAction.STATEMENT_CLOSE_PARENTHESIS),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_MULTIPLY),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_DIVIDE, StaticButtonAction.OPERATOR_MOD),
                                },
                                {   // THIRD LINE
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_1),
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_2),
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_3),
                                        new ButtonDefinition(LineReferenceButtonAction.INSTANCE),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_PLUS, StaticButtonAction.COMMAND_SUBTOTAL),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_MINUS, StaticButtonAction.COMMAND_ANS),
                                },
                                {   // FOURTH LINE
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_0),
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_00),
                                        new ButtonDefinition(DecimalPointButtonAction.INSTANCE, ArgumentSeparatorButtonAction.INSTANCE),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_PERCENT),
                                        new ButtonDefinition(StaticButtonAction.COMMAND_MOVE_PREV, StaticButtonAction.COMMAND_MOVE_FIRST, StaticButtonAction.COMMAND_SELECT_FIRST),
                                        new ButtonDefinition(StaticButtonAction.COMMAND_MOVE_NEXT, StaticButtonAction.COMMAND_MOVE_LAST, StaticButtonAction.COMMAND_SELECT_LAST),
                                },
                        }
        );

        // Tablet 7 math pad, six cells per row. Unlike the tablet 7 numeric pad, its return cell
        // keeps LineReferenceButtonAction as a second action.
        TABLET7_MATH_PAD= new ButtonKeypadDefinition(
                "MATH_PAD",
                ScreenType.TABLET_7,
                KeypadOrientation.PORTRAIT,
                new ButtonDefinition[][]
                        {
                                {   // FIRST LINE
                                        new ButtonDefinition(StaticButtonAction.FUNCTION_SIN, StaticButtonAction.FUNCTION_ASIN, StaticButtonAction.FUNCTION_SINH),
                                        new ButtonDefinition(StaticButtonAction.FUNCTION_COS, StaticButtonAction.FUNCTION_ACOS, StaticButtonAction.FUNCTION_COSH),
                                        new ButtonDefinition(StaticButtonAction.FUNCTION_TAN, StaticButtonAction.FUNCTION_ATAN, StaticButtonAction.FUNCTION_TANH),
                                        new ButtonDefinition(StaticButtonAction.STATEMENT_OPEN_PARENTHESIS),
                                        new ButtonDefinition(StaticButtonAction.COMMAND_BACKSPACE, StaticButtonAction.COMMAND_CLEAR_ALL, StaticButtonAction.COMMAND_CLEAR_LINE),
                                        new ButtonDefinition(StaticButtonAction.COMMAND_RETURN, LineReferenceButtonAction.INSTANCE, StaticButtonAction.OPERATOR_ASSIGNMENT),
                                },
                                {   // SECOND LINE
                                        new ButtonDefinition(StaticButtonAction.FUNCTION_LOG10, StaticButtonAction.FUNCTION_LOG2, StaticButtonAction.FUNCTION_LN),
                                        new ButtonDefinition(StaticButtonAction.FUNCTION_EXP),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_MOD),
                                        new ButtonDefinition(StaticButtonAction.STATEMENT_CLOSE_PARENTHESIS),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_MULTIPLY),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_DIVIDE),
                                },
                                {   // THIRD LINE
                                        new ButtonDefinition(StaticButtonAction.FUNCTION_ROUND, StaticButtonAction.FUNCTION_ROUND_HALF_UP),
                                        new ButtonDefinition(StaticButtonAction.FUNCTION_CEIL, StaticButtonAction.FUNCTION_ROUND_UP),
                                        new ButtonDefinition(StaticButtonAction.FUNCTION_FLOOR, StaticButtonAction.FUNCTION_ROUND_DOWN),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_FACTORIAL, StaticButtonAction.OPERATOR_PERMUTATION, StaticButtonAction.OPERATOR_COMBINATION),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_PLUS),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_MINUS),
                                },
                                {   // FOURTH LINE
                                        new ButtonDefinition(StaticButtonAction.FUNCTION_ABS),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_SQRT_ROOT, StaticButtonAction.FUNCTION_CBRT),
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_PI),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_POWER, StaticButtonAction.OPERATOR_SQUARE, StaticButtonAction.OPERATOR_CUBE),
                                        new ButtonDefinition(StaticButtonAction.COMMAND_MOVE_PREV, StaticButtonAction.COMMAND_MOVE_FIRST, StaticButtonAction.COMMAND_SELECT_FIRST),
                                        new ButtonDefinition(StaticButtonAction.COMMAND_MOVE_NEXT, StaticButtonAction.COMMAND_MOVE_LAST, StaticButtonAction.COMMAND_SELECT_LAST),
                                },
                        }
        );

        // Tablet 7 hex pad, six cells per row. As on the tablet 7 numeric and math pads, row 3
        // ends with the cursor movement cells.
        TABLET7_HEX_PAD= new ButtonKeypadDefinition(
                "HEX_PAD",
                ScreenType.TABLET_7,
                KeypadOrientation.PORTRAIT,
                new ButtonDefinition[][]
                        {
                                {   // FIRST LINE
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_A),
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_B),
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_C),
                                        new ButtonDefinition(StaticButtonAction.STATEMENT_OPEN_PARENTHESIS),
                                        new ButtonDefinition(StaticButtonAction.COMMAND_BACKSPACE, StaticButtonAction.COMMAND_CLEAR_ALL, StaticButtonAction.COMMAND_CLEAR_LINE),
                                        new ButtonDefinition(StaticButtonAction.COMMAND_RETURN, LineReferenceButtonAction.INSTANCE, StaticButtonAction.OPERATOR_ASSIGNMENT),
                                },
                                {   // SECOND LINE
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_D),
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_E),
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_F),
                                        new ButtonDefinition(StaticButtonAction.STATEMENT_CLOSE_PARENTHESIS),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_MULTIPLY),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_DIVIDE),
                                },
                                {   // THIRD LINE
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_AND),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_OR),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_NOT),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_HEX),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_PLUS),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_MINUS),
                                },
                                {   // FOURTH LINE
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_XOR),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_SHIFT_LEFT),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_SHIFT_RIGHT),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_BIN),
                                        new ButtonDefinition(StaticButtonAction.COMMAND_MOVE_PREV, StaticButtonAction.COMMAND_MOVE_FIRST, StaticButtonAction.COMMAND_SELECT_FIRST),
                                        new ButtonDefinition(StaticButtonAction.COMMAND_MOVE_NEXT, StaticButtonAction.COMMAND_MOVE_LAST, StaticButtonAction.COMMAND_SELECT_LAST),
                                },
                        }
        );

        // Tablet 10 numeric pad: seven cells per row, so the constructor picks primaryColumnSize
        // 4.
        TABLET10_NUMERIC_CALCULATOR_PAD = new ButtonKeypadDefinition(
                "NUMERIC_PAD",
                ScreenType.TABLET_10,
                KeypadOrientation.PORTRAIT,
                new ButtonDefinition[][]
                        {
                                {   // FIRST LINE
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_7),
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_8),
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_9),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_SQRT_ROOT),
                                        new ButtonDefinition(StaticButtonAction.STATEMENT_OPEN_PARENTHESIS),
                                        new ButtonDefinition(StaticButtonAction.COMMAND_BACKSPACE, StaticButtonAction.COMMAND_CLEAR_ALL, StaticButtonAction.COMMAND_CLEAR_LINE),
                                        new ButtonDefinition(StaticButtonAction.COMMAND_RETURN, StaticButtonAction.OPERATOR_ASSIGNMENT),
                                },
                                {   // SECOND LINE
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_4),
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_5),
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_6),
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_PI),
                                        new ButtonDefinition(StaticButtonAction.STATEMENT_CLOSE_PARENTHESIS),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_MULTIPLY),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_DIVIDE, StaticButtonAction.OPERATOR_MOD),
                                },
                                {   // THIRD LINE
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_1),
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_2),
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_3),
                                        new ButtonDefinition(LineReferenceButtonAction.INSTANCE),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_FACTORIAL, StaticButtonAction.OPERATOR_PERMUTATION, StaticButtonAction.OPERATOR_COMBINATION),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_PLUS, StaticButtonAction.COMMAND_SUBTOTAL),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_MINUS, StaticButtonAction.COMMAND_ANS),
                                },
                                {   // FOURTH LINE
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_0),
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_00),
                                        new ButtonDefinition(DecimalPointButtonAction.INSTANCE, ArgumentSeparatorButtonAction.INSTANCE),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_PERCENT),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_POWER, StaticButtonAction.OPERATOR_SQUARE, StaticButtonAction.OPERATOR_CUBE),
                                        new ButtonDefinition(StaticButtonAction.COMMAND_MOVE_PREV, StaticButtonAction.COMMAND_MOVE_FIRST, StaticButtonAction.COMMAND_SELECT_FIRST),
                                        new ButtonDefinition(StaticButtonAction.COMMAND_MOVE_NEXT, StaticButtonAction.COMMAND_MOVE_LAST, StaticButtonAction.COMMAND_SELECT_LAST),
                                },
                        }
        );

        // Tablet 10 math pad, seven cells per row. PERMUTATION, COMBINATION and FACTORIAL each get
        // a cell of their own here, where the smaller math pads share one cell among them;
        // SQRT_ROOT and CBRT are also split into two cells.
        TABLET10_MATH_PAD = new ButtonKeypadDefinition(
                "MATH_PAD",
                ScreenType.TABLET_10,
                KeypadOrientation.PORTRAIT,
                new ButtonDefinition[][]
                        {
                                {   // FIRST LINE
                                        new ButtonDefinition(StaticButtonAction.FUNCTION_SIN, StaticButtonAction.FUNCTION_ASIN, StaticButtonAction.FUNCTION_SINH),
                                        new ButtonDefinition(StaticButtonAction.FUNCTION_COS, StaticButtonAction.FUNCTION_ACOS, StaticButtonAction.FUNCTION_COSH),
                                        new ButtonDefinition(StaticButtonAction.FUNCTION_TAN, StaticButtonAction.FUNCTION_ATAN, StaticButtonAction.FUNCTION_TANH),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_PERMUTATION),
                                        new ButtonDefinition(StaticButtonAction.STATEMENT_OPEN_PARENTHESIS),
                                        new ButtonDefinition(StaticButtonAction.COMMAND_BACKSPACE, StaticButtonAction.COMMAND_CLEAR_ALL, StaticButtonAction.COMMAND_CLEAR_LINE),
                                        new ButtonDefinition(StaticButtonAction.COMMAND_RETURN, StaticButtonAction.OPERATOR_ASSIGNMENT),
                                },
                                {   // SECOND LINE
                                        new ButtonDefinition(StaticButtonAction.FUNCTION_LOG10, StaticButtonAction.FUNCTION_LOG2, StaticButtonAction.FUNCTION_LN),
                                        new ButtonDefinition(StaticButtonAction.FUNCTION_EXP),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_MOD),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_COMBINATION),
                                        new ButtonDefinition(StaticButtonAction.STATEMENT_CLOSE_PARENTHESIS),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_MULTIPLY),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_DIVIDE),
                                },
                                {   // THIRD LINE
                                        new ButtonDefinition(StaticButtonAction.FUNCTION_ROUND, StaticButtonAction.FUNCTION_ROUND_HALF_UP),
                                        new ButtonDefinition(StaticButtonAction.FUNCTION_CEIL, StaticButtonAction.FUNCTION_ROUND_UP),
                                        new ButtonDefinition(StaticButtonAction.FUNCTION_FLOOR, StaticButtonAction.FUNCTION_ROUND_DOWN),
                                        new ButtonDefinition(LineReferenceButtonAction.INSTANCE),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_FACTORIAL),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_PLUS),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_MINUS),
                                },
                                {   // FOURTH LINE
                                        new ButtonDefinition(StaticButtonAction.FUNCTION_ABS),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_SQRT_ROOT),
                                        new ButtonDefinition(StaticButtonAction.FUNCTION_CBRT),
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_PI),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_POWER, StaticButtonAction.OPERATOR_SQUARE, StaticButtonAction.OPERATOR_CUBE),
                                        new ButtonDefinition(StaticButtonAction.COMMAND_MOVE_PREV, StaticButtonAction.COMMAND_MOVE_FIRST, StaticButtonAction.COMMAND_SELECT_FIRST),
                                        new ButtonDefinition(StaticButtonAction.COMMAND_MOVE_NEXT, StaticButtonAction.COMMAND_MOVE_LAST, StaticButtonAction.COMMAND_SELECT_LAST),
                                },
                        }
        );

        // Tablet 10 hex pad, seven cells per row. Row 3 adds digit cells 1, 0 and 00 and a
        // separate line-reference cell, which the smaller hex pads do not have.
        TABLET10_HEX_PAD= new ButtonKeypadDefinition(
                "HEX_PAD",
                ScreenType.TABLET_10,
                KeypadOrientation.PORTRAIT,
                new ButtonDefinition[][]
                        {
                                {   // FIRST LINE
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_A),
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_B),
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_C),
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_D),
                                        new ButtonDefinition(StaticButtonAction.STATEMENT_OPEN_PARENTHESIS),
                                        new ButtonDefinition(StaticButtonAction.COMMAND_BACKSPACE, StaticButtonAction.COMMAND_CLEAR_ALL, StaticButtonAction.COMMAND_CLEAR_LINE),
                                        new ButtonDefinition(StaticButtonAction.COMMAND_RETURN, StaticButtonAction.OPERATOR_ASSIGNMENT),
                                },
                                {   // SECOND LINE
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_E),
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_F),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_SHIFT_LEFT),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_SHIFT_RIGHT),
                                        new ButtonDefinition(StaticButtonAction.STATEMENT_CLOSE_PARENTHESIS),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_MULTIPLY),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_DIVIDE),
                                },
                                {   // THIRD LINE
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_AND),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_OR),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_NOT),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_XOR),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_HEX),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_PLUS),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_MINUS),
                                },
                                {   // FOURTH LINE
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_1),
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_0),
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_00),
                                        new ButtonDefinition(LineReferenceButtonAction.INSTANCE),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_BIN),
                                        new ButtonDefinition(StaticButtonAction.COMMAND_MOVE_PREV, StaticButtonAction.COMMAND_MOVE_FIRST, StaticButtonAction.COMMAND_SELECT_FIRST),
                                        new ButtonDefinition(StaticButtonAction.COMMAND_MOVE_NEXT, StaticButtonAction.COMMAND_MOVE_LAST, StaticButtonAction.COMMAND_SELECT_LAST),
                                },
                        }
        );

        // Tablet 7 landscape pad, built with the landscape-only constructor: ten cells per row
        // with primaryColumnSize 6. The digit cells in rows 1 and 2 carry hex digits D to F and A
        // to C as second actions, so this one pad combines digit, function and hex cells.
        TABLET7_LANDSCAPE_CALCULATOR_PAD = new ButtonKeypadDefinition(
                "LANDSCAPE_PAD",
                ScreenType.TABLET_7,
                new ButtonDefinition[][]
                        {
                                {   // FIRST LINE
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_7),
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_8),
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_9),
                                        new ButtonDefinition(StaticButtonAction.FUNCTION_SIN, StaticButtonAction.FUNCTION_ASIN, StaticButtonAction.FUNCTION_SINH),
                                        new ButtonDefinition(StaticButtonAction.FUNCTION_COS, StaticButtonAction.FUNCTION_ACOS, StaticButtonAction.FUNCTION_COSH),
                                        new ButtonDefinition(StaticButtonAction.FUNCTION_TAN, StaticButtonAction.FUNCTION_ATAN, StaticButtonAction.FUNCTION_TANH),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_AND, StaticButtonAction.OPERATOR_SHIFT_LEFT, StaticButtonAction.OPERATOR_SHIFT_RIGHT),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_OR),
                                        new ButtonDefinition(StaticButtonAction.COMMAND_BACKSPACE, StaticButtonAction.COMMAND_CLEAR_ALL, StaticButtonAction.COMMAND_CLEAR_LINE),
                                        new ButtonDefinition(StaticButtonAction.COMMAND_RETURN, LineReferenceButtonAction.INSTANCE, StaticButtonAction.OPERATOR_ASSIGNMENT),
                                },
                                {   // SECOND LINE
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_4, StaticButtonAction.NUMERIC_D),
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_5, StaticButtonAction.NUMERIC_E),
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_6, StaticButtonAction.NUMERIC_F),
                                        new ButtonDefinition(StaticButtonAction.FUNCTION_LOG10, StaticButtonAction.FUNCTION_LOG2, StaticButtonAction.FUNCTION_LN),
                                        new ButtonDefinition(StaticButtonAction.FUNCTION_EXP),
                                        new ButtonDefinition(StaticButtonAction.FUNCTION_ABS),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_XOR),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_NOT),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_MULTIPLY, StaticButtonAction.STATEMENT_OPEN_PARENTHESIS, StaticButtonAction.STATEMENT_CLOSE_PARENTHESIS),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_DIVIDE, StaticButtonAction.OPERATOR_PERCENT, StaticButtonAction.OPERATOR_MOD),
                                },
                                {   // THIRD LINE
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_1, StaticButtonAction.NUMERIC_A),
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_2, StaticButtonAction.NUMERIC_B),
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_3, StaticButtonAction.NUMERIC_C),
                                        new ButtonDefinition(StaticButtonAction.FUNCTION_ROUND, StaticButtonAction.FUNCTION_ROUND_HALF_UP),
                                        new ButtonDefinition(StaticButtonAction.FUNCTION_CEIL, StaticButtonAction.FUNCTION_ROUND_UP),
                                        new ButtonDefinition(StaticButtonAction.FUNCTION_FLOOR, StaticButtonAction.FUNCTION_ROUND_DOWN),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_HEX, StaticButtonAction.OPERATOR_BIN, StaticButtonAction.OPERATOR_OCT),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_FACTORIAL, StaticButtonAction.OPERATOR_PERMUTATION, StaticButtonAction.OPERATOR_COMBINATION),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_PLUS, StaticButtonAction.COMMAND_SUBTOTAL),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_MINUS),
                                },
                                {   // FOURTH LINE
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_0, StaticButtonAction.NUMERIC_00, StaticButtonAction.NUMERIC_000),
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_PI),
                                        new ButtonDefinition(DecimalPointButtonAction.INSTANCE, ArgumentSeparatorButtonAction.INSTANCE),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_SQRT_ROOT, StaticButtonAction.FUNCTION_CBRT),
                                        new ButtonDefinition(StaticButtonAction.FUNCTION_MAX, StaticButtonAction.FUNCTION_MIN, StaticButtonAction.FUNCTION_MEDIAN),
                                        new ButtonDefinition(StaticButtonAction.FUNCTION_SUM, StaticButtonAction.FUNCTION_AVG, StaticButtonAction.FUNCTION_VAR),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_POWER, StaticButtonAction.OPERATOR_SQUARE, StaticButtonAction.OPERATOR_CUBE),
                                        new ButtonDefinition(StaticButtonAction.WHITESPACE, LeftCommentButtonAction.INSTANCE, RightCommentButtonAction.INSTANCE),
                                        new ButtonDefinition(StaticButtonAction.COMMAND_MOVE_PREV, StaticButtonAction.COMMAND_MOVE_FIRST, StaticButtonAction.COMMAND_SELECT_FIRST),
                                        new ButtonDefinition(StaticButtonAction.COMMAND_MOVE_NEXT, StaticButtonAction.COMMAND_MOVE_LAST, StaticButtonAction.COMMAND_SELECT_LAST),
                                },
                        }
        );

        // Tablet 10 landscape pad. Its cells match the tablet 7 landscape pad exactly and only the
        // screen type differs, so fromJson can return the right one for each tablet size.
        TABLET10_LANDSCAPE_CALCULATOR_PAD = new ButtonKeypadDefinition(
                "LANDSCAPE_PAD",
                ScreenType.TABLET_10,
                new ButtonDefinition[][]
                        {
                                {   // FIRST LINE
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_7),
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_8),
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_9),
                                        new ButtonDefinition(StaticButtonAction.FUNCTION_SIN, StaticButtonAction.FUNCTION_ASIN, StaticButtonAction.FUNCTION_SINH),
                                        new ButtonDefinition(StaticButtonAction.FUNCTION_COS, StaticButtonAction.FUNCTION_ACOS, StaticButtonAction.FUNCTION_COSH),
                                        new ButtonDefinition(StaticButtonAction.FUNCTION_TAN, StaticButtonAction.FUNCTION_ATAN, StaticButtonAction.FUNCTION_TANH),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_AND, StaticButtonAction.OPERATOR_SHIFT_LEFT, StaticButtonAction.OPERATOR_SHIFT_RIGHT),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_OR),
                                        new ButtonDefinition(StaticButtonAction.COMMAND_BACKSPACE, StaticButtonAction.COMMAND_CLEAR_ALL, StaticButtonAction.COMMAND_CLEAR_LINE),
                                        new ButtonDefinition(StaticButtonAction.COMMAND_RETURN, LineReferenceButtonAction.INSTANCE, StaticButtonAction.OPERATOR_ASSIGNMENT),
                                },
                                {   // SECOND LINE
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_4, StaticButtonAction.NUMERIC_D),
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_5, StaticButtonAction.NUMERIC_E),
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_6, StaticButtonAction.NUMERIC_F),
                                        new ButtonDefinition(StaticButtonAction.FUNCTION_LOG10, StaticButtonAction.FUNCTION_LOG2, StaticButtonAction.FUNCTION_LN),
                                        new ButtonDefinition(StaticButtonAction.FUNCTION_EXP),
                                        new ButtonDefinition(StaticButtonAction.FUNCTION_ABS),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_XOR),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_NOT),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_MULTIPLY, StaticButtonAction.STATEMENT_OPEN_PARENTHESIS, StaticButtonAction.STATEMENT_CLOSE_PARENTHESIS),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_DIVIDE, StaticButtonAction.OPERATOR_PERCENT, StaticButtonAction.OPERATOR_MOD),
                                },
                                {   // THIRD LINE
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_1, StaticButtonAction.NUMERIC_A),
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_2, StaticButtonAction.NUMERIC_B),
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_3, StaticButtonAction.NUMERIC_C),
                                        new ButtonDefinition(StaticButtonAction.FUNCTION_ROUND, StaticButtonAction.FUNCTION_ROUND_HALF_UP),
                                        new ButtonDefinition(StaticButtonAction.FUNCTION_CEIL, StaticButtonAction.FUNCTION_ROUND_UP),
                                        new ButtonDefinition(StaticButtonAction.FUNCTION_FLOOR, StaticButtonAction.FUNCTION_ROUND_DOWN),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_HEX, StaticButtonAction.OPERATOR_BIN, StaticButtonAction.OPERATOR_OCT),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_FACTORIAL, StaticButtonAction.OPERATOR_PERMUTATION, StaticButtonAction.OPERATOR_COMBINATION),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_PLUS, StaticButtonAction.COMMAND_SUBTOTAL),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_MINUS),
                                },
                                {   // FOURTH LINE
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_0, StaticButtonAction.NUMERIC_00, StaticButtonAction.NUMERIC_000),
                                        new ButtonDefinition(StaticButtonAction.NUMERIC_PI),
                                        new ButtonDefinition(DecimalPointButtonAction.INSTANCE, ArgumentSeparatorButtonAction.INSTANCE),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_SQRT_ROOT, StaticButtonAction.FUNCTION_CBRT),
                                        new ButtonDefinition(StaticButtonAction.FUNCTION_MAX, StaticButtonAction.FUNCTION_MIN, StaticButtonAction.FUNCTION_MEDIAN),
                                        new ButtonDefinition(StaticButtonAction.FUNCTION_SUM, StaticButtonAction.FUNCTION_AVG, StaticButtonAction.FUNCTION_VAR),
                                        new ButtonDefinition(StaticButtonAction.OPERATOR_POWER, StaticButtonAction.OPERATOR_SQUARE, StaticButtonAction.OPERATOR_CUBE),
                                        new ButtonDefinition(StaticButtonAction.WHITESPACE, LeftCommentButtonAction.INSTANCE, RightCommentButtonAction.INSTANCE),
                                        new ButtonDefinition(StaticButtonAction.COMMAND_MOVE_PREV, StaticButtonAction.COMMAND_MOVE_FIRST, StaticButtonAction.COMMAND_SELECT_FIRST),
                                        new ButtonDefinition(StaticButtonAction.COMMAND_MOVE_NEXT, StaticButtonAction.COMMAND_MOVE_LAST, StaticButtonAction.COMMAND_SELECT_LAST),
                                },
                        }
        );
    }
}
