/*
 * Mutable pair of a list position and an untyped data payload.
 */
package home;

public class DialogItemState {
    public static final int DEFAULT_STATE = 1;

    public int position;
    public Object data;
}
