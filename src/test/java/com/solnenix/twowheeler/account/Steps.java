package com.solnenix.twowheeler.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.StartApp;
import com.solnenix.twowheeler.activity.MainActivity;

import java.lang.reflect.Method;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Steps of the account tests: StartApp's launch and follow (package-private there), taps and typing. */
final class Steps {
    private Steps() {
    }

    /** The home screen with the My tab shown. */
    static MainActivity myTab() throws Exception {
        MainActivity main = (MainActivity) launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.id_tab_tab4).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    static Activity launch(Intent intent) throws Exception {
        return call("launch", Intent.class, intent);
    }

    static Activity launch(Class<? extends Activity> screen) throws Exception {
        return launch(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    static Activity follow(Activity activity) throws Exception {
        return call("follow", Activity.class, activity);
    }

    /** Taps the view and follows what the tap starts. */
    static Activity tap(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        return follow(activity);
    }

    static void type(Activity activity, int id, String text) {
        View view = activity.findViewById(id);
        if (view instanceof CheckBox) {
            ((CheckBox) view).setChecked(true);
        } else {
            ((EditText) view).setText(text);
        }
    }

    /** Types the code into the screen's code boxes and follows what it starts. */
    static Activity typeCode(Activity activity, String code) throws Exception {
        find(activity.findViewById(R.id.icv_1), EditText.class, null).setText(code);
        return follow(activity);
    }

    /** The first view of the type under root (with the text, if given). */
    static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Activity call(String name, Class<?> type, Object arg) throws Exception {
        Method method = StartApp.class.getDeclaredMethod(name, type);
        method.setAccessible(true);
        return (Activity) method.invoke(null, arg);
    }
}
