/*
 * One row of the class-host list that HttpUrlUtil.handleClassHost rotates through.
 */
package db;

public class NetWorkRetryHost {

    private Long id;
    private String host;

    public NetWorkRetryHost(Long id, String host) {
        this.id = id;
        this.host = host;
    }

    public Long getId() {
        return id;
    }

    public String getHost() {
        return host;
    }
}
