/*
 * The retry record holding the index of the class host currently in use.
 */
package db;

public class NetWorkRetry {

    private Long id;
    private long currentIndex;

    public NetWorkRetry(Long id, long currentIndex) {
        this.id = id;
        this.currentIndex = currentIndex;
    }

    public Long getId() {
        return id;
    }

    public long getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(long currentIndex) {
        this.currentIndex = currentIndex;
    }
}
