/*
 * Reads the current time and renders epoch milliseconds as text in the device's default time zone,
 * each formatter first splitting the value into calendar fields. Months are held zero-based and
 * printed one-based.
 */
package com.dravano.thingcounter;

import android.content.Context;

import java.util.Calendar;
import java.util.TimeZone;

public class TimeUtils {

    public static long currentTimeMillis(){
        Calendar cal=Calendar.getInstance(TimeZone.getDefault());
        return cal.getTimeInMillis();
    }

    /**
     * Month field 2 becomes 03 and day 5 becomes 05, giving year/03/05.
     */
    public static String formatDate(long timeMillis){
        int[] fields=toCalendarFields(timeMillis);
        String str=fields[0]+"/";
        if(fields[1]+1<10)str+="0";
        str+=fields[1]+1+"/";
        if(fields[2]<10)str+="0";
        str+=fields[2];
        return str;
    }

    /**
     * Hour and minute are joined by a spaced colon, e.g. hour 9 and minute 7 give 09 : 07.
     */
    public static String formatTime(long timeMillis){
        int[] fields=toCalendarFields(timeMillis);
        String str="";
        if(fields[3]<10)str+="0";
        str+=fields[3]+" : ";
        if(fields[4]<10)str+="0";
        str+=fields[4];
        return str;
    }

    /**
     * Array order is year, zero-based month, day of month, hour of day from 0 to 23, minute,
     * second.
     */
    public static int[] toCalendarFields(long timeMillis){
        int[] fields=new int[6];
        Calendar cal=Calendar.getInstance();
        cal.setTimeInMillis(timeMillis);

        fields[0]=cal.get(Calendar.YEAR);
        fields[1]=cal.get(Calendar.MONTH);
        fields[2]=cal.get(Calendar.DAY_OF_MONTH);
        fields[3]=cal.get(Calendar.HOUR_OF_DAY);
        fields[4]=cal.get(Calendar.MINUTE);
        fields[5]=cal.get(Calendar.SECOND);

        return fields;
    }

    /**
     * Unlike formatDate the day is not zero-padded, so day 5 of month field 2 at 9:07 prints as
     * year/03/5 09:07.
     */
    public static String formatDateTime(long timeMillis){
        int[] fields=toCalendarFields(timeMillis);
        String str=fields[0]+"/";
        if(fields[1]+1<10)str+="0";
        str+=(fields[1]+1)+"/";
        str+=fields[2]+" ";
        if(fields[3]<10)str+="0";
        str+=fields[3]+":";
        if(fields[4]<10)str+="0";
        str+=fields[4];
        return str;
    }

    /**
     * Hours are not padded while minutes and seconds are, e.g. 1, 2 and 5 give 1, 02 and 05, each
     * followed by its unit string.
     */
    public static String formatDuration(Context context, int hoursLeft, int minutesLeft, int secondsLeft){
        String str="";
        str+=hoursLeft+context.getString(R.string.h);
        str+=(minutesLeft < 10? "0"+minutesLeft : minutesLeft+"")+context.getString(R.string.m);
        str+=(secondsLeft < 10? "0"+secondsLeft : secondsLeft+"")+context.getString(R.string.s);
        return str;
    }

}
