/*
 * Stand-in for the Alibaba network SDK's (anet) HTTP dispatch switch, which no registry serves.
 * It keeps whether dispatching is enabled; the app's own requests go through OkHttp/Retrofit.
 */
package anet.channel.strategy.dispatch;

public class HttpDispatcher {

    private static final HttpDispatcher INSTANCE = new HttpDispatcher();

    private volatile boolean enable;

    private HttpDispatcher() {
    }

    public static HttpDispatcher getInstance() {
        return INSTANCE;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
