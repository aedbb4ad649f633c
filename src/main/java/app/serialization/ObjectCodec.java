/*
 * A single class that acts as several codecs, with the int kind choosing the branch taken in each
 * method. For bytes, kind 0 passes byte arrays through unchanged and any other kind reads a
 * three-digit ASCII status code. For strings, n and o handle a Long for kind 0, a JSON array of
 * LatencyRecord values for kind 2, and an ExchangeRate JSON object for other kinds. h estimates a
 * size per kind. The same number can select different branches in different methods: kind 2 parses
 * latency lists in n but falls to the ExchangeRate branch in h.
 */
package app.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.graphics.ViewHelper;
import app.rate.LatencyRecord;

import android.text.TextUtils;

import com.aldelio.notecal.rest.ExchangeRate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import r5.Charsets;
import r5.BytesEncoder;
import r5.BytesDecoder;

public final class ObjectCodec implements o5.CacheSerializerBridge,o5.SizeOfBridge,BytesEncoder,BytesDecoder {
    /**
     * Read by every switch below; it is public and not final, so setting it after construction
     * changes how later calls behave.
     */
    public int kind;

    public ObjectCodec() {
        this(0);
    }

    public ObjectCodec(int kind) {
        this.kind = kind;
    }

    // The second argument only selects this constructor; any kind other than 1 becomes 0.
    public ObjectCodec(int kind, int unused) {
        this(kind == 1 ? 1 : 0);
    }

    @Override
    public byte[] toBytes(Serializable serializable) {
        switch(this.kind) {
            case 0:{
                // The cast returns the same array object, so the caller and the input share one
                // array.
                return (byte[]) serializable;
            }
            default:{
                Integer statusCode = (Integer) serializable;
                throw new UnsupportedOperationException();
            }
        }
    }

    @Override
    public Object parseBytes(byte[] bytes) {
        switch (this.kind) {
            case 0: {
                return bytes;
            }
            default: {
                // Fewer than three bytes cannot form a status code. The exception message carries
                // the bytes decoded with Charsets.UTF_8.
                if (bytes.length < 3) {
                    throw new NumberFormatException("Malformed status code ".concat(new String(bytes, Charsets.UTF_8)));
                }
                // Three ASCII digits form the status code.
                int hundreds = (bytes[0] - 48) * 100;
                // Example: the bytes "404" give (52-48)*100 = 400, then 0*10 + 400 = 400, then 4 +
                // 400 = 404. Bytes after the third are ignored.
                int tens = (bytes[1] - 48) * 10 + hundreds;
                return bytes[2] - 48 + tens;
            }
        }
    }

    @Override
    public int h(Object object) {
        // Kind 1 always reports 8 for a Long. Kind 3 adds the region name length plus 140 for each
        // record: two records whose regions have 2- and 6-character names give 2+140+6+140 = 288.
        // Every other kind asks the ExchangeRate for its own size.
        switch (kind) {
            case 1:
                Long max = (Long) object;
                return 8;
            case 3:
                List<LatencyRecord> records = (List<LatencyRecord>) object;
                int size = 0;
                for (LatencyRecord record : records) {
                    size += record.region.name().length() + 140;
                }
                return size;
            default:
                return ((ExchangeRate) object).getInstanceSize();
        }
    }

    @Override
    public Object n( String string) {
        switch (kind) {
            case 0: {
                // TextUtils.isEmpty covers both null and "", and either maps to 0L. Non-numeric
                // text makes Long.parseLong throw NumberFormatException, which this case does not
                // catch.
                return TextUtils.isEmpty(string) ? 0L : Long.parseLong(string);
            }
            case 2: {
                // list is assigned only after every element has parsed. Input that is not a JSON
                // array, or an element that fails to parse, is therefore recorded and yields null
                // rather than a partial list.
                List<LatencyRecord> list = null;
                try {
                    JsonArray jsonArray = JsonParser.parseString(string).getAsJsonArray();
                    List<LatencyRecord> parsed = new ArrayList<>();
                    for (int i = 0; i < jsonArray.size(); ++i) {
                        JsonObject jo = jsonArray.get(i).getAsJsonObject();
                        parsed.add(LatencyRecord.parse(jo));
                    }
                    list = parsed;
                }
                catch (Exception e) {
                    ViewHelper.recordException2(e);
                }
                return list;
            }
            default:{
                // As in the list case, malformed JSON or a failing ExchangeRate constructor is
                // recorded and null is returned.
                ExchangeRate pin = null;
                try {
                    JsonObject root = JsonParser.parseString(string).getAsJsonObject();
                    pin = new ExchangeRate(root);
                }
                catch (Exception e) {
                    ViewHelper.recordException2(e);
                }

                return pin;
            }
        }
    }

    @Override
    public String o(Object object) {
        switch (kind) {
            case 0: {
                Long instance = (Long) object;
                // A null Long is written as "0", and n reads that text back as 0L.
                return instance == null ? "0" : instance.toString();
            }
            case 2: {
                // Each record becomes an object with the region's enum name, latency and
                // errorCount. When n reads the text back, it passes each object to
                // LatencyRecord.parse.
                List<LatencyRecord> list = (List<LatencyRecord>) object;
                JsonArray jsonArray = new JsonArray();
                for (LatencyRecord record : list) {
                    JsonObject recordJson = new JsonObject();
                    recordJson.addProperty("region", record.region.name());
                    recordJson.addProperty("latency", record.latencyMillis);
                    recordJson.addProperty("errorCount", record.errorCount);
                    jsonArray.add(recordJson);
                }
                return jsonArray.toString();
            }
            default:{
                ExchangeRate pin = (ExchangeRate) object;
                return pin.toJson().toString();
            }
        }
    }

}
