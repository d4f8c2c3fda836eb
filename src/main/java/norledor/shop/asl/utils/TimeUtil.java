/*
 * Formats millisecond timestamps given as text.
 */
package norledor.shop.asl.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * 毫秒时间戳(文本)格式化为 "MM-dd HH:mm"; 不是数字时原样返回
     */
    public static String formatData(String millis) {
        try {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(millis)));
        } catch (NumberFormatException e) {
            // Only NumberFormatException is caught; a null argument also lands here, because
            // Long.parseLong(null) throws it, so null is returned.
            return millis;
        }
    }
}
