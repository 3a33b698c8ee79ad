/*
 * The page of environment header entries that EnvService's list call answers with: EnvUtils reads
 * the first entry's value.
 */
package com.lorsanex.bobbyclass.env;

import java.util.List;

public class EnvHeaderData {

    public List<HeaderItem> list;

    public static class HeaderItem {
        public String value;
    }
}
