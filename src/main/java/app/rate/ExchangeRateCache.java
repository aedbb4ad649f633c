package app.rate;

import app.serialization.ObjectCodec;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.rest.ExchangeRate;

import app.view.ScrollStopChecker;

import java.math.BigDecimal;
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
    ExchangeRate rate = (ExchangeRate) this.rateCache.get(from.name().toLowerCase());
    BigDecimal bd = rate.getRate(to);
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
    ExchangeRate rate = (ExchangeRate) this.rateCache.get(from.name().toLowerCase());
    BigDecimal bd = rate.getRate(to);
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

  public final void refreshCachesAsync() {
    Runnable runnable = new ScrollStopChecker(this, 11);
    this.executor.execute(runnable);
  }
}
