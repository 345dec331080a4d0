package com.example.manasoftmobile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Static registry of named countdown timers; one timer per id, and setting an existing id restarts
 * it with the new duration and runnable.
 */
public class RunTimer {
    static ArrayList<String> active = new ArrayList<>();
    static HashMap<String, Integer> counter = new HashMap<>();
    static HashMap<String, Runnable> runnables = new HashMap<>();
    static int delay = 250;

    public static void setupTimer() {
        // every tick, count each active timer down and run the ones that have expired
        Executors.newSingleThreadScheduledExecutor().scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                // Walks backwards so that removing index i while looping does not skip the next
                // entry. setTimer only appends, so the indexes below i stay valid while a
                // runnable runs outside the lock.
                for (int i = active.size() - 1; i > -1; i--) {
                    try {
                        Runnable due = null;
                        synchronized (RunTimer.class) {
                            String key = active.get(i);
                            int newtime = counter.get(key) - delay;
                            counter.put(key, newtime);
                            // With a 250 ms tick, a duration of 600 reaches -150 on the third tick,
                            // so it fires after about 750 ms.
                            if (newtime < 0) {
                                active.remove(i);
                                due = runnables.get(key);
                            }
                        }
                        // The runnable runs on the scheduler thread, not the UI thread; an
                        // exception from it is caught below so later timers still tick.
                        if (due != null) {
                            due.run();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }, 0L, delay, TimeUnit.MILLISECONDS);
    }

    public static synchronized void setTimer(String id, int duration, Runnable run) {
        // Avoids a duplicate entry, which would count the same id down twice per tick.
        if (!active.contains(id)) {
            active.add(id);
        }
        counter.put(id, duration);
        runnables.put(id, run);
    }
}
