/*
 * Records one region's download measurement: its latency in milliseconds, or null when unknown,
 * and a count of failed downloads. parse builds a record from a JSON object. compareTo orders
 * records by latency, so sorting puts the fastest region first.
 */
package app.rate;

import app.util.CommonUtils;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonElement;

public final class LatencyRecord implements Comparable {
  
  public final CloudRegion region;

  public Long latencyMillis;

  public int errorCount;

  public LatencyRecord(CloudRegion region, Long latencyMillis, int errorCount) {
    this.region = region;
    this.latencyMillis = latencyMillis;
    this.errorCount = errorCount;
  }

  public static LatencyRecord parse(JsonObject jsonRecord) {
    // valueOf throws if the stored name is not one of the CloudRegion constants.
    CloudRegion region = CloudRegion.valueOf(jsonRecord.get("region").getAsString());
    Long latency;
    if (jsonRecord.has("latency")) {
      JsonElement jsonLatency = jsonRecord.get("latency");
      // A "latency" key that holds JSON null is treated the same as a missing key.
      if (!(jsonLatency instanceof JsonNull)) {
        latency = jsonRecord.get("latency").getAsLong();
      } else {
        latency = null;
      }
    } else {
      latency = null;
    }
    int errorCount = CommonUtils.getIntegerOrZero(jsonRecord, "errorCount");
    return new LatencyRecord(region, latency, errorCount);
  }

  @Override
  public final int compareTo(Object inLatencyRecord) {
    Long tmp1;
    // A null latency compares as Long.MAX_VALUE, so unmeasured regions sort after measured ones;
    // errorCount plays no part in the order.
    if (this.latencyMillis == null) {
      tmp1 = Long.MAX_VALUE;
    } else {
      tmp1 = this.latencyMillis;
    }
    Long tmp2;
    if (((LatencyRecord) inLatencyRecord).latencyMillis == null) {
      tmp2 = Long.MAX_VALUE;
    } else {
      tmp2 = ((LatencyRecord) inLatencyRecord).latencyMillis;
    }
    return tmp1.compareTo(tmp2);
  }
}
