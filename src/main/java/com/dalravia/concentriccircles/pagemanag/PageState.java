package com.dalravia.concentriccircles.pagemanag;

/**
 * PageManager holds one view per constant; adding a constant needs a matching case and hide step
 * there.
 */
public enum PageState {
    LOADS,//处于加载中
    ERROR,//网络加载失败或数据错误
    EMPTY,//返回数据为空
    SUCCE,//返回数据成功
    UNLIN//未连接或未处于该有的账号状态下

}
