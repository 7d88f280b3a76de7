package com.dalravia.concentriccircles.antNestFrame.antNestManager;

import android.content.Context;

import com.dalravia.concentriccircles.antNestFrame.antCallback.antDataCallback.AntDataCallback;
import com.dalravia.concentriccircles.antNestFrame.antNestInterface.AntDataInterface;

import java.util.Map;

/**
 * ant nest data manager
 */

public class AntDataManager {

    private AntDataInterface mAntDataInterface;
    private Context mContext;

    public AntDataManager(Context context, AntDataInterface antDataInterface) {
        mContext = context;
        mAntDataInterface = antDataInterface;

    }


    /**
     * ant on load data: hands the request to the callback's start hook
     *
     * @param tag
     * @param uri
     * @param parameter
     * @param javabean
     * @param antDataCallback
     * @param <JAVA_BEAN>
     */
    public <JAVA_BEAN> void onAntLoad(int tag, String uri, Map<String, String> parameter,
                                      Class<JAVA_BEAN> javabean, final AntDataCallback<JAVA_BEAN> antDataCallback) {

        // Only delegates: all arguments go unchanged to onAntDataStart and nothing else happens
        // here. A null antDataCallback throws NullPointerException; the other arguments are not
        // checked.
        antDataCallback.onAntDataStart(tag, uri, parameter, javabean);
    }

}
