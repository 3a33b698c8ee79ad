/*
 * Holds the device's OAID (the advertising id the OAID SDK reports) for the code that sends it
 * along with its requests. The id is empty until one is reported through setOaid.
 */
package oaid;

public class OaidManager {
    private static volatile OaidManager instance;

    private volatile String oaid = "";

    private OaidManager() {
    }

    public static OaidManager getInstance() {
        if (instance == null) {
            synchronized (OaidManager.class) {
                if (instance == null) {
                    instance = new OaidManager();
                }
            }
        }
        return instance;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }
}
