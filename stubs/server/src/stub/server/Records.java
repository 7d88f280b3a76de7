// Stand-in for the app's HTTP API: mine records: timeline, children, my works, my activities, my topics.
package stub.server;

final class Records {

    private Records() {
    }

    static void register(final StubServer server) {
    }
}
