/*
 * EventBus event posted after the current child was switched.
 */
package fk;

public class StudentChangedEvent {
}
