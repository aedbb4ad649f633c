/*
 * Splits a memory budget into a memory cache and bitmap and array pools, either from given sizes
 * or from device properties. The device path uses a fixed cache of 2 or 4 MiB, caps the total at a
 * share of the app's memory class, and sizes both pools from the screen's byte size, shrinking
 * them proportionally when they don't fit.
 */
package app.calc.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;

public final class MemorySizeCalculator {
    public final int arrayPoolSize;
    public final int bitmapPoolSize;
    public final int memoryCacheSize;

    public MemorySizeCalculator(int arrayPoolSize, int bitmapPoolSize, int memoryCacheSize) {
        this.arrayPoolSize = arrayPoolSize;
        this.bitmapPoolSize = bitmapPoolSize;
        this.memoryCacheSize = memoryCacheSize;
    }

    public MemorySizeCalculator(q1.h_2 builder) {
        Context context = builder.a;
        ActivityManager activityManager = builder.b;
        int megabytes;
        if (activityManager.isLowRamDevice()) {
            megabytes = 2;
        } else {
            megabytes = 4;
        }

        this.memoryCacheSize = megabytes * 1024 * 1024;
        float memoryFactor;
        if (activityManager.isLowRamDevice()) {
            memoryFactor = 0.33F;
        } else {
            memoryFactor = 0.4F;
        }

        // Example: memory class 256 on a device that is not low-RAM gives round(256 * 1048576 *
        // 0.4) = 107374182 bytes.
        int maxSize = Math.round(activityManager.getMemoryClass() * 1048576 * memoryFactor);
        DisplayMetrics displayMetrics = (DisplayMetrics) builder.c.n;
        // Four bytes per pixel, so a 1080 by 1920 screen gives 8294400.
        float screenSize = 4 * displayMetrics.widthPixels * displayMetrics.heightPixels;
        float arrayScreens = builder.d;
        int arraySize = Math.round(screenSize * arrayScreens);
        int bitmapSize = Math.round(screenSize * 2.0F);
        int available = maxSize - this.memoryCacheSize;
        // The cache is taken off the top, and the pools get their full sizes only if both fit in
        // what remains.
        if (bitmapSize + arraySize <= available) {
            this.bitmapPoolSize = bitmapSize;
            this.arrayPoolSize = arraySize;
        } else {
            // Split the remaining space proportionally between the two pools.
            float part = available / (arrayScreens + 2.0F);
            // Example: available 10000000 and arrayScreens 2 give part 2500000, so each pool gets
            // 5000000.
            this.bitmapPoolSize = Math.round(2.0F * part);
            this.arrayPoolSize = Math.round(part * arrayScreens);
        }

        if (Log.isLoggable("MemorySizeCalculator", 3)) {
            Formatter.formatFileSize(context, this.bitmapPoolSize);
            Formatter.formatFileSize(context, this.arrayPoolSize);
            Formatter.formatFileSize(context, this.memoryCacheSize);
            Formatter.formatFileSize(context, maxSize);
            activityManager.getMemoryClass();
            activityManager.isLowRamDevice();
        }

    }
}
