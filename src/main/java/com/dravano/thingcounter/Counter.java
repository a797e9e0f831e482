/*
 * Holds one counter's state and the arithmetic that changes it: increment adds step, decrement
 * subtracts decrementStep, and restart returns the count to initialCount while recording the
 * restart time and bumping restartCount. formatElapsed measures from lastStart, so displayed
 * elapsed time starts over on each restart, while createdAt and sessionStart keep their values.
 */
package com.dravano.thingcounter;

import android.content.Context;

/**
 * One counter: its count, the steps for changing it, a colour, and timing fields in epoch
 * milliseconds.
 */
public class Counter {

    private int index;
    private String name;
    private int count;
    private int initialCount;
    private int step;
    private int decrementStep;
    private int restartCount;
    private long lastStart;
    private int color;
    private long createdAt;
    private long sessionStart;

    public Counter() {

    }

    /**
     * startCount sets the current count and may differ from initialCount, which restart returns
     * to; all three timing fields start at the same creation instant and restartCount at zero.
     */
    public Counter(String name, int color, int startCount, int initialCount, int step, int decrementStep) {
        this.name = name;
        this.color = color;
        this.count = startCount;
        this.initialCount = initialCount;
        this.step = step;
        this.decrementStep = decrementStep;
        createdAt = TimeUtils.currentTimeMillis();
        restartCount = 0;
        lastStart = createdAt;
        sessionStart = lastStart;
    }

    /**
     * Splits the time since lastStart into whole hours, minutes and seconds by repeated division,
     * e.g. 3,725,000 ms gives 1 h, leaving 125,000 ms, then 2 min, leaving 5,000 ms, then 5 s.
     */
    public String formatElapsed(Context context) {
        long currentTime = TimeUtils.currentTimeMillis();
        currentTime -= lastStart;
        int hoursLeft = (int) (currentTime / 3600000);
        currentTime -= 3600000L * hoursLeft;
        int min = (int) currentTime / 60000;
        currentTime -= 60000 * min;
        int sec = (int) currentTime / 1000;
        return TimeUtils.formatDuration(context, hoursLeft, min, sec);
    }

    /**
     * There is no lower bound, so the count can go below zero.
     */
    public void decrement() {
        count -= decrementStep;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setSessionStart(long sessionStart) {
        this.sessionStart = sessionStart;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getColor() {
        return color;
    }

    public void setDecrementStep(int decrementStep) {
        this.decrementStep = decrementStep;
    }

    public void setLastStart(long lastStart) {
        this.lastStart = lastStart;
    }

    public int getDecrementStep() {
        return decrementStep;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public int getIndex() {
        return index;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getStep() {
        return step;
    }

    public void setRestartCount(int restartCount) {
        this.restartCount = restartCount;
    }

    public long getSessionStart() {
        return sessionStart;
    }

    public void setInitialCount(int initialCount) {
        this.initialCount = initialCount;
    }

    public long getLastStart() {
        return lastStart;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public int getRestartCount() {
        return restartCount;
    }

    public int getInitialCount() {
        return initialCount;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public int getCount() {
        return count;
    }

    public void increment() {
        count += step;
    }

    /**
     * sessionStart and createdAt are left unchanged, so only lastStart marks the new run.
     */
    public void restart() {
        lastStart = TimeUtils.currentTimeMillis();
        restartCount++;
        count = initialCount;
    }

}
