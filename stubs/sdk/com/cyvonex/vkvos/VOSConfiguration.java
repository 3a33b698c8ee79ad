/*
 * Stand-in for the VOS upload client's configuration (com.cyvonex.vkvos), which no registry
 * serves: only the debug switch the app sets.
 */
package com.cyvonex.vkvos;

public class VOSConfiguration {

    public final boolean debug;

    private VOSConfiguration(boolean debug) {
        this.debug = debug;
    }

    public static class Builder {
        private boolean debug;

        public Builder isDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public VOSConfiguration build() {
            return new VOSConfiguration(debug);
        }
    }
}
