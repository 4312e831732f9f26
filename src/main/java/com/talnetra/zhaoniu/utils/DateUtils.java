/*
 * Formats second and millisecond counts as clock-style or Chinese duration text, and parses,
 * shifts and reformats date strings in the yyyy-MM-dd HH:mm:ss layout. setTimeShow chains the
 * other helpers: it parses start and end with getStringToDate and cuts out the date part with
 * getyyyyMMdd. It renders that date with getChineseDay and the gap with getSecondsSince and
 * getDuration, then writes the results into five TextViews. The remaining methods call nothing
 * else in this class. Parse failures are mostly caught, giving an empty string, zero or the
 * current time depending on the method.
 */
package com.talnetra.zhaoniu.utils;

import android.widget.TextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /**
     * 通过时间戳秒数获取时分秒
     * @param second  时间戳秒
     * @return "时:分:秒"
     */
    public static  String getTimeFrom(long second) {
        long sec = second % 60;
        sec = second < 60 ? second : sec;
        long min = second / 60 % 60;
        // Hours do not wrap, so 3725 s gives 01:02:05 and 90000 s gives 25:00:00.
        long hour = second / 3600;
        return String.format(Locale.CHINESE,"%02d:%02d:%02d",hour,min,sec);
    }

    public static String getTimeWithoutHour(int second){
        int sec = second % 60;
        sec = second < 60 ? second : sec;
        // Minutes are not reduced mod 60, so hours fold into them: 3725 s gives 62:05.
        int min = second / 60 ;
        return String.format(Locale.CHINESE,"%02d:%02d",min,sec);
    }

	/**
     * 毫秒数转为"分:秒"
     * 如：03:43
     * @param second 毫秒
     */
	public static String getSecond(long second){
		second = second / 1000;
		long sec = second % 60;
        sec = second < 60 ? second : sec;
        // Minutes wrap at 60 and hours are dropped: 225000 ms is 225 s and shows as 03:45, while
        // 3725000 ms shows as 02:05.
        long min = second / 60 % 60;
        return String.format(Locale.CHINESE,"%02d:%02d",min,sec);
	}
 
 
    /**
     * 给指定的时间增加day天
     * 时间格式为yyyy-MM-dd HH:mm:ss
     */
    public static String plusDay(int day,String nowDate){
        try{

            // The same formatter parses the input and formats the result, so the output keeps the
            // input layout; a string that does not match throws, and the catch returns the empty
            // string.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            LogS.i("==- 现在的日期是："+format.parse(nowDate));
            // Calendar.add carries over month and year boundaries, so one day added to the last
            // day of a month lands on the first of the next; a negative day moves backwards.
            Calendar calendar = Calendar.getInstance();
            //设置开始时间
            calendar.setTime(format.parse(nowDate));
            //增加day天
            calendar.add(Calendar.DATE, day);
            String formatDate = format.format(calendar.getTime());
            LogS.i("==- 增加天数以后的日期："+formatDate);

            return formatDate;
        }catch(Exception e){
            return "";
        }
    }

    /**
     * 给当前时间增加day天
     * 时间格式为yyyy-MM-dd
     */
    public static String plusDayNow(int day){
        // Uses the device default time zone, starts from now and keeps only the date part; day may
        // be negative.
        SimpleDateFormat df2=new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, day);
        return df2.format(c.getTime());
    }

    public static long getStringToDate(String dateString) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Starts as the current time, so an unparseable string returns now in milliseconds rather
        // than failing.
        Date date = new Date();
        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * 获取格式化后的当前时间
     */
    public static String getCurrent(String pattern) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern); // 设置日期格式
            // An invalid pattern makes the SimpleDateFormat constructor throw
            // IllegalArgumentException, which the catch turns into the empty string.
            return format.format(System.currentTimeMillis());
        } catch (Exception e) {
            return "";
        }
    }

    public static void setTimeShow(String start, String end,TextView time_start_one,TextView time_start_two,TextView time_end_one,TextView time_end_two,TextView time){
        try {

            //开始时间
            long timeStart = DateUtils.getStringToDate(start);
            //结束时间
            long timeEnd = DateUtils.getStringToDate(end);

            // HH:mm shows only the clock time of each timestamp, formatted in the device time
            // zone.
            SimpleDateFormat hour = new SimpleDateFormat("HH:mm");

            time_start_one.setText(hour.format(timeStart));
            time_end_one.setText(hour.format(timeEnd));

            // The second pair of views gets only the date part, rendered as yyyy年MM月dd日.
            time_start_two.setText(DateUtils.getChineseDay(getyyyyMMdd(start)));
            time_end_two.setText(DateUtils.getChineseDay(getyyyyMMdd(end)));

            // getSecondsSince measures both times against the same now, so the difference is the gap
            // between start and end in seconds. A 2 h 3 min gap shows as 2小时3分钟. Any exception
            // leaves the views as they were.
            time.setText(DateUtils.getDuration(Math.abs(DateUtils.getSecondsSince(start) - DateUtils.getSecondsSince(end))));
        } catch (Exception e) {

        }
    }

    /**
     * 时间日期格式化到年月日。
     */
    public static String getyyyyMMdd(String dateTime) {
        // Returns the part before the first space, and input without a space comes back whole. A
        // string of spaces only splits to an empty array and gives the empty string.
        String[] sourceStrArray = dateTime.split(" ");
        if(sourceStrArray.length > 0) {
            return sourceStrArray[0];
        }
        return "";
    }

    /**
     * yyyy-MM-dd 转为 yyyy年MM月dd日
     */
    public static String getChineseDay(String datetime){
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd").parse(datetime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Months and days keep two digits, so day 5 of month 3 shows as 03月05日.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        return sdf.format(date);
    }
 
 
    /**
     * 获取执行时间
     * 如：2小时3分钟
     * @param second 秒
     */
    public static String getDuration(long second) {
        StringBuffer sb = new StringBuffer();
        long hour = second / 3600;
        // Under an hour only whole minutes are shown, truncated: 3000 s gives 50分钟 and 59 s gives
        // 0分钟.
        if (hour < 1) {
            sb.append(second / 60 + "分钟");
            return sb.toString();
        } else {
            sb.append(hour + "小时");
        }
 
        // These are the minutes left after whole hours; seconds are dropped and a zero minute part
        // is omitted, so 7380 s gives 2小时3分钟 and 7200 s gives 2小时.
        long minute = (second - hour * 60 * 60) / 60;
        if (minute > 0) {
            sb.append(minute + "分钟");
        }
        return sb.toString();
    }
	
	 /**
     * 秒数转为"时:分:秒"，不足一小时时为"分:秒"
     * @param times 秒
     */
    public static String FNumToDate(long times){
        long second=times%60;
        long minute=times%3600/60;
        long hour=times/3600;

        // Each part is padded to two digits by hand, and parts of 10 or more are printed as they
        // are.
        String sSecond=((second<10)?("0"+second):(second+""));
        String sMinute=((minute<10)?("0"+minute):(minute+""));
        String sHour=((hour<10)?("0"+hour):(hour+""));

        // Hours appear only when there is at least one: 125 s gives 02:05 and 3725 s gives
        // 01:02:05.
        if (hour>0){
            return sHour+":"+sMinute+":"+sSecond;
        }
        return sMinute+":"+sSecond;
    }

    /**
     * Same fields as FNumToDate but always shows hours, so 125 s gives 00:02:05; hours do not wrap
     * at 24, so 90000 s gives 25:00:00.
     */
    public static String FNumToDateWithH(long times){
        long hour=times/3600;
        long minute=times%3600/60;
        long second=times%60;

        String sSecond=((second<10)?("0"+second):(second+""));
        String sMinute=((minute<10)?("0"+minute):(minute+""));
        String sHour=((hour<10)?("0"+hour):(hour+""));

        return sHour+":"+sMinute+":"+sSecond;
    }

    public static long getSecondsSince(String endDate) {
        long seconds = 0;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date  nowDate,endData = null;

        String currentTime;
        try {
            // Formatting and reparsing now truncates it to whole seconds, matching the precision
            // of the parsed endDate.
            currentTime = df.format(new Date());
            nowDate = df.parse(currentTime);
            endData = df.parse(endDate);
            // Positive when endDate is in the past and negative when it is in the future; a parse
            // failure leaves 0.
            seconds = (nowDate.getTime() - endData.getTime()) / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return seconds;
    }

    /**
     * 例如:2020.04.12 — 2020.04.13
     */
    public static  String getDateRange(String dateStr,String dateEnd){
        String d = "";
        try {
            String[] sourceStrArray = dateStr.split(" ");
            String[] sourceStrArrayEnd = dateEnd.split(" ");
            if(sourceStrArray.length > 0) {
                // Only the date part before the first space is kept and its dashes become dots. An
                // exception such as one from a null argument is caught and leaves the result
                // empty.
                d = sourceStrArray[0].replace("-",".") + " — " + sourceStrArrayEnd[0].replace("-",".");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * Milliseconds since the epoch, straight from System.currentTimeMillis.
     */
    public static  long getSystemTimeMillis(){
        return System.currentTimeMillis();
    }
}
