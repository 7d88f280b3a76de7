// Stand-in for the app's HTTP API: mine: profile, provinces and areas, feedback, notices.
package stub.server;

final class Profiles {

    private Profiles() {
    }

    static void register(final StubServer server) {
    }
}
