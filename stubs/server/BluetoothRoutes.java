/* Stand-in server's endpoints for bluetooth: the device's status and commands, the bluetooth keys. */
package server;

final class BluetoothRoutes {

    private BluetoothRoutes() {
    }

    static void install() throws Exception {
    }
}
