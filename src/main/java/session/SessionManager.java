/*
 * Holds the session id the server last sent (net.valsarex.SessionInterceptor copies it from each
 * response's vk-session-id header).
 */
package session;

public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    private volatile String sessionId;

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
