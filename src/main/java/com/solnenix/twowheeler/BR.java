/*
 * Holds binding variable ids; only _all, with the value 0, is defined.
 */
package com.solnenix.twowheeler;

public class BR {
    public static final int _all = 0;

}
