// Stand-in for the app's HTTP API: habits: hot habits, search, create, join, sign-in.
package stub.server;

final class Habits {

    private Habits() {
    }

    static void register(final StubServer server) {
    }
}
