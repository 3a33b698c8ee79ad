/*
 * EventBus event: the popup on screen has finished, so the home screen may show the next one.
 */
package event;

public class PopupOverEvent {
}
