/* Stand-in server's endpoints for rentals: stores, cars for rent, orders, bills, payments. */
package server;

final class RentalRoutes {

    private RentalRoutes() {
    }

    static void install() throws Exception {
    }
}
