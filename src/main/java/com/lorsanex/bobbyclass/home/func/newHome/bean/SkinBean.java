/*
 * The home skin as the server sends it (gson): theme colour and the first and third screens'
 * background colours (#RRGGBBAA from the server, turned into #AARRGGBB by SkinHelper).
 */
package com.lorsanex.bobbyclass.home.func.newHome.bean;

public class SkinBean {
    public String themeColor;
    public String firstScreenBgColorOne;
    public String firstScreenBgColorTwo;
    public String thirdScreenColorOne;
    public String thirdScreenColorTwo;
    /** Picture of the second page's big tiles (SecondPageFragment), in place of each tile's icon. */
    public String digitalLibraryPicture;

    @Override
    public String toString() {
        return "SkinBean{themeColor=" + themeColor + ", firstScreenBgColorOne=" + firstScreenBgColorOne
                + ", firstScreenBgColorTwo=" + firstScreenBgColorTwo + ", thirdScreenColorOne="
                + thirdScreenColorOne + ", thirdScreenColorTwo=" + thirdScreenColorTwo + "}";
    }
}
