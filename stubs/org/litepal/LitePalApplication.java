/* Stand-in for LitePal's LitePalApplication (not served): the app uses no LitePal database, only this base class. */
package org.litepal;

import android.app.Application;

public class LitePalApplication extends Application {
}
