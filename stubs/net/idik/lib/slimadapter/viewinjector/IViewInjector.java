/* Stand-in for SlimAdapter's IViewInjector (not served): chained setters on an item's views. */
package net.idik.lib.slimadapter.viewinjector;

import android.view.View;

public interface IViewInjector {

    IViewInjector text(int id, CharSequence text);

    IViewInjector clicked(int id, View.OnClickListener listener);
}
