/*
 * One region a phone number may belong to: its calling code (without the plus) and its Chinese name.
 */
package cn.com.cyvonex.engine.suits.vklogincore.data;

public class RegionBean {
    private String countryCode;
    private String countryCnName;

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryCnName() {
        return countryCnName;
    }
}
