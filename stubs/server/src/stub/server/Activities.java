// Stand-in for the app's HTTP API: the activity tab: banners, works, activities, activity collects, intro pages.
package stub.server;

final class Activities {

    private Activities() {
    }

    static void register(final StubServer server) {
    }
}
