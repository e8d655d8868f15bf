/* Stand-in server's endpoints for messages: car warnings and the message centre. */
package server;

final class MessageRoutes {

    private MessageRoutes() {
    }

    static void install() throws Exception {
    }
}
