/* Stand-in for ncalendar's CheckModel (not served): how dates get selected. */
package com.necer.enumeration;

public enum CheckModel {
    SINGLE_DEFAULT_CHECKED, SINGLE_DEFAULT_UNCHECKED
}
