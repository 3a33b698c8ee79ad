/*
 * Posted when the class-reminder bar at the foot of the screen shows or hides, so lists keep their
 * last rows clear of it.
 */
package event;

public class RemindEvent {
    public boolean show;
}
