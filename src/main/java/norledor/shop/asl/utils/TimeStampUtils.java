/*
 * Parses date text into epoch milliseconds.
 */
package norledor.shop.asl.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeStampUtils {

    /**
     * 按 pattern 把时间字符串转为毫秒时间戳; 无法解析时返回 0
     */
    public static long getStringToDate(String dateString, String pattern) {
        try {
            // Creates a new formatter per call, since SimpleDateFormat is not thread-safe. It
            // parses in the device's default time zone.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(dateString).getTime();
        } catch (Exception e) {
            return 0;
        }
    }
}
