/*
 * Runs a POST request and turns its JSON reply into a bean for a subclass. onAntDataStart passes
 * straight to onAntDataGain, which sends the map through xUtils. On success the reply goes through
 * onAntDataGainSuccess and is parsed by onAntDataAnalyzy, then handed to the abstract
 * onAntDataAnalyzeSuuccess. Errors and the finish signal are only logged here unless a subclass
 * overrides them. A cancelled request does nothing.
 */
package com.dalravia.concentriccircles.antNestFrame.antCallback.antDataCallback;

import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 数据回调的Post方式
 */
public abstract class AntDataPostCallback<JAVA_BEAN> extends AntDataCallback<JAVA_BEAN> {

    @Override
    public void onAntDataStart(int tag, String uri, Map<String, String> parameter, Class<JAVA_BEAN> javaBeanClass) {
        Log.e("AntNex", "AntDataPostCallback onAntDataStart \n tag = " + tag + ";\n uri = " + uri + ";\n parameter = " + parameter);
        // Starting adds no work beyond the log, so callers can enter at either method.
        onAntDataGain(tag, uri, parameter, javaBeanClass);
    }

    @Override
    public void onAntDataGain(final int tag, String uri, Map<String, String> parameter, final Class<JAVA_BEAN> javaBeanClass) {
        Log.e("AntNex", "AntDataPostCallback onAntDataGain \n tag = " + tag + ";\n uri = " + uri + ";\n parameter = " + parameter);
        RequestParams requestParams = new RequestParams(uri);
        // Each entry is added as a form body parameter; an empty map posts none, and the map must
        // not be null.
        for (Map.Entry<String, String> entry : parameter.entrySet()) {
            requestParams.addBodyParameter(entry.getKey(), entry.getValue());
        }
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("AntNex", "AntDataPostCallback onAntDataGain onSuccess result = " + result);
                // The tag and bean class are final so this anonymous callback can carry them to
                // the parsing step.
                onAntDataGainSuccess(tag, result, javaBeanClass);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("AntNex", "AntDataPostCallback onAntDataGain onError throwable = " + ex.toString());
                onAntDataError(tag, ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                Log.e("AntNex", "AntDataPostCallback onAntDataGain onFinished");
                onAntDataFinish(tag);
            }
        });
    }

    @Override
    public void onAntDataGainSuccess(int tag, String result, Class<JAVA_BEAN> javaBeanClass) {
        Log.e("AntNex", "AntDataPostCallback onAntDataGainSuccess \n" + "tag = " + tag + ";\n" + "result = " + result);
        JAVA_BEAN javaBean = onAntDataAnalyzy(tag, result, javaBeanClass);
        // The subclass gets the parsed bean with the same tag the request began with.
        onAntDataAnalyzeSuuccess(tag, javaBean);
    }

    @Override
    public JAVA_BEAN onAntDataAnalyzy(int tag, String result, Class<JAVA_BEAN> javaBeanClass) {
        Log.e("AntNex", "AntDataPostCallback onAntDataAnalyzy \n" + "tag = " + tag + ";\n" + "result = " + result);
        // fastjson fills the given class from the reply text.
        JAVA_BEAN javaBean = JSON.parseObject(result, javaBeanClass);
        // String concatenation prints a null bean as "null" instead of calling toString on it.
        Log.e("AntNex", "AntDataPostCallback onAntDataAnalyzy \n" + "tag = " + tag + ";\n" + "javaBean = " + javaBean);
        return javaBean;
    }

    @Override
    public void onAntDataError(int tag, String error) {
        // The error hook receives only the exception's text, not the exception itself.
        Log.e("AntNex", "AntDataPostCallback onAntDataError \n" + "tag = " + tag + ";\n" + "error = " + error);
    }

    @Override
    public void onAntDataFinish(int tag) {
        Log.e("AntNex", "AntDataPostCallback onAntDataFinish tag = " + tag);
    }

    @Override
    public abstract void onAntDataAnalyzeSuuccess(int tag, JAVA_BEAN pJavaBean);

}
