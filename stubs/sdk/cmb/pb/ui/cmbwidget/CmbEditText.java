/*
 * Stand-in for the CMB bank secure-keyboard SDK (cmb.pb), which no registry serves: the
 * edit field whose input the secure keyboard fills.
 */
package cmb.pb.ui.cmbwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class CmbEditText extends EditText {
    public CmbEditText(Context context) {
        super(context);
    }

    public CmbEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
