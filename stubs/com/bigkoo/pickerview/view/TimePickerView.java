/* Stand-in for Android-PickerView's TimePickerView (not served): the app only declares fields of
 * this type and never builds one. */
package com.bigkoo.pickerview.view;

public class TimePickerView {
}
