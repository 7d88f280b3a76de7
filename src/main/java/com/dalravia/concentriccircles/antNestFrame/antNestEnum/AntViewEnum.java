package com.dalravia.concentriccircles.antNestFrame.antNestEnum;

/**
 * NestFrame Base View Enum
 *
 * 1.view of loading data
 *
 * 2.view of data error
 *
 * 3.view of data is null
 *
 * 4.view of data is success
 *
 * 5.on login in
 *
 * 6.on login out
 *
 * 7.custom view
 */
public enum AntViewEnum {

    LOADS,

    ERROR,

    EMPTY,

    /**
     * Success state; its view comes from installSuccView, as in AntRecyclerFragment.
     */
    SUCCE,

    LOGIN,

    UNLIN,

    OTHER

}
