/*
 * Declares an empty public class that has no members.
 */
package com.solnenix.twowheeler;

public class DataBindingTriggerClass {
}
