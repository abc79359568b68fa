/*
 * Static helpers that turn a count of seconds into duration text and a millisecond timestamp into
 * date strings, plus a check of the system 12/24-hour setting. The duration helpers split the
 * input into hours, minutes and seconds with division and remainder. Each date helper builds a new
 * SimpleDateFormat, so the helpers share no state and format in the device's default time zone.
 */
package com.daltalin.voyager.map;

import android.content.Context;
import android.provider.Settings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ChangeToHour {

    /**
     * Splits seconds into hours, minutes and seconds: 3600 gives "1 h 0 m 0 s", and 3660 gives
     * "1 h 1 m 0 s".
     */
    public static String change(int second) {
        int h = 0;
        int d = 0;
        int s = 0;
        int temp = second % 3600;
        if (second >= 3600) {
            h = second / 3600;
            // When temp is 0 the count is whole hours, so minutes and seconds stay 0.
            if (temp != 0) {
                if (temp >= 60) {
                    d = temp / 60;
                    if (temp % 60 != 0) {
                        s = temp % 60;
                    }
                } else {
                    // A remainder under a minute goes straight to seconds, so 3605 gives "1 h 0 m
                    // 5 s".
                    s = temp;
                }
            }
        } else {
            // Under an hour the whole count splits into minutes and seconds: 125 gives "0 h 2 m 5
            // s", and -90 gives "0 h -1 m -30 s".
            d = second / 60;
            if (second % 60 != 0) {
                s = second % 60;
            }
        }
        return h + " h " + d + " m " + s + " s";
    }

    /**
     * Same split as change, padded as "h:mm:ss": 3600 gives "1:00:00". Hours are not padded.
     */
    public static String changeTomin(int second) {
        int h = 0;
        String dd = "00";
        String ss = "00";
        int d;
        int s;
        int temp = second % 3600;
        if (second >= 3600) {
            h = second / 3600;
            if (temp != 0) {
                if (temp >= 60) {
                    d = temp / 60;
                    // Values below 10 get a leading zero so minutes always show two digits; 3725
                    // gives "02" here and "1:02:05" in the end.
                    if (d < 10) {
                        dd = "0" + d;
                    } else {
                        dd = d + "";
                    }
                    if (temp % 60 != 0) {
                        s = temp % 60;
                        if (s < 10) {
                            ss = "0" + s;
                        } else {
                            ss = s + "";
                        }
                    }
                } else {
                    s = temp;
                    if (s < 10) {
                        ss = "0" + s;
                    } else {
                        ss = s + "";
                    }
                }
            }

        } else {
            // Under an hour, 59 gives "0:00:59" and 600 gives "0:10:00".
            d = second / 60;
            if (d < 10) {
                dd = "0" + d;
            } else {
                dd = d + "";
            }
            if (second % 60 != 0) {
                s = second % 60;
                if (s < 10) {
                    ss = "0" + s;
                } else {
                    ss = s + "";
                }
            }
        }
        return h + ":" + dd + ":" + ss;
    }

    /**
     * time is epoch milliseconds, and a null Long throws when it is unboxed for new Date. The
     * output is an English month abbreviation, an unpadded day and the year.
     */
    public static String changeTimeToDate(Long time) {
        SimpleDateFormat simpleDateFormat  = new SimpleDateFormat("MMM d yyyy", Locale.ENGLISH);
        Date date = new Date(time);
        String format = simpleDateFormat.format(date);

        return format;
    }

    public static String changeTimeToDate3(Long time) {
        // HH gives a 24-hour clock.
        SimpleDateFormat simpleDateFormat  = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Date date = new Date(time);
        String format = simpleDateFormat.format(date);

        return format;
    }

    public static String changeTimeToWeek(Long time) {
        // The pattern "E" yields the short English weekday name.
        SimpleDateFormat simpleDateFormat  = new SimpleDateFormat("E", Locale.ENGLISH);
        Date date = new Date(time);
        String format = simpleDateFormat.format(date);
        return format;
    }

    public static String changeTimeToDetailDate(Long time) {
        SimpleDateFormat simpleDateFormat  = new SimpleDateFormat("MMM d, yyyy - HH:mm", Locale.ENGLISH);
        Date date = new Date(time);
        String format = simpleDateFormat.format(date);
        return format;
    }

    public static String changeTimeToDetailDate2(Long time) {
        // A 12-hour clock with an English AM/PM marker, unlike the HH pattern in
        // changeTimeToDetailDate.
        SimpleDateFormat simpleDateFormat  = new SimpleDateFormat("MMM d, yyyy - h:mm aa", Locale.ENGLISH);
        Date date = new Date(time);
        String format = simpleDateFormat.format(date);
        return format;
    }

    // 系统时间格式设置为12小时制时返回true
    public static boolean getTime_12_24(Context context){
        // Settings.System.getString returns null when TIME_12_24 has never been set.
        String time_12_24 = Settings.System.
                getString(context.getContentResolver(), Settings.System.TIME_12_24);
        // The nested checks come down to returning true only for "12"; null, "24" and any other
        // value give false.
        if(time_12_24 == null || !"24".equals(time_12_24)){
            if(time_12_24 != null && "12".equals(time_12_24)){
                return true;
            }
        }
        return false;
    }


}
