// Stand-in for xUtils3 (org.xutils), written for this app: only the members it calls.
package org.xutils;

/**
 * Entry point: view injection, HTTP and image loading.
 */
public final class x {

    private static final ViewInjector VIEW = new ViewInjector();
    private static final HttpManager HTTP = new HttpManager();
    private static final ImageManager IMAGE = new ImageManager();

    private x() {
    }

    public static ViewInjector view() {
        return VIEW;
    }

    public static HttpManager http() {
        return HTTP;
    }

    public static ImageManager image() {
        return IMAGE;
    }
}
