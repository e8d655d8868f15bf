/* Stand-in server's endpoints for account: log in, register, passwords, security, settings, profile, message switches, the My tab. */
package server;

final class AccountRoutes {

    private AccountRoutes() {
    }

    static void install() throws Exception {
    }
}
