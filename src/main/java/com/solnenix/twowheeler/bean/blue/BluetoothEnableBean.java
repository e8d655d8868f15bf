/*
 * Bundles three independent Bluetooth-related booleans, all set at once by the only constructor
 * and each readable and replaceable on its own. With no no-argument constructor, every instance
 * must be built with all three values.
 */
package com.solnenix.twowheeler.bean.blue;

public class BluetoothEnableBean {
    private boolean isHasBlu ;
    private boolean isBluetoothNull;
    private boolean isEnabled;

    public boolean isHasBlu() {
        return isHasBlu;
    }

    public BluetoothEnableBean(boolean isHasBlu, boolean isBluetoothNull, boolean isEnabled) {
        this.isHasBlu = isHasBlu;
        this.isBluetoothNull = isBluetoothNull;
        this.isEnabled = isEnabled;
    }

    public void setHasBlu(boolean hasBlu) {
        isHasBlu = hasBlu;
    }

    public boolean isBluetoothNull() {
        return isBluetoothNull;
    }

    public void setBluetoothNull(boolean bluetoothNull) {
        isBluetoothNull = bluetoothNull;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }
}
