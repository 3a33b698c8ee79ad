/*
 * Stand-in for the CMB bank secure-keyboard SDK (cmb.pb), which no registry serves: the
 * keyboard layouts the keyboard screen switches between.
 */
package cmb.pb.ui;

public class f_2 {
    public static final int NUMBER_WITH_CHANGE_KEYBOARD_TYPE = 1;
}
