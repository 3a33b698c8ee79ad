/*
 * The signed-in account as the login core holds it: parent id, token, the parent's cookies, the
 * babies and which baby belongs to which adult profile.
 */
package cn.com.cyvonex.engine.suits.vklogincore.data;

import java.util.List;

public class AccountInfo {
    private String id;
    private String token;
    private List<CookieInfo> cookies;
    private List<BabyInfo> babys;
    private List<KidAdultBinding> kidAdultBinding;

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public List<CookieInfo> getCookies() {
        return cookies;
    }

    public List<BabyInfo> getBabys() {
        return babys;
    }

    public List<KidAdultBinding> getKidAdultBinding() {
        return kidAdultBinding;
    }

    public static class KidAdultBinding {
        private long kidId;
        private long adultId;

        public long getKidId() {
            return kidId;
        }

        public long getAdultId() {
            return adultId;
        }
    }
}
