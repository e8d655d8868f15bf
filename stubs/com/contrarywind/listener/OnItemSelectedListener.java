/* Stand-in for wheelview's OnItemSelectedListener (not served). */
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
