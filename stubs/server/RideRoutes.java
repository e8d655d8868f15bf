/* Stand-in server's endpoints for rides: recording a ride and the riding records. */
package server;

final class RideRoutes {

    private RideRoutes() {
    }

    static void install() throws Exception {
    }
}
