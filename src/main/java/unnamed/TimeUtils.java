/*
 * Formats timestamps as day/month/year text and measures the gap between two timestamps. It
 * renders that gap in compact units and builds timestamps offset from the current time.
 * formatDifference builds on difference, whose sign depends on the order of its arguments.
 */
package unnamed;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.bukkit.event.Listener;

public class TimeUtils implements Listener {

    public static String format(Timestamp timestamp) {
        if (timestamp != null) {
            // Fixed offsets pick fields from Timestamp.toString's year-month-day
            // hour:minute:second layout; any fractional seconds are dropped.
            String year = timestamp.toString().substring(0, 4);
            String month = timestamp.toString().substring(5, 7);
            String day = timestamp.toString().substring(8, 10);
            String hour = timestamp.toString().substring(11, 13);
            String minute = timestamp.toString().substring(14, 16);
            String second = timestamp.toString().substring(17, 19);
            return day + "/" + month + "/" + year + " " + hour + ":" + minute + ":" + second;
        }
        return null;
    }

    public static long difference(Timestamp t1, Timestamp t2) {
        // Positive when t1 is later than t2.
        return t1.getTime() - t2.getTime();
    }

    public static String formatDifference(Timestamp t1, Timestamp t2) {
        long milis = difference(t1, t2);
        int diffDays = (int) TimeUnit.MILLISECONDS.toDays(milis);
        // Each unit is its total minus the whole larger units. For 90061000 ms: toHours is 25,
        // minus 24 gives 1 hour; toMinutes is 1501, minus 1500 gives 1 minute; seconds come out as
        // 1 the same way.
        long diffHours = TimeUnit.MILLISECONDS.toHours(milis) - (diffDays * 24);
        long diffMinutes = TimeUnit.MILLISECONDS.toMinutes(milis) - (TimeUnit.MILLISECONDS.toHours(milis) * 60);
        long diffSeconds = TimeUnit.MILLISECONDS.toSeconds(milis) - (TimeUnit.MILLISECONDS.toMinutes(milis) * 60);
        String text = "";

        // Zero units are skipped, so 3600000 ms gives "1h". A negative gap or one under a second
        // leaves every part at zero or below.
        if (diffDays > 0) {
            text += diffDays + "d";
        }
        if (diffHours > 0) {
            // text stays the same "" literal until something is appended, so this reference check
            // tells whether a space must come before the unit.
            if (text != "") {
                text += " " + diffHours + "h";
            } else {
                text += diffHours + "h";
            }
        }
        if (diffMinutes > 0) {
            if (text != "") {
                text += " " + diffMinutes + "m";
            } else {
                text += diffMinutes + "m";
            }
        }
        if (diffSeconds > 0) {
            if (text != "") {
                text += " " + diffSeconds + "s";
            } else {
                text += diffSeconds + "s";
            }
        }
        if (text == "") {
            text = "Expired";
        }
        return text;
    }

    /**
     * calendar.add carries overflow into larger fields, so fromNow(0, 25, 0) lands one day and one
     * hour ahead. Negative arguments move the result into the past.
     */
    public static Timestamp fromNow(int days, int hours, int min) {
        //Creates a date object with the current date/time.
        Date date = new Date();

        //Creates a Calendar instance and adds our Date to it.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        //Adds the given days, hours and minutes to the calendar.
        calendar.add(Calendar.DATE, days);
        calendar.add(Calendar.HOUR, hours);
        calendar.add(Calendar.MINUTE, min);

        //Creates a Date instance with the new Date information and value from the Calendar.
        Date future = calendar.getTime();

        //Creates a Timestamp from Java with the Date's new value.
        return new Timestamp(future.getTime());
    }
}
