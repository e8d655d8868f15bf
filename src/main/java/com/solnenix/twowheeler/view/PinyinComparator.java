/*
 * Orders CarInfoBean entries by their sort letters, with "@" placed before everything else and "#"
 * after everything else.
 */
package com.solnenix.twowheeler.view;

import com.solnenix.twowheeler.bean.CarInfoBean;

import java.util.Comparator;

public class PinyinComparator implements Comparator<CarInfoBean> {


    @Override
    public int compare(CarInfoBean o1, CarInfoBean o2) {
        if (o1.getSortLetters() != null && o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        } else if ("@".equals(o1.getSortLetters()) || "#".equals(o2.getSortLetters())) {
            return -1;
        } else if ("#".equals(o1.getSortLetters()) || "@".equals(o2.getSortLetters())) {
            return 1;
        } else {
            // Other letters compare as strings, so "A" comes before "B"; reaching this line with
            // null letters in o1 throws NullPointerException.
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }

}
