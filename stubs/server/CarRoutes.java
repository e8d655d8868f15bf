/* Stand-in server's endpoints for cars: my cars, add, details, edit, delete, devices, stores, batteries, districts. */
package server;

final class CarRoutes {

    private CarRoutes() {
    }

    static void install() throws Exception {
    }
}
