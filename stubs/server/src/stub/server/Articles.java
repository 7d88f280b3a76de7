// Stand-in for the app's HTTP API: discover and articles: articles, comments, likes, collects, ads.
package stub.server;

final class Articles {

    private Articles() {
    }

    static void register(final StubServer server) {
    }
}
