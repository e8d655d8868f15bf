/* Stand-in for ncalendar's DateChangeBehavior (not served): what caused a date change. */
package com.necer.enumeration;

public enum DateChangeBehavior {
    INITIALIZE, CLICK, PAGE, API
}
