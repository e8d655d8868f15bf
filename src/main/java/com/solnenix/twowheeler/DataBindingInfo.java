/*
 * Empty public class with no fields or methods, holding no state.
 */
package com.solnenix.twowheeler;

public class DataBindingInfo {

}
