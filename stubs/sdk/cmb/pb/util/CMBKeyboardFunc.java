/*
 * Stand-in for the CMB bank secure-keyboard SDK (cmb.pb), which no registry serves: the
 * keyboard function set a host registers (keyboard.KeyboardRegistry keeps one).
 */
package cmb.pb.util;

public class CMBKeyboardFunc {
}
