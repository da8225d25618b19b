/*
 * Converts between three date forms: epoch-millisecond timestamps, Calendar objects and ints
 * packed as yyyyMMdd (for example 20120601). The packed-int helpers split and build those ints by
 * arithmetic, parse turns one into a Calendar at local midnight, and date(long) turns a timestamp
 * back, so day arithmetic runs int to Calendar to int. Display methods format timestamps through
 * shared static SimpleDateFormat fields in the default time zone. Relative checks such as isToday
 * measure a timestamp against local midnights built by today and nextNDay, and the zodiac lookup
 * maps a packed int's month and day onto the keydays boundaries.
 */
package com.zensazo.android.common.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public abstract class DateUtils
{
    /**
     * Patterns shared by the formatting methods below; each is built with the default locale and
     * time zone when the class loads.
     */
    private static final SimpleDateFormat DATE_FORMATTER = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat TIME_FORMATTER = new SimpleDateFormat("HH:mm");
    private static final SimpleDateFormat DATETIME_FORMATTER = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private static final SimpleDateFormat NOYEAR_DATETIME_FORMATTER = new SimpleDateFormat("MM-dd HH:mm");
    private static final SimpleDateFormat CN_DATE_FORMATTER = new SimpleDateFormat("yyyy年MM月dd日");
    private static final SimpleDateFormat CN_NOYEAR_DATE_FORMATTER = new SimpleDateFormat("MM月dd日");
    private static final SimpleDateFormat CN_NOYEAR_SHORT_DATE_FORMATTER = new SimpleDateFormat("M月d日");
    private static final SimpleDateFormat CN_DATE_TIME_FORMATTER = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    private static final SimpleDateFormat CN_NOYEAR_DATE_TIME_FORMATTER = new SimpleDateFormat("MM月dd日 HH:mm");
    private static final SimpleDateFormat DOT_DATE_TIME_FORMATTER = new SimpleDateFormat("yyyy.MM.dd HH:mm");

    // keydays of twelve Zodiacal, format MMdd
    private static int[] keydays = { 119, 218, 320, 419, 520, 621, 722, 822, 922, 1023, 1122, 1221 };

    /**
     * Packed dates are year*10000 + month*100 + day, so 20120601 splits into 2012, 6 and 1 by
     * division and remainder.
     */
    public static int parseYear(int date){ return date / 10000; }
    public static int parseMonth(int date){ return date % 10000 / 100; }
    public static int parseDay(int date){ return date % 100; }

    /**
     * Checks only that each field is within a fixed range, so a day of 31 is accepted for any
     * month and is left for Calendar to normalize in parse.
     */
    public static int date(int year, int month, int day){
        if(year < 0 || year > 9999)
            throw new IllegalArgumentException("year must be in the range of [0, 9999]");
        if(month < 1 || month > 12)
            throw new IllegalArgumentException("month must be in the range of [1, 12]");
        if(day < 1 || day > 31)
            throw new IllegalArgumentException("day must be in the range of [1, 31]");
        return year * 10000 + month * 100 + day;
    }

    public static int currentDate(){
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1 here and in currentMonth.
        return calendar.get(Calendar.YEAR) * 10000
                + (calendar.get(Calendar.MONTH) + 1) * 100
                + calendar.get(Calendar.DAY_OF_MONTH);
    }
    public static int currentYear(){
        return Calendar.getInstance().get(Calendar.YEAR);
    }
    public static int currentMonth(){
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }
    public static int currentDay(){
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * A birth of 0 stands for an unknown date and yields age 0. Age is the year difference, minus
     * one if this year's birthday is still ahead: birth 19900615 on 2024-06-01 gives 34, then 615
     * > 601 lowers it to 33.
     */
    public static int birth2Age(int birth){
        if(birth == 0){
            return 0;
        }
        int year = parseYear(birth);
        int age = currentYear() - year;
        int birthMonthDay = parseMonth(birth) * 100 + parseDay(birth);
        Calendar calendar = Calendar.getInstance();
        int nowMonthDay = (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DATE);
        age += birthMonthDay > nowMonthDay ? -1 : 0;
        return age;
    }

    /**
     * Returns the index of the first keyday not earlier than the month-day, so a keyday belongs to
     * the sign it ends: 0320 stops at index 2. Days after 1221 pass all twelve keys, and index 12
     * wraps to 0, sharing that sign with early January.
     */
    public static int date2Zodiac(int date){
        int monthDay = parseMonth(date) * 100 + parseDay(date);
        int index = 0;
        while(index < keydays.length && keydays[index] < monthDay)
            index++;
        return index % keydays.length;
    }

    public static String getZodiac(int date) {
        // Array order follows keydays, starting with the sign whose range ends on 0119.
        String[] zodiacs = { "摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
                "狮子座", "处女座", "天秤座", "天蝎座", "射手座" };
        return zodiacs[date2Zodiac(date)];
    }

    // from a timestamp to a date int
    public static int date(long time){
        // Fields are read in the default time zone, so one timestamp can give different packed
        // dates on devices in different zones.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return date(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }
    public static Calendar parse(int date)
    {
        // The Calendar starts at the current moment, so every time field must be cleared to reach
        // local midnight; any field left unset would keep the current time.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, parseYear(date));
        calendar.set(Calendar.MONTH, parseMonth(date) - 1);
        calendar.set(Calendar.DATE, parseDay(date));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    public static int diff(int left, int right){
        Calendar leftCal = parse(left);
        Calendar rightCal = parse(right);
        // Both sides sit at local midnight, so the raw difference is a whole number of days except
        // across a daylight-saving change, where it is off by an hour that rounding absorbs.
        // diff(20120301, 20120228) is 2 because 2012 is a leap year; the result is negative when
        // left is earlier.
        return (int) Math.round((leftCal.getTimeInMillis() - rightCal.getTimeInMillis()) / (24d * 3600 * 1000));
    }

    public static String toDate(int date){
        Calendar calendar = parse(date);
        return DATE_FORMATTER.format(new Date(calendar.getTimeInMillis()));
    }

    public static Date newDate(int date) {
        Calendar calendar = parse(date);
        return calendar.getTime();
    }

    public static Date newDate(int year, int months, int day) {
        int date = date(year, months, day);
        return newDate(date);
    }

    public static Date newCalendarDate(int year, int months, int day) {
        // months is zero-based like Calendar.MONTH, so 5 means June.
        int date = date(year, months + 1, day);
        return newDate(date);
    }

    public static int parseDate(String dateString)
    {
        // With a dash the input is read as yyyy-MM-dd (month at 5, day at 8), otherwise as
        // yyyyMMdd (month at 4, day at 6); both "2012-06-01" and "20120601" give 20120601. Shorter
        // or non-numeric input throws from substring or parseInt.
        int grid0 = dateString.indexOf('-');
        int grid1 = -1;
        if (grid0 < 0)
        {
            grid0 = 4;
            grid1 = 6;
        }
        else {
            grid0 = 5;
            grid1 = 8;
        }
        return date(Integer.parseInt(dateString.substring(0, 4)), 
                    Integer.parseInt(dateString.substring(grid0, grid0 + 2)), 
                    Integer.parseInt(dateString.substring(grid1, grid1 + 2)));
    }

    /**
     * 2012-06-01
     */
    public static String time2Date(long time)
    {
        return DATE_FORMATTER.format(new Date(time));
    }
    
    /**
     * 15:04
     */
    public static String time2ClockTime(long time)
    {
        return TIME_FORMATTER.format(new Date(time));
    }
    
    /**
     * 2012年06月01日
     */
    public static String time2ChineseDate(long time)
    {
        return CN_DATE_FORMATTER.format(new Date(time));
    }

    /**
     * 06月01日
     */
    public static String time2ChineseNoYearDate(long time)
    {
        return CN_NOYEAR_DATE_FORMATTER.format(new Date(time));
    }

    /**
     * 6月1日
     */
    public static String time2ChineseNoYearShortDate(long time){
        return CN_NOYEAR_SHORT_DATE_FORMATTER.format(new Date(time));
    }

    /**
     * 2012年06月01日 15:04
     */
    public static String time2ChineseDateTime(long time)
    {
        return CN_DATE_TIME_FORMATTER.format(new Date(time));
    }
    
    /**
     * 06月01日 15:04
     */
    public static String time2ChineseNoYearDateTime(long time)
    {
        return CN_NOYEAR_DATE_TIME_FORMATTER.format(new Date(time));
    }
    
    /**
     * 2012.06.01 15:04
     */
    public static String time2DotDateTime(long time)
    {
        return DOT_DATE_TIME_FORMATTER.format(new Date(time));
    }
    
    /**
     * 周一
     */
    public static String chineseDayOfWeek()
    {
        Calendar cal = Calendar.getInstance();
        return chineseDayOfWeek(cal.getTimeInMillis());
    }
    
    /**
     * 周一
     */
    public static String chineseDayOfWeek(long time)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        // DAY_OF_WEEK always holds one of the seven constants, so the trailing null is not reached
        // for a valid calendar.
        switch (cal.get(Calendar.DAY_OF_WEEK))
        {
        case Calendar.SUNDAY:
            return "周日";
        case Calendar.MONDAY:
            return "周一";
        case Calendar.TUESDAY:
            return "周二";
        case Calendar.WEDNESDAY:
            return "周三";
        case Calendar.THURSDAY:
            return "周四";
        case Calendar.FRIDAY:
            return "周五";
        case Calendar.SATURDAY:
            return "周六";
        }

        return null;
    }

    public static String prettyTime(long time){
        // Checks run from nearest to farthest: future times get the full stamp, under a minute
        // shows seconds, under an hour shows whole minutes (150000 ms gives 2), then today,
        // yesterday, and finally the full date and time.
        long diff = System.currentTimeMillis() - time;
        if(diff < 0){
            return DATETIME_FORMATTER.format(new Date(time));
        }
        if(diff < 60 * 1000){
            return (diff / 1000) + "秒前";
        }
        if(diff < 60 * 60 * 1000){
            return (diff / (60 * 1000)) + "分钟前";
        }
        if(isToday(time)){
            return "今天 " + TIME_FORMATTER.format(new Date(time));
        }
        if(isYesterday(time)){
            return "昨天 " + TIME_FORMATTER.format(new Date(time));
        }
        return DATETIME_FORMATTER.format(new Date(time));
    }
    
    public static String shortPrettyTime(long time)
    {
        // Same ladder as prettyTime, but anything under a minute gets a fixed phrase and the final
        // fallback drops the year.
        long diff = System.currentTimeMillis() - time;
        if(diff < 0){
            return DATETIME_FORMATTER.format(new Date(time));
        }
        if(diff < 60 * 1000){
            return "刚刚";
        }
        if(diff < 60 * 60 * 1000){
            return (diff / (60 * 1000)) + "分钟前";
        }
        if(isToday(time)){
            return "今天 " + TIME_FORMATTER.format(new Date(time));
        }
        if(isYesterday(time)){
            return "昨天 " + TIME_FORMATTER.format(new Date(time));
        }
        return NOYEAR_DATETIME_FORMATTER.format(new Date(time));
    }

    public static boolean isFuture(long time)
    {
        return (System.currentTimeMillis() - time < 0);
    }
    
    /**
     * 指定时间是否是N天之后
     */
    public static boolean isNextNDay(long time, int n)
    {
        // The window is the 24 hours starting at local midnight n days ahead, so n = 0 behaves
        // like isToday.
        long delta = time - startOfNextNDay(n);
        return (delta >= 0 && delta < 86400 * 1000);
    }

    public static boolean isToday(long time){
        long delta = time - startOfToday();
        return (delta >= 0 && delta < 86400 * 1000);
    }

    public static boolean isYesterday(long time){
        // Yesterday is (0, 24h] before today's midnight: the exact midnight starting yesterday
        // counts, today's midnight does not.
        long delta = startOfToday() - time;
        return (delta > 0 && delta <= 86400 * 1000);
    }
    /**
     * Covers (24h, 48h] before today's midnight; 86400 * 2000 is 172800000, well inside int range.
     */
    public static boolean isTheDayBeforeYesterday(long time)
    {
        long delta = startOfToday() - time;
        return (delta > 86400 * 1000 && delta <= 86400 * 2000);    
    }
    public static Calendar today(){
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }
    
    public static Calendar nextNDay(int n)
    {
        Calendar cal = Calendar.getInstance();
        // Shifts by n days before zeroing the clock, so the result is midnight of that day;
        // negative n reaches back.
        cal.add(Calendar.DATE, n);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    public static long startOfToday(){
        return today().getTimeInMillis();
    }
    
    /**
     * N天后的0点
     */
    public static long startOfNextNDay(int n)
    {
        return nextNDay(n).getTimeInMillis();
    }

    /**
     * Null on either side gives false rather than throwing; sameMonth and sameDay chain onto this,
     * so each level also requires every coarser field to match.
     */
    public static boolean sameYear(Calendar cal1, Calendar cal2){
        return 
            (cal1 != null) && 
            (cal2 != null) && 
            (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR));
    }

    public static boolean sameMonth(Calendar cal1, Calendar cal2)
    {
        return 
            (cal1 != null) && 
            (cal2 != null) && 
            sameYear(cal1, cal2) &&
            (cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH));
    }

    public static boolean sameDay(Calendar cal1, Calendar cal2)
    {
        return 
            (cal1 != null) && 
            (cal2 != null) && 
            sameMonth(cal1, cal2) &&
            (cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH));
    }
    
    public static long startOfThisWeek()
    {
        // Walks back one day at a time from today's midnight until date() lands on a Monday, at
        // most six steps; on a Monday it returns today's midnight unchanged.
        long time = startOfToday();
        while (!isMonday(DateUtils.date(time)))
            time -= (24 * 3600 * 1000);
        return time;
    }
    
    public static boolean isThisWeek(long time)
    {
        long delta = time - startOfThisWeek();
        // 7 * 86400 * 1000 is 604800000, which fits in int; the week is the seven days from
        // Monday's midnight.
        return (delta >= 0 && delta < 7 * 86400 * 1000);
    }   
    
    public static boolean isLastWeek(long time)
    {
        long delta = startOfThisWeek() - time;
        // Covers the seven days before this week's Monday midnight, excluding that midnight
        // itself.
        return (delta > 0 && delta <= 7 * 86400 * 1000);
    }
    
    /**
     * xmin的前一个时刻, xmin=60时为整小时, xmin=15时为四点一刻, 五点三刻, etc
     */
    public static long startOfXmin(int xmin){
        Calendar calendar = Calendar.getInstance();
        int minute = calendar.get(Calendar.MINUTE);
        // Floors the current minute to a multiple of xmin: at 14:37 with xmin 15 the remainder 7
        // gives 14:30. Seconds and milliseconds are cleared in every case, and an xmin of 0 throws
        // ArithmeticException from the remainder.
        int remainder = minute % xmin;
        if(remainder != 0){
            calendar.set(Calendar.MINUTE, minute - remainder);        
        }
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
    
    public static boolean isThisYear(long time){
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        Calendar curCal = Calendar.getInstance();
        return (cal.get(Calendar.YEAR) - curCal.get(Calendar.YEAR))==0;
    }
    
    public static int getDayOfWeek(int date){
        // Returns the Calendar constant, 1 for Sunday through 7 for Saturday.
        return DateUtils.parse(date).get(Calendar.DAY_OF_WEEK);
    }
    
    public static boolean isMonday(int date){
        return getDayOfWeek(date) == Calendar.MONDAY;
    }

    public static int prevNDay(int date, int n){
        // Calendar arithmetic moves by calendar days, so days of unusual length do not shift the
        // result.
        Calendar cal = parse(date);
        cal.add(Calendar.DATE, -n);
        // Converting back through date(long) reruns its range checks; a negative n moves forward
        // instead.
        return date(cal.getTimeInMillis());
    }

    public static int nextNDay(int date, int n){
        Calendar cal = parse(date);
        cal.add(Calendar.DATE, n);
        return date(cal.getTimeInMillis());
    }

    public static int distance(int left, int right){
        // Arguments are swapped relative to diff, so the result is positive when right is later:
        // distance(20120531, 20120601) is 1.
        return diff(right, left);
    }

    public static void main(String[] args){
        // Prints 1, 2 and 1, covering a month end, a leap-year February and a year end.
        System.out.println(DateUtils.diff(20120601, 20120531));
        System.out.println(DateUtils.diff(20120301, 20120228));
        System.out.println(DateUtils.diff(20120101, 20111231));
    }
}
