/* Stand-in server's endpoints for the H5 pages and the agreement pages. */
package server;

final class WebRoutes {

    private WebRoutes() {
    }

    static void install() throws Exception {
    }
}
