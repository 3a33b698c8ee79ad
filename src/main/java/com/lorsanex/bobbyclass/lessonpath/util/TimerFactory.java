/*
 * Tracks every Timer it creates so that releaseAll can cancel them together and then clear the
 * list.
 */
package com.lorsanex.bobbyclass.lessonpath.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class TimerFactory {

    public List<Timer> resource = new ArrayList<>();

    public Timer getTimer() {
        Timer timer = new Timer();
        resource.add(timer);
        return timer;
    }

    public void releaseAll() {
        for (Timer timer : resource) {
            timer.cancel();
        }
        resource.clear();
    }

    /**
     * Only stops tracking the timer; it is not cancelled here, so the caller must cancel it.
     */
    public void removeNode(Timer timer) {
        if (timer != null && resource.contains(timer)) {
            resource.remove(timer);
        }
    }
}
