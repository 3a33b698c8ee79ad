/*
 * Turns byte counts and byte rates into short human-readable labels.
 */
package app.storage;

import java.text.DecimalFormat;

/**
 * Storage size and network speed formatters.
 */
public class StorageFormatter {

    /**
     * Integer division truncates at each step: 1536 gives "1K", and 5,000,000 gives 4882 K and
     * then "4M". Anything under 1024 bytes shows "0K".
     */
    public static String formatSize(long size) {
        if (size < 1024) {
            return "0K";
        }
        size = size / 1024;
        if (size < 1024) {
            return size + "K";
        }
        size = size / 1024;
        if (size < 1024) {
            return size + "M";
        }
        size = size / 1024;
        return size + "G";
    }

    /**
     * Non-zero rates below 1 KB/s show "1K/s". Megabyte rates keep two decimals, so 1,572,864 B/s
     * gives 1536 KB, then 1.5, then "1.50M/s", with the decimal separator taken from the default
     * locale.
     */
    public static String formatSpeed(long bytesPerSecond) {
        float speed = bytesPerSecond * 1.0f;

        if (speed <= 0) {
            return "0K/s";
        }

        if (speed < 1024) {
            return "1K/s";
        }
        float speedKb = speed / 1024;

        if (speedKb < 1024) {
            int k = (int) speedKb;
            return k + "K/s";
        }

        float speedM = speedKb / 1024;
        DecimalFormat format = new DecimalFormat(".00");
        return format.format(speedM) + "M/s";
    }
}
