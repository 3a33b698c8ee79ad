/*
 * A remind message that RemindMessangChangedListener reports as shown or changed; its one user
 * reads nothing from it.
 */
package remind;

public class RemindMessage {
}
