/*
 * Holds the shared state for sound playback: a pool from DisplayUtils, a single-thread executor
 * that runs submitted tasks one at a time, two stream ids and a loaded flag.
 */
package app.calc.ui;

import android.media.SoundPool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import display.DisplayUtils;

/**
 * 音效播放所用的 SoundPool、单线程执行器及两个音效 ID（初始为 -1）。
 */
public final class SoundEffects {

    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public final int[] soundStreamIds = new int[]{-1, -1};

    /**
     * volatile, so a write from one thread is seen by readers on other threads without locking.
     */
    public volatile boolean soundLoaded = true;

    public final SoundPool soundPool = DisplayUtils.createSoundPool();
}
