/*
 * Route paths the pad screens open by name.
 */
package com.cyvonex.study.utils;

public class RouterConfig {

    public static class setting {
        /** The settings screen of the signed-in account. */
        public static final String login = "/setting/root";
    }
}
