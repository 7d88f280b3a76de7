package com.dalravia.concentriccircles.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtlis {

    public static String ms2DateOnlyDay(Long mms) { //时间戳转化为day

        Long timestamp = mms ;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd") ;
        String date = sdf.format(new Date(timestamp * 1000)) ;

        return date ;
    } ;


    public static String ms2DateOnlyDayTime(Long mms) { //时间戳转化为日期和时间

        Long timestamp = mms ;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分") ;
        String date = sdf.format(new Date(timestamp * 1000)) ;

        return date ;
    } ;


}
