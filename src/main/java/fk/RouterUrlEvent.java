/*
 * EventBus event a screen posts when it comes to the front, naming the router url it shows.
 */
package fk;

public class RouterUrlEvent {
    public final String url;

    public RouterUrlEvent(String url) {
        this.url = url;
    }
}
