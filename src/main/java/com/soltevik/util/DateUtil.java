/*
 * Static helpers that format and parse date-time strings, turn a date into a Chinese weekday
 * label, shift a timestamp forward by a weekday-dependent number of days, and compute countdowns.
 * getKSData and getKSTime split the day into 10-minute slots counted from a given first time.
 * getKSTime prefers the time from getNowTime and falls back to the device clock. Most parsing
 * methods catch ParseException, print it and return a default (the prefix, the input, 0 or true)
 * instead of throwing. The one shared state is the public static sdf, whose pattern
 * formateDateDetails resets on each call.
 */
package com.soltevik.util;

import android.annotation.SuppressLint;

import com.soltevik.config.SoltevikApplication;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    @SuppressLint("SimpleDateFormat")
    public static SimpleDateFormat sdf = new SimpleDateFormat();
    public static final String pattern1 = "yyyy-MM-dd HH:mm:ss";

    /**
     * 格式化日期详情显示
     */
    public static String formateDateDetails(Date date) {
        sdf.applyPattern(pattern1);
        return sdf.format(date);
    }

    /**
     * 返回时间的星期
     */
    public static String getWeek(String string) {
        String week = "星期";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(sdf.parse(string));
            // DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), so subtracting one gives 0 to 6; Sunday
            // becomes 0 and maps to 日. If parsing fails, only the 星期 prefix is returned.
            int weekNum = c.get(Calendar.DAY_OF_WEEK) - 1;
            switch (weekNum) {
                case 0:
                    week = week + "日";
                    break;
                case 1:
                    week = week + "一";
                    break;
                case 2:
                    week = week + "二";
                    break;
                case 3:
                    week = week + "三";
                    break;
                case 4:
                    week = week + "四";
                    break;
                case 5:
                    week = week + "五";
                    break;
                case 6:
                    week = week + "六";
                    break;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return week;
    }

    /**
     * 返回时间的周
     */
    public static String getZhouWeek(String string) {
        String week = "周";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(sdf.parse(string));
            // Same 0-to-6 mapping as getWeek, but with the 周 prefix; a parse failure returns just
            // 周.
            int weekNum = c.get(Calendar.DAY_OF_WEEK) - 1;
            switch (weekNum) {
                case 0:
                    week = week + "日";
                    break;
                case 1:
                    week = week + "一";
                    break;
                case 2:
                    week = week + "二";
                    break;
                case 3:
                    week = week + "三";
                    break;
                case 4:
                    week = week + "四";
                    break;
                case 5:
                    week = week + "五";
                    break;
                case 6:
                    week = week + "六";
                    break;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return week;
    }

    /**
     * 返回时间的固定时间周
     */
    public static String getWeek2(String string) {
        String week = string;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(sdf.parse(string));
            // Wednesday (3) and Thursday (4) move forward three days and every other weekday two,
            // so a Wednesday lands on a Saturday. The time of day is kept because the same full
            // pattern formats the result.
            int weekNum = c.get(Calendar.DAY_OF_WEEK) - 1;
            switch (weekNum) {
                case 0:
                    c.add(Calendar.DATE, +2);
                    break;
                case 1:
                    c.add(Calendar.DATE, +2);
                    break;
                case 2:
                    c.add(Calendar.DATE, +2);
                    break;
                case 3:
                    c.add(Calendar.DATE, +3);
                    break;
                case 4:
                    c.add(Calendar.DATE, +3);
                    break;
                case 5:
                    c.add(Calendar.DATE, +2);
                    break;
                case 6:
                    c.add(Calendar.DATE, +2);
                    break;
            }
            week = sdf.format(c.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // On a parse failure the input string is returned unchanged.
        return week;
    }
    /**
     * 返回服务器下一开奖时间与服务器当前时间差
     * @param LotteryDate 服务器当前期开奖时间
     */
    public static long getDelta_T(String LotteryDate, Date now) {
        SimpleDateFormat sDateFormat = new SimpleDateFormat(pattern1);
        long longTime1 = 0;
        try {
            Date date = sDateFormat.parse(LotteryDate);// 开奖时间
            // Negative when the parsed time is already past; a parse failure also yields 0, the
            // same value as an exact match.
            long longTime = date.getTime() - now.getTime();
            longTime1 = longTime;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return longTime1;
    }
    /**
     * 返回快三当前期号
     * @param LotteryDate 今天首期时间(HH:mm:ss)
     */
    public static String getKSData(String LotteryDate) {
        SimpleDateFormat sDateFormat = new SimpleDateFormat(pattern1);
        SimpleDateFormat togdateformat = new SimpleDateFormat("yyyy-MM-dd");
        // Formatting and re-parsing the current time drops its milliseconds, so comparisons use
        // whole seconds.
        String now = sDateFormat.format(new Date());
        String today = togdateformat.format(new Date());
        int nowIssue = 0;
        String holderIssue = "";
        long nowtime;
        long starttime;
        try {
            Date data1 = sDateFormat.parse(now);
            // 今天的首期
            Date data2 = sDateFormat.parse(today + " " + LotteryDate);
            nowtime = data1.getTime();
            starttime = data2.getTime();
            // Picks the smallest slot i in 1 to 199 whose end (start plus i×10 minutes) is still
            // ahead. With a first time of 08:50:00 and now 09:05, slot 1 ends at 09:00 (passed)
            // and slot 2 at 09:10, so the issue is 2. If all 199 slots have passed, nowIssue stays
            // 0.
            for (int i = 1; i < 200; i++) {
                if (nowtime - (starttime + (i * 10 * 60 * 1000)) < 0) {
                    nowIssue = i;
                    break;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // today.substring(2) drops the first two year digits, and the hyphens are removed on
        // return. Issue 7 is padded to 007, while issue 42 gets a single 0 and becomes 042.
        if (nowIssue < 10) {
            holderIssue = today.substring(2) + "00" + nowIssue;// 第N期,
        } else {
            holderIssue = today.substring(2) + "0" + nowIssue;// 第N期
        }
        return holderIssue.replaceAll("-", "");
    }
    /**
     * 返回快三距离下一期开奖时间
     * @param LotteryDate 今天首期时间(HH:mm:ss)
     */
    public static long getKSTime(String LotteryDate) {
        SimpleDateFormat sDateFormat = new SimpleDateFormat(pattern1);
        SimpleDateFormat togdateformat = new SimpleDateFormat("yyyy-MM-dd");
        String now = sDateFormat.format(new Date());
        String today = togdateformat.format(new Date());
        int nowIssue = 0;
        long longTime = 0;
        long nowtime;
        long starttime;
        Date data1 = null;
        try {
            // getNowTime does blocking network I/O on the calling thread and may return null. The
            // device clock is then used instead.
            if (NetworkUtil.IsNetworkAvailble(SoltevikApplication.getAppContext())) {
                data1 = getNowTime();// 网络时间
            }
            if (data1 == null) {
                data1 = sDateFormat.parse(now);// 本机
            }
            Date data2 = sDateFormat.parse(today + " " + LotteryDate);
            nowtime = data1.getTime();
            starttime = data2.getTime();
            for (int i = 1; i < 200; i++) {
                if (nowtime - (starttime + (i * 10 * 60 * 1000)) < 0) {
                    nowIssue = i;
                    break;
                }
            }
            // The end of the current slot minus now gives the countdown. In the 08:50/09:05
            // example the slot ends at 09:10, giving 300000 ms. When nowIssue is 0 this is the
            // first time itself, so the result is negative.
            long LastLotteryTime= starttime+(nowIssue) * 10 * 60 *1000;
            longTime = LastLotteryTime - nowtime;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return longTime;
    }
    /**
     * 比较时间差<24小时
     * @param LotteryDate 服务器下一开奖时间
     */
    public static boolean compareDelta(String LotteryDate) {
        boolean result = true;
        SimpleDateFormat sDateFormat = new SimpleDateFormat(pattern1);
        String nowDate = sDateFormat.format(new Date());
        try {
            SimpleDateFormat df = new SimpleDateFormat(pattern1);// 设置日期格式
            Date now = df.parse(nowDate);
            Date date = df.parse(LotteryDate);
            // Integer division truncates, so only a gap of a full 24 hours or more returns false.
            // A gap of 23h59m gives 0, and past times give zero or a negative quotient, so both
            // return true. A parse failure also returns true.
            if (((date.getTime() - now.getTime()) / (24 * 60 * 60 * 1000))>=1) {
                result = false;
            }else{
                result = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * 获取网络当前时间，失败时返回null
     */
    public static Date getNowTime() {
        Date nowTime = null;
        try {
            URL url = new URL("http://www.bjtime.cn");
            // 取得资源对象
            URLConnection uc = url.openConnection();
            // 发出连接
            uc.connect();
            // 读取网站日期时间
            long ld = uc.getDate();
            nowTime = new Date(ld);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return nowTime;
    }
    /**
     * 将字符串转为时间
     */
    @SuppressLint("SimpleDateFormat")
    public static Date stringToDate(String dateStr) {
        Date d = null;
        ParsePosition pos = new ParsePosition(0);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The ParsePosition overload returns null on failure instead of throwing, and it ignores
        // any text after the matched pattern.
        d = sdf.parse(dateStr, pos);
        return d;
    }
    /**
     * 格式化倒计时时间（天/小时/分钟/秒 或 分钟/秒）
     */
    public static String changeTimerFormat(long millis, int mType) {
        String formatTime;
        // Each unit is what remains after the larger units are removed. For 90061000 ms: day = 1,
        // hour = 25 − 24 = 1, min = 1501 − 1440 − 60 = 1, s = 90061 − 86400 − 3600 − 60 = 1.
        long day = millis / (1000 * 60 * 60 * 24);
        long hour = (millis / (1000 * 60 * 60) - day * 24);
        long min = ((millis / (60 * 1000)) - day * 24 * 60 - hour * 60);
        long s = (millis / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
        // For types 0, 1, 5 and 6 days and hours are left out of the text, not folded into the
        // minutes, so a gap over an hour shows only its minute and second remainder.
        if (mType == 1
                || mType == 6
                || mType == 5) {
            formatTime = min + "分" + s + "秒";
        } else if (mType == 0) {
            formatTime = min + "分" + s + "秒";
        } else {
            formatTime = day + "天" + hour + "小时" + min + "分" + s + "秒";
        }
        // These type values are forced to the minute/second form even though the earlier branch
        // would give the full day/hour form.
        switch (mType) {
            case 1555:
            case 1557:
            case 386:
            case 10468:
                formatTime = min + "分" + s + "秒";
                break;
            default:
                break;
        }
        return formatTime;
    }
}
