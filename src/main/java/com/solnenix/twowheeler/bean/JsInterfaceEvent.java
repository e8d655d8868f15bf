/*
 * Carries a single name string fixed when the event is built.
 */
package com.solnenix.twowheeler.bean;

public class JsInterfaceEvent {

    private String name;

    public JsInterfaceEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
