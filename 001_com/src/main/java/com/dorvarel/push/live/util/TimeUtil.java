/*
 * Formats the current time as text, either as a 15-digit yyMMddHHmmssSSS stamp or as a log-style
 * stamp, with each call synchronized because the shared SimpleDateFormat instances are not
 * thread-safe.
 */
package com.dorvarel.push.live.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    private static final SimpleDateFormat sFormat = new SimpleDateFormat("yyMMddHHmmssSSS");
    private static final SimpleDateFormat sLogFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS");

    public static synchronized String getNowTimeStr() {
        Date nowTime = new Date();
        return sFormat.format(nowTime);
    }

    public static synchronized String getLogStr() {
        return sLogFormat.format(new Date());
    }
}
