/*
 * Holds shared date formatters, all built with the default time zone and English locale, and turns
 * a duration in milliseconds into clock text for display. format picks its pattern by length:
 * durations of at least one hour show hours, and shorter ones show only minutes and seconds.
 */
package club.telrotia.gheads.utils;

import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.time.DurationFormatUtils;
import org.apache.commons.lang3.time.FastDateFormat;

public class DurationFormatter {

    /**
     * Commonly used formatters are provided.
     */
    public static final FastDateFormat DAY_MTH_HR_MIN_SECS = FastDateFormat.getInstance("dd/MM HH:mm:ss", TimeZone.getDefault(), Locale.ENGLISH);

    /**
     * The hh patterns use a 12-hour clock, and the trailing a adds the AM or PM marker.
     */
    public static final FastDateFormat DAY_MTH_YR_HR_MIN_AMPM = FastDateFormat.getInstance("MM/dd/yy hh:mma", TimeZone.getDefault(), Locale.ENGLISH);
    public static final FastDateFormat DAY_MTH_HR_MIN_AMPM = FastDateFormat.getInstance("dd/MM hh:mma", TimeZone.getDefault(), Locale.ENGLISH);
    public static final FastDateFormat HR_MIN_AMPM = FastDateFormat.getInstance("hh:mma", TimeZone.getDefault(), Locale.ENGLISH);
    public static final FastDateFormat HR_MIN_AMPM_TIMEZONE = FastDateFormat.getInstance("hh:mma z", TimeZone.getDefault(), Locale.ENGLISH);
    /**
     * HR_MIN and HR_MIN_SECS use the 12-hour hh without an AM or PM marker.
     */
    public static final FastDateFormat HR_MIN = FastDateFormat.getInstance("hh:mm", TimeZone.getDefault(), Locale.ENGLISH);

    public static final FastDateFormat HR_MIN_SECS = FastDateFormat.getInstance("hh:mm:ss", TimeZone.getDefault(), Locale.ENGLISH);

    public static final FastDateFormat MIN_SECS = FastDateFormat.getInstance("mm:ss", TimeZone.getDefault(), Locale.ENGLISH);

    /**
     * Formats a duration into a {@link String}.
     *
     * @param millis duration to format
     * @return      the formatted duration
     */
    public static String format(long millis) {
        // The threshold is 3,600,000 ms. For example, 3,725,000 ms gives "01:02:05", while 90,000
        // ms falls below it and gives "01:30". Negative values also take the mm:ss branch.
        if (millis >= TimeUnit.HOURS.toMillis(1)) {
            return DurationFormatUtils.formatDuration(millis, "HH:mm:ss");
        } else {
            return DurationFormatUtils.formatDuration(millis, "mm:ss");
        }
    }

}
