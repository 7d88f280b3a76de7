// Stand-in for the app's HTTP API: accounts: login, SMS codes, register, password reset, profile and binding.
package stub.server;

final class Accounts {

    private Accounts() {
    }

    static void register(final StubServer server) {
    }
}
