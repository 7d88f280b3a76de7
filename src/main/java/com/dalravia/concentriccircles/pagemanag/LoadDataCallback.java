package com.dalravia.concentriccircles.pagemanag;

//一般数据回调
public interface LoadDataCallback<DATA> {

    //通知加载完成状态
    void onLoadFinish(PageState pageState);

    //通知加载完成状态和获返回的数据
    void onLoadFinish(PageState pageState, DATA data);
}
