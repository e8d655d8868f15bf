/* Stand-in server's endpoints for the car-net tab: location, track, cards, warnings, fences, sensitivity, driving report. */
package server;

final class CarNetRoutes {

    private CarNetRoutes() {
    }

    static void install() throws Exception {
    }
}
