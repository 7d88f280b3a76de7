/*
 * Declares the hooks a data request reports to, each carrying the caller's request tag. They cover
 * the start and the fetch (with address and parameters), the raw text once fetched, parsing that
 * text into the bean class, and the parsed bean, plus error and finish.
 */
package com.dalravia.concentriccircles.antNestFrame.antCallback.antDataCallback;

import java.util.Map;

/**
 * 数据回调: Start → Gain → GainSuccess → Analyzy → AnalyzeSuuccess, with Error and Finish.
 */
public abstract class AntDataCallback<JAVA_BEAN> {

    public abstract void onAntDataStart(int tag, String uri, Map<String, String> parameter, Class<JAVA_BEAN> javaBeanClass);

    public abstract void onAntDataGain(int tag, String uri, Map<String, String> parameter, Class<JAVA_BEAN> javaBeanClass);

    public abstract void onAntDataGainSuccess(int tag, String result, Class<JAVA_BEAN> javaBeanClass);

    /**
     * The only hook that returns a value: the bean built from the raw result.
     */
    public abstract JAVA_BEAN onAntDataAnalyzy(int tag, String result, Class<JAVA_BEAN> javaBeanClass);

    public abstract void onAntDataError(int tag, String error);

    public abstract void onAntDataFinish(int tag);

    public abstract void onAntDataAnalyzeSuuccess(int tag, JAVA_BEAN pJavaBean);
}
