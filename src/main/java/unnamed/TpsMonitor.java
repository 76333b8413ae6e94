/*
 * Estimates server ticks per second from a ring of recent tick timestamps. It flags lag when the
 * average over a 10-tick window drops by at least 1 from the previous window. tick must be called
 * once per server tick. It first folds the current estimate into the running sum and only then
 * records the current time.
 */
package unnamed;

import org.bukkit.event.Listener;

public class TpsMonitor implements Listener {

    private static int counter = 0;
    private static double tpsSum = 0.0D;
    private static double lastTps = 0.0D;
    private static boolean lagging = false;

    public static boolean isLagging() {
        return lagging;
    }

    public static double getTps() {
        // Measured over the last 100 ticks and clamped to 0–20, so a zero elapsed time, which
        // gives infinity, reads as 20.
        double tps = calculateTps(100);
        if (tps > 20) {
            return 20.0;
        }
        if (tps < 0) {
            return 0.0;
        }
        return tps;
    }

    private static double calculateTps(int sampleTicks) {
        // Until 100 ticks have been recorded, the estimate is a flat 20.
        if (tickCount < sampleTicks) {
            return 20.0D;
        }
        try {
            // This points at the slot written 100 ticks ago. The 600-slot ring still holds that
            // entry.
            int target = (tickCount - sampleTicks) % tickTimes.length;
            long elapsed = System.currentTimeMillis() - tickTimes[target];

            // Example: 100 ticks over 5000 ms gives 100 / 5.0 = 20; over 10000 ms it gives 10.
            return sampleTicks / (elapsed / 1000.0D);
        } catch (Exception e) {
        }
        return 0.0D;
    }

    private static int tickCount = 0;
    private static long[] tickTimes = new long[600];

    public static void tick() {
        updateTps();
        tickTimes[(tickCount % tickTimes.length)] = System.currentTimeMillis();
        tickCount += 1;
    }

    private static void updateTps() {
        counter++;
        tpsSum += getTps();
        if (counter >= 10) {
            double tpsAverage = tpsSum / counter;
            tpsSum = 0.0D;

            lagging = false;
            // The first window only sets the baseline. For example, a previous average of 19.8
            // followed by 18.5 sets lagging until the next window is judged.
            if (lastTps != 0.0D) {
                if (lastTps - tpsAverage >= 1.0D) {
                    lagging = true;
                }
            }
            lastTps = tpsAverage;
            counter = 0;
        }
    }

}
