// Stand-in for xUtils3 (org.xutils), written for this app: only the members it calls.
package org.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A request: its URL and its fields. On GET the fields go to the query string, on POST to a form
 * body, or to a multipart body when a file is among them or multipart is asked for. Repeated names
 * (such as "weeks[]") are all sent; a null value is left out.
 */
public class RequestParams {

    private final String uri;
    private final List<Object[]> bodyParams = new ArrayList<>();
    private boolean multipart;

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public void addBodyParameter(String name, String value) {
        if (value != null) {
            bodyParams.add(new Object[]{name, value, null});
        }
    }

    public void addBodyParameter(String name, File value, String contentType) {
        if (value != null) {
            bodyParams.add(new Object[]{name, value, contentType});
            multipart = true;
        }
    }

    public void setMultipart(boolean multipart) {
        this.multipart = multipart;
    }

    String getUri() {
        return uri;
    }

    /**
     * Each entry is {name, String or File value, content type of a file or null}.
     */
    List<Object[]> getBodyParams() {
        return bodyParams;
    }

    boolean isMultipart() {
        return multipart;
    }

    @Override
    public String toString() {
        return uri;
    }
}
