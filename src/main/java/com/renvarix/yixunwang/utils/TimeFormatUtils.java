/*
 * Parses and formats date-time strings in the form yyyy-MM-dd HH:mm:ss for display. It produces
 * epoch milliseconds, millisecond differences, day counts, weekday labels and relative labels such
 * as hours or days ago. getLongTime, calculateInternal, getDayDistance and dateToWeek parse with
 * one static formatter, and getMDStr reaches it through getLongTime. The relative labels compare a
 * time with either a now string from the caller or the system clock. Each method handles a failed
 * parse in its own way: -1 from getLongTime and getDayDistance, 0 from calculateInternal, and the
 * unchanged input from dateToDate.
 */
package com.renvarix.yixunwang.utils;

import android.text.TextUtils;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * @Description :时间格式化帮助类
 */
public class TimeFormatUtils {

    private static final int BEFORE_WEEK = 4;
    private static final int IN_WEEK = 3;
    private static final String TAG = "TimeFormatUtils";
    private static final int TODAY = 1;
    private static final int YESTERDAY = 2;
    /**
     * This formatter is shared, so a change to its pattern changes every method that parses with
     * it. It uses the default locale and time zone.
     */
    private static SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat
            ("yyyy-MM-dd HH:mm:ss");

    /**
     * 将String类型时间转为long类型
     *
     * @return {@value -1}失败
     */
    public static long getLongTime(String time) {
        try {
            // Drops everything from the last dot on, so 2015-07-24 09:05:00.0 parses as whole
            // seconds.
            if (time.contains(".")) {
                time = time.substring(0, time.lastIndexOf("."));
            }
            Date date = mSimpleDateFormat.parse(time);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 传进离现在时间“xxxx-xx-xx“和现在时间”xxxx-xx-xx“<br>
     * 可以返回xx天前,xx月0x号</p>
     *
     * @param timeTxView
     *         需要设置的TextView
     * @param timeStr
     *         离现在时间
     * @param nowTime
     *         现在时间
     */
    public static void setTimeToTextView(TextView timeTxView, String timeStr, String nowTime) {
        //将传进来的时间转化为list
        ArrayList<String> timeStrList = getTimeList(timeStr);
        //将系统时间转化为list
        ArrayList<String> systemTimeList = getTimeList(nowTime);
        // Only the year fields are compared. When the years differ, only the date part before the
        // space is shown, for example 2014-12-30.
        if (Integer.parseInt(timeStrList.get(0)) != Integer.parseInt(systemTimeList.get(0))) {
            timeTxView.setText(timeStr.split(" ")[0]);
        } else {
            // calculateInternal(nowTime, timeStr) is now minus the given time, and integer
            // division truncates it. For example, 45 days shows the month-day taken from the list,
            // and 5 days shows 5天前.
            long day = calculateInternal(nowTime, timeStr) / (1000 * 60 * 60 * 24);
            //对天数进行分类
            if (day >= 1 && day < 30) {
                timeTxView.setText(day + "天前");
            } else if (day >= 30 && day < 365) {
                timeTxView.setText(timeStrList.get(1) + "-" + timeStrList.get
                        (2));
            } else if (day < 1) {
                long hour = calculateInternal(nowTime, timeStr) / (1000 * 60 * 60);
                if (hour >= 1 && hour < 24) {
                    timeTxView.setText(hour + "小时前");
                } else {
                    long minute = calculateInternal(nowTime, timeStr) / (1000 * 60);
                    // Minutes are grouped rather than shown exactly: 45 shows 30分钟前, 20 shows
                    // 15分钟前, and 15 or fewer shows 刚刚. A difference of 2 h 30 min stops one step
                    // earlier and shows 2小时前.
                    if (minute > 30) {
                        timeTxView.setText("30分钟前");
                    } else if (minute > 15 && minute <= 30) {
                        timeTxView.setText("15分钟前");
                    } else {
                        timeTxView.setText("刚刚");
                    }
                }
            }
        }
    }

    /**
     * 传进的String类型时间返回String类型list<年/月/日/时/分/秒>
     *
     * @param timeStr
     *         String类型“xxxx-xx-xx xx:xx:xx”
     * @return list{年/月/日/时/分/秒}
     */
    public static ArrayList<String> getTimeList(String timeStr) {
        // The input needs a space between date and time, or index 1 throws
        // ArrayIndexOutOfBoundsException. The parts stay strings in year, month, day, hour,
        // minute, second order, with leading zeros kept.
        String[] timeStrings = timeStr.split(" ");
        String[] datesStrings = timeStrings[0].split("-");
        String[] timeMsgs = timeStrings[1].split(":");
        ArrayList<String> timeStrList = new ArrayList<>();
        for (String datesString : datesStrings) {
            timeStrList.add(datesString);
        }
        for (String timeMsg : timeMsgs) {
            timeStrList.add(timeMsg);
        }
        return timeStrList;
    }


    public static String getYMD(String date) {
        if (date.contains(".")) {
            date.replace(".", "");
        }
        // Returns the trimmed input up to its first space, for example 2015-07-24 from 2015-07-24
        // 09:05:00. Input with no space comes back whole.
        String[] target_dates = date.trim().split(" ");
        String preDate = target_dates[0];
        return preDate;
    }

    /**
     * 计算时间差值
     *
     * @param timeStr
     * @param otherTime
     * @return
     */
    public static long calculateInternal(String timeStr, String otherTime) {
        try {
            Date date = mSimpleDateFormat.parse(otherTime);
            long otherLong = date.getTime();
            date = mSimpleDateFormat.parse(timeStr);
            long timeLong = date.getTime();
            // Returns timeStr minus otherTime in milliseconds, so a later first argument gives a
            // positive value.
            return timeLong - otherLong;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Returns 0 on a parse failure, the same value that two equal times give.
        return 0;
    }

    /**
     * 获取 当前时间 距离 指定时间 的天数
     *
     * @param date
     *         指定时间
     * @return 根据 Math.ceil 取整
     */
    public static int getDayDistance(String date) {
        try {
            // The value is positive when the date lies in the future relative to the system clock.
            long v = mSimpleDateFormat.parse(date).getTime() - System.currentTimeMillis();
            double ceil = v / (1000 * 60 * 60 * 24d);

            // Values in (-1, 0] become 0, and all others round up. For example, 1.5 days ahead
            // gives 2, 0.2 days ago gives 0, and 1.5 days ago gives -1.
            if (ceil > 0d || ceil <= -1d) {            //防止出现 2015-07-24 - 2015-07-24 的情况
                return (int) Math.ceil(ceil);
            } else {
                return 0;
            }
        } catch (ParseException e) {
            LogUtil.e(TAG, "格式化日期异常");
            return -1;
        }
    }

    public static String dateToWeek(String datetime) {
        // Sunday comes first to match Calendar.DAY_OF_WEEK, which is 1 for Sunday, so the index is
        // that value minus one.
        String[] weekdDays = {"(周日)", "(周一)", "(周二)", "(周三)", "(周四)", "(周五)", "(周六)"};
        Calendar cal = Calendar.getInstance(); // 获得一个日历
        try {
            // If parsing fails, the calendar keeps the current time, so the current weekday is
            // returned.
            cal.setTime(mSimpleDateFormat.parse(datetime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1; // 指示一个星期中的某天。
        if (w < 0) {
            w = 0;
        }
        return weekdDays[w];
    }

    /**
     * 根据时间获得星期
     *
     * @param origindDate
     * @return
     */
    public static String dateToDate(String origindDate) {
        try {
            // Only text with both a dash and a colon is reformatted. For example, 2015-07-24
            // 09:05:00 becomes 2015.07.24 (周五) 09: 05. Any other text, or any exception such as a
            // missing time part, returns the input unchanged.
            if (origindDate.contains("-") && origindDate.contains(":")) {
                String[] target_dates = origindDate.trim().split(" ");
                String preDate = target_dates[0].replaceAll("-", ".");
                String[] clocks = target_dates[1].split(":");
                return preDate + " " + dateToWeek(origindDate) + " " + clocks[0] + ": " + clocks[1];
            } else {
                return origindDate;
            }
        } catch (Exception e) {
            return origindDate;
        }
    }

    /**
     * 将 devoteTime 由毫秒(Long)转成 形如:6H20分后
     */
    public static String formatLongToTimeStr(Long devoteTime) {
        int hour = 0;
        int minute = 0;
        // Milliseconds are truncated to whole seconds, and leftover seconds are not shown. For
        // example, 22,800,000 ms is 22,800 s, then 380 min, then 6 h 20 min, which gives 6H20分后.
        int second = devoteTime.intValue() / 1000; //秒
        if (second > 60) {//如果秒数大于60秒
            minute = second / 60; //分钟
            second = second % 60; //秒
        }
        if (minute > 60) {//如果分钟数大于60
            hour = minute / 60; //小时
            minute = minute % 60;//分
        }
        return hour + "H" + minute + "分后";
    }


    /**
     * is today?
     *
     * @param strData
     * @return
     * @throws ParseException
     */
    public static boolean isToday(String strData) throws ParseException {
        Calendar mCurCal = Calendar.getInstance();
        mCurCal.setTime(new Date(System.currentTimeMillis()));
        Calendar mTargetCal = Calendar.getInstance();
        // Uses its own Locale.CHINA formatter instead of the shared one, and lets a ParseException
        // reach the caller. Today means the same calendar year and the same day of year.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date date = formatter.parse(strData);
        mTargetCal.setTime(date);
        return mTargetCal.get(Calendar.YEAR) == mCurCal.get(Calendar.YEAR) && mTargetCal.get
                (Calendar.DAY_OF_YEAR) - mCurCal.get(Calendar.DAY_OF_YEAR) == 0;
    }

    /**
     * Labels an epoch-millisecond time against the system clock: the same day gives HH:mm, and the
     * day before gives 昨天 HH:mm. Later in the same week it gives the weekday name plus HH:mm, and
     * an earlier week gives the full date and time. A later week of this year, or any other year,
     * gives an empty string.
     */
    public static String getDayType(long target_time) {
        String time = "";
        String datePattern = "";
        SimpleDateFormat formatter;

        Calendar mCurCal = Calendar.getInstance();
        mCurCal.setTime(new Date(System.currentTimeMillis()));
        Calendar mTargetCal = Calendar.getInstance();
        Date date = new Date(target_time);
        mTargetCal.setTime(date);
        // 当年的
        if (mTargetCal.get(Calendar.YEAR) == mCurCal.get(Calendar.YEAR)) {
            // The day-of-year difference only means something inside one year, which the check
            // above ensures. A future time gives a negative value and falls through to the week
            // comparison.
            int day = mCurCal.get(Calendar.DAY_OF_YEAR) - mTargetCal.get(Calendar.DAY_OF_YEAR);
            if (day == 0) {
                formatter = new SimpleDateFormat("HH:mm", Locale.CHINA);
            } else if (day == 1) {
                formatter = new SimpleDateFormat("HH:mm", Locale.CHINA);
                datePattern = "昨天";
            } else {
                // Week numbers follow the default locale's first day of week.
                int cur_week = mCurCal.get(Calendar.WEEK_OF_YEAR);
                int target_week = mTargetCal.get(Calendar.WEEK_OF_YEAR);
                if (target_week == cur_week) {
                    formatter = new SimpleDateFormat("HH:mm", Locale.CHINA);
                    datePattern = getWeekDayStr(mTargetCal.get(Calendar.DAY_OF_WEEK));
                } else if (target_week < cur_week) {
                    formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                } else {
                    formatter = null;
                }
            }

        } else {
            formatter = null;
        }

        if (null != formatter) {
            // A space separates a non-empty prefix from the time, as in 昨天 09:05. Same-day labels
            // have no prefix.
            if (!TextUtils.isEmpty(datePattern)) {
                datePattern = datePattern + " ";
            }

            time = datePattern + formatter.format(date);
        }
        return time;
    }

    public static boolean isThisWeek(long target_time) {
        Calendar mCurCal = Calendar.getInstance();
        // The current week is read before the calendar moves to the target. Only week numbers are
        // compared, not years.
        int cur_week = mCurCal.get(Calendar.WEEK_OF_YEAR);
        mCurCal.setTime(new Date(target_time));
        int target_week = mCurCal.get(Calendar.WEEK_OF_YEAR);

        return target_week == cur_week;
    }

    /**
     * Expects a Calendar.DAY_OF_WEEK value. Any other number returns the bare prefix 星期.
     */
    public static String getWeekDayStr(int weekDay) {
        String weekdayStr = "星期";
        switch (weekDay) {
            case Calendar.SUNDAY:
                weekdayStr = weekdayStr + "日";
                break;
            case Calendar.MONDAY:
                weekdayStr = weekdayStr + "一";
                break;
            case Calendar.TUESDAY:
                weekdayStr = weekdayStr + "二";
                break;
            case Calendar.WEDNESDAY:
                weekdayStr = weekdayStr + "三";
                break;
            case Calendar.THURSDAY:
                weekdayStr = weekdayStr + "四";
                break;
            case Calendar.FRIDAY:
                weekdayStr = weekdayStr + "五";
                break;
            case Calendar.SATURDAY:
                weekdayStr = weekdayStr + "六";
                break;
        }
        return weekdayStr;
    }

    /**
     * 根据时间获取月份和日期
     *
     * @param dateString String
     * @return String
     */
    public static String getMDStr(String dateString) {
        // Parses through getLongTime, which drops a fractional second, then formats month and day.
        // For example, 2015-07-24 09:05:00 gives 07-24.
        long targetLong = getLongTime(dateString);
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
        return formatter.format(new Date(targetLong));
    }

    public static String getHMSStr(String time) {
        // Null or empty input returns an empty string. Otherwise the text after the first space is
        // returned, so a space must be present.
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        time = time.trim();
        if (time.contains(".")) {
            time = time.replace(".", "");
        }

        String[] target_dates = time.split(" ");
        return target_dates[1];
    }
}
