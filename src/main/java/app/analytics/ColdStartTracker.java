/*
 * Collects cold-start measurements as string values in a shared map and sends them as one Flurry
 * event. recordMemoryTimings stores elapsed milliseconds since startTime plus Java heap and system
 * memory growth above the baseHeapUsed and baseMemUsed baselines, and flushTimings logs the map
 * and then empties it, so each batch is sent at most once. A single lazily created instance is
 * shared through getInstance.
 */
package app.analytics;

import android.app.ActivityManager;
import android.content.Context;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;

public final class ColdStartTracker {
  /**
   * Captured when the class is initialized and used as the default start point for elapsed time.
   */
  public static final long classLoadTime = System.nanoTime();
  public static ColdStartTracker instance;
  public Session session;
  public boolean tracking = false;
  public boolean flushed = false;
  public long startTime = classLoadTime;
  public long baseHeapUsed;
  public long baseMemUsed;
  /**
   * Keys are supplied by callers of recordMemoryTimings; reusing a key overwrites its earlier
   * value.
   */
  public final HashMap timings = new HashMap();

  public static void recordMemoryTimings(
      ColdStartTracker tracker,
      Context context,
      String elapsedKey,
      String javaHeapUsedKey,
      String totalMemUsedKey) {
    long now = System.nanoTime();
    long elapsed = now - tracker.startTime;
    // Nanoseconds become whole milliseconds by truncation, so 2,500,000 ns gives 2.
    long elapsedMillis = (long) (elapsed / 1000000.0);

    Runtime runtime = Runtime.getRuntime();
    long currentHeapUsed = runtime.totalMemory() - runtime.freeMemory();
    long heapDelta = currentHeapUsed - tracker.baseHeapUsed;

    // The value is still in bytes; usage below the baseline is clamped to 0.
    long heapUsedMB = heapDelta;
    if (heapUsedMB < 0) {
      heapUsedMB = 0;
    }

    ActivityManager.MemoryInfo memInfo = MemoryUtils.getMemoryInfo(context);

    // System-wide used memory from the ActivityManager totals, also in bytes and clamped at 0
    // below the baseline.
    long currentMemUsed = memInfo.totalMem - memInfo.availMem;
    long memDelta = currentMemUsed - tracker.baseMemUsed;
    long memUsedMB = memDelta;
    if (memUsedMB < 0) {
      memUsedMB = 0;
    }

    HashMap timings = tracker.timings;
    timings.put(elapsedKey, Long.toString(elapsedMillis));
    timings.put(javaHeapUsedKey, Long.toString(heapUsedMB));
    timings.put(totalMemUsedKey, Long.toString(memUsedMB));
  }

  public final synchronized void flushTimings() {
    if (this.timings.isEmpty()) {
      return;
    }
    this.timings.toString();

    HashMap eventData = this.timings;

    int minSeverity = 16;
    // The event is logged only when StringUtils.isAtLeast accepts 16, but the map is cleared
    // either way.
    if (StringUtils.isAtLeast(minSeverity)) {
      FlurryAgent.logEvent("Flurry.ColdStartTime", eventData);
    }

    this.timings.clear();
  }

  public static synchronized ColdStartTracker getInstance() {
    if (instance == null) {
      instance = new ColdStartTracker();
    }
    return instance;
  }
}
