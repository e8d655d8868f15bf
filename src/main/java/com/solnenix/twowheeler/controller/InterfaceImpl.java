package com.solnenix.twowheeler.controller;

public class InterfaceImpl {
    private static InterfaceImpl instance;

    public InterfaceImpl() {

    }

    /**
     * Lazily creates one shared instance, with no locking, unlike RpcHelper.
     */
    public static InterfaceImpl getInstance() {

        if (instance == null) {
            instance = new InterfaceImpl();
        }
        return instance;
    }

}
