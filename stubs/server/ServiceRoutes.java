/* Stand-in server's endpoints for service: outlets, repair bookings, appointments. */
package server;

final class ServiceRoutes {

    private ServiceRoutes() {
    }

    static void install() throws Exception {
    }
}
