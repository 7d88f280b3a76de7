/*
 * Base activity that stores the application context in onCreate and returns it through
 * getAntContext.
 */
package com.dalravia.concentriccircles.antNestFrame.antNextBase;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**********************************************************************************************************************************
 *      标签描述：
 *              AntActivity基类。
 *      应用：
 *              可以统一公共方法管理。
 **********************************************************************************************************************************/
public class AntBaseActivity extends AppCompatActivity {

    private Context mContext = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the application context, not the activity, and getAntContext returns null until
        // onCreate has run.
        mContext = getApplicationContext();
    }

    public Context getAntContext() {
        return mContext;
    }
}
