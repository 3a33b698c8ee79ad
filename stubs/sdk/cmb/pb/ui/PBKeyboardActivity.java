/*
 * Stand-in for the CMB bank secure-keyboard SDK (cmb.pb), which no registry serves: the
 * keyboard screen. It holds the keyboard view with its number keyboard, the finish key with its
 * click listener, the field being typed into and the current layout; the static members are the
 * screen's accessors its listeners (ui.Keyboard*Listener) call: e closes the screen, g makes a
 * view the field being typed into, h sets the layout, l/n/q/r/t hand out the finish key, the
 * screen as context, the finish key's listener, the keyboard view and the number keyboard.
 * There is no secure input: no keys are drawn unless a host sets the keyboard.
 */
package cmb.pb.ui;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.widget.TextView;

public class PBKeyboardActivity extends Activity {
    TextView finishKey;
    View.OnClickListener finishListener;
    KeyboardView keyboardView;
    Keyboard numberKeyboard;
    View focusedView;
    int keyboardType;

    public static void e(PBKeyboardActivity activity) {
        activity.finish();
    }

    public static void g(PBKeyboardActivity activity, View view) {
        activity.focusedView = view;
        view.requestFocus();
    }

    public static void h(PBKeyboardActivity activity, int type) {
        activity.keyboardType = type;
    }

    public static TextView l(PBKeyboardActivity activity) {
        return activity.finishKey;
    }

    public static Context n(PBKeyboardActivity activity) {
        return activity;
    }

    public static View.OnClickListener q(PBKeyboardActivity activity) {
        return activity.finishListener;
    }

    public static KeyboardView r(PBKeyboardActivity activity) {
        return activity.keyboardView;
    }

    public static Keyboard t(PBKeyboardActivity activity) {
        return activity.numberKeyboard;
    }
}
