/*
 * Converts a line diff, held as a Diff of change, delete and insert deltas, together with four
 * integer counts, to and from a JSON object. The JSON constructor rebuilds each delta from its
 * type and from its original and revised chunks, each with a position and lines, and reads the
 * counts from ucp, usp, rcp and rsp through CommonUtils.getIntegerOrZero. toJson writes the same
 * layout. A round trip keeps null lines and the order of the deltas, but null delta entries are
 * not written.
 */
package app.startup;

import app.difflib.Diff;
import app.util.CommonUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import diff.ChangeDelta;
import diff.DeleteDelta;
import diff.Delta;
import diff.DiffLocation;
import diff.InsertDelta;

import java.util.ArrayList;
import java.util.List;

public final class DiffJson {
    /**
     * Deltas in list order. When built from JSON, this can contain nulls for unknown type numbers.
     */
    public final Diff entries;
    /**
     * The four counts are written under ucp, usp, rcp and rsp in that order of fields.
     */
    public final int unchangedPrefix;
    public final int unchangedSuffix;
    public final int revisedPrefix;
    public final int revisedSuffix;

    /**
     * The given Diff is kept by reference, and toJson reads its items when called, so later
     * changes to the Diff show up in the JSON.
     */
    public DiffJson(Diff entries, int unchangedPrefix, int unchangedSuffix, int revisedPrefix, int revisedSuffix) {
        this.entries = entries;
        this.unchangedPrefix = unchangedPrefix;
        this.unchangedSuffix = unchangedSuffix;
        this.revisedPrefix = revisedPrefix;
        this.revisedSuffix = revisedSuffix;
    }

    public DiffJson(JsonObject root) {
        List<Delta> collection = new ArrayList<>();
        // getAsJsonArray returns null for a missing deltas key, and the loop then throws. Each
        // delta also needs type, original and revised, and each chunk needs position and lines.
        JsonArray jsonArray = root.getAsJsonArray("deltas");
        for (int i = 0; i < jsonArray.size(); ++i) {
            JsonObject jo = jsonArray.get(i).getAsJsonObject();
            // Types 1, 2 and 3 map to change, delete and insert deltas. Any other number adds a null
            // entry, which keeps later deltas at their indexes.
            int type = jo.get("type").getAsInt();
            JsonObject jo2 = jo.get("original").getAsJsonObject();
            int offset1 = jo2.get("position").getAsInt();
            List<String> original = new ArrayList<>();
            JsonArray jsonArray2 = jo2.getAsJsonArray("lines");
            for (int j = 0; j < jsonArray2.size(); ++j) {
                // A JSON null line becomes a null String, so line counts and positions stay as
                // written.
                original.add(jsonArray2.get(j).isJsonNull() ? null : jsonArray2.get(j).getAsString());
            }
            DiffLocation chunk1 = new DiffLocation(offset1, original);
            JsonObject jo3 = jo.get("revised").getAsJsonObject();
            int offset2 = jo3.get("position").getAsInt();
            List<String> revised = new ArrayList<>();
            JsonArray jsonArray3 = jo3.getAsJsonArray("lines");
            for (int j = 0; j < jsonArray3.size(); ++j) {
                revised.add(jsonArray3.get(j).isJsonNull() ? null : jsonArray3.get(j).getAsString());
            }
            DiffLocation chunk2 = new DiffLocation(offset2, revised);
            Delta delta;
            switch (type) {
                case 1:
                    delta = new ChangeDelta(chunk1, chunk2);
                    break;
                case 2:
                    delta = new DeleteDelta(chunk1, chunk2);
                    break;
                case 3:
                    delta = new InsertDelta(chunk1, chunk2);
                    break;
                default:
                    delta = null;
            }
            collection.add(delta);
        }
        Diff array2 = new Diff(9);
        // Deltas, nulls included, are appended to the new Diff's items list in array order.
        for (Delta delta : collection) {
            array2.items.add(delta);
        }
        this.entries = array2;
        this.unchangedPrefix = CommonUtils.getIntegerOrZero(root, "ucp");
        this.unchangedSuffix = CommonUtils.getIntegerOrZero(root, "usp");
        this.revisedPrefix = CommonUtils.getIntegerOrZero(root, "rcp");
        this.revisedSuffix = CommonUtils.getIntegerOrZero(root, "rsp");
    }

    public final JsonObject toJson() {
        JsonObject root = new JsonObject();
        JsonArray jsonArray = new JsonArray();
        for (Delta delta : (List<Delta>) this.entries.getItems()) {
            // a null entry (an unknown type read by the constructor) has nothing to write
            if (delta == null) {
                continue;
            }
            int type;
            // Uses the same numbers as the constructor: change 1, delete 2, insert 3. Because the
            // checks use instanceof, a subclass of one of these gets its parent's number.
            if (delta instanceof ChangeDelta) {
                type = 1;
            } else if (delta instanceof DeleteDelta) {
                type = 2;
            } else if (delta instanceof InsertDelta) {
                type = 3;
            } else {
                type = -1;
            }
            JsonObject deltaJson = new JsonObject();
            // deltas of any other kind are written without a type
            if (type != -1) {
                deltaJson.addProperty("type", type);
            }
            difflib.Chunk<String> original = delta.getOriginal();
            JsonObject originalJson = new JsonObject();
            // Example: a change at position 4 that replaces "a" with "b" and a null line writes
            // original as {position 4, lines ["a"]} and revised as {position 4, lines ["b",
            // null]}.
            originalJson.addProperty("position", original.getPosition());
            JsonArray originalLines = new JsonArray();
            originalJson.add("lines", originalLines);
            for (String line : original.getLines()) {
                JsonElement jsonLine;
                // A null line is written as JSON null rather than as a string element, so the count
                // and order of lines are kept.
                if (line == null) {
                    jsonLine = JsonNull.INSTANCE;
                } else {
                    jsonLine = new JsonPrimitive(line);
                }
                originalLines.add(jsonLine);
            }
            deltaJson.add("original", originalJson);
            JsonObject revisedJson = new JsonObject();
            difflib.Chunk<String> revised = delta.getRevised();
            revisedJson.addProperty("position", revised.getPosition());
            JsonArray revisedLines = new JsonArray();
            revisedJson.add("lines", revisedLines);
            for (String line : revised.getLines()) {
                JsonElement jo2Line;
                if (line == null) {
                    jo2Line = JsonNull.INSTANCE;
                } else {
                    jo2Line = new JsonPrimitive(line);
                }
                revisedLines.add(jo2Line);
            }
            deltaJson.add("revised", revisedJson);
            jsonArray.add(deltaJson);
        }
        root.add("deltas", jsonArray);
        // The counts are always written, including zeros, so the constructor finds each key when
        // reading the JSON back.
        root.addProperty("ucp", this.unchangedPrefix);
        root.addProperty("usp", this.unchangedSuffix);
        root.addProperty("rcp", this.revisedPrefix);
        root.addProperty("rsp", this.revisedSuffix);
        return root;
    }
}
