// Stand-in for the app's HTTP API: the web pages the app's WebViews load.
package stub.server;

final class Pages {

    private Pages() {
    }

    /** A plain page for any address that names no route. */
    static String page(String host, String url) {
        return html(host, "<p>" + escape(url) + "</p>");
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title)
                + "</title></head><body>" + body + "</body></html>";
    }

    static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
