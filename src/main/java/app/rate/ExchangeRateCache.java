package app.rate;

import app.serialization.ObjectCodec;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.rest.ExchangeRate;

import app.view.ScrollStopChecker;

import app.util.CommonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cache.Cache;
import cache.CacheBuilder;
import cache.RamMode;
import units.CurrencyUnit;
import app.graphics.ViewHelper;

/**
 * Shared instance. Its single-thread executor runs refreshes one at a time, in the order they were
 * queued.
 */
public final class ExchangeRateCache {
  
  public static final ExchangeRateCache INSTANCE = new ExchangeRateCache();

  public Cache latencyCache;
  
  public Cache rateCache;
  
  public Cache lastTimeCache;
  
  public final ExecutorService executor;
  
  /** Constructor */
  public ExchangeRateCache() {
    this.executor = Executors.newSingleThreadExecutor();
    this.initCaches();
  }
  
  
  /** @throws RuntimeException */
  public final BigDecimal convertRate(CurrencyUnit from, CurrencyUnit to) {
    // Keys are lowercased currency names, so "USD" is looked up as "usd".
    ExchangeRate rate = (ExchangeRate) this.rateCache.get(from.name().toLowerCase(Locale.US));
    BigDecimal bd = rate == null ? null : rate.getRate(to);
    if (bd != null) {
      return bd;
    } else {
      // A missing rate queues a refresh before throwing, so a later call may succeed.
      this.refreshCachesAsync();
      throw new RuntimeException("Failed to convert currency from " + from.name() + " to " + to.name());
    }
  }

  /** @throws RuntimeException */
  public final double convertRateToDouble(CurrencyUnit from, CurrencyUnit to) {
    ExchangeRate rate = (ExchangeRate) this.rateCache.get(from.name().toLowerCase(Locale.US));
    BigDecimal bd = rate == null ? null : rate.getRate(to);
    if (bd != null) {
      return bd.doubleValue();
    } else {
      this.refreshCachesAsync();
      throw new RuntimeException("Failed to convert currency from " + from.name() + " to " + to.name());
    }
  }




  /** Builds the caches and starts a refresh in the background. */
  public final void initCaches() {
    // Any failure is recorded and swallowed. Caches not yet built stay null, and later lookups on
    // them fail.
    try {
      CalcNoteApplication app = CalcNoteApplication.getInstance();
      CacheBuilder builder;
      builder = new CacheBuilder("cache_last_time");
      builder.ramMode = RamMode.ENABLE_WITH_REFERENCE;
      builder.ramSize = 1024;
      builder.sizeCalculator = new ObjectCodec(1);
      builder.useDisk(1024, new ObjectCodec(0), app);
      this.lastTimeCache = builder.build();

      builder = new CacheBuilder("cache_latency");
      builder.ramMode = RamMode.ENABLE_WITH_REFERENCE;
      // Each cache gets a larger disk limit than RAM limit: 65536 vs 32768 here, and 1048576 vs
      // 524288 for rates.
      builder.ramSize = 32 * 1024;
      builder.sizeCalculator = new ObjectCodec(3);
      builder.useDisk(64 * 1024, new ObjectCodec(2), app);
      this.latencyCache = builder.build();

      builder = new CacheBuilder("cache_rate");
      builder.ramMode = RamMode.ENABLE_WITH_REFERENCE;
      builder.ramSize = 512 * 1024;
      builder.sizeCalculator = new ObjectCodec(5);
      builder.useDisk(1024 * 1024, new ObjectCodec(4), app);
      this.rateCache = builder.build();
      
      // Queued last, so all three cache fields are assigned before the task gets this instance.
      this.refreshCachesAsync();
    } catch (Exception e) {
      ViewHelper.recordException2(e);
    }
  }

  /** Key of the last download time in lastTimeCache. */
  private static final String LAST_TIME_KEY = "last_time";

  /** Key of the regions' download times in latencyCache. */
  private static final String LATENCY_KEY = "latency";

  /** Rates younger than this are not downloaded again. */
  private static final long REFRESH_INTERVAL_MILLIS = 60L * 60L * 1000L;

  /**
   * Runs on the executor (refreshCachesAsync). Unless the last download is younger than an hour,
   * downloads the rates from the cloud regions, fastest first: their download times are measured
   * once and kept in latencyCache, and a region that fails counts an error and the next one is
   * tried. The download is one JSON object holding, under each currency's name, the rates from
   * that currency to the others ({"USD": {"EUR": 0.9, ...}, ...}); each goes into rateCache under
   * the lowercased name, and the time into lastTimeCache. Failures are recorded, not thrown.
   */
  @SuppressWarnings("unchecked")
  public final void refreshCaches() {
    try {
      Long lastTime = (Long) this.lastTimeCache.get(LAST_TIME_KEY);
      long now = System.currentTimeMillis();
      if (lastTime != null && now - lastTime < REFRESH_INTERVAL_MILLIS) {
        return;
      }
      List<LatencyRecord> records = (List<LatencyRecord>) this.latencyCache.get(LATENCY_KEY);
      if (records == null) {
        records = new ArrayList<>();
        for (CloudRegion region : CloudRegion.values()) {
          records.add(CommonUtils.measureDownloadTime(region));
        }
      }
      Collections.sort(records);
      Exception failure = null;
      for (LatencyRecord record : records) {
        try {
          JsonObject rates = CommonUtils.downloadExchangeRates(record.region).getAsJsonObject();
          for (Map.Entry<String, JsonElement> entry : rates.entrySet()) {
            if (entry.getValue().isJsonObject()) {
              this.rateCache.put(entry.getKey().toLowerCase(Locale.US), new ExchangeRate(entry.getValue().getAsJsonObject()));
            }
          }
          this.lastTimeCache.put(LAST_TIME_KEY, now);
          failure = null;
          break;
        } catch (Exception e) {
          record.errorCount++;
          failure = e;
        }
      }
      this.latencyCache.put(LATENCY_KEY, records);
      if (failure != null) {
        throw failure;
      }
    } catch (Exception e) {
      ViewHelper.recordException2(e);
    }
  }

  public final void refreshCachesAsync() {
    Runnable runnable = new ScrollStopChecker(this, 11);
    this.executor.execute(runnable);
  }
}
