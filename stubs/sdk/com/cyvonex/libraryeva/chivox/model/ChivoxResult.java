/*
 * Stand-in for the maker's speech-evaluation library (com.cyvonex.libraryeva), which no registry serves: a
 * score in the Chivox format (read with Gson): its result with the recording length and the tip.
 */
package com.cyvonex.libraryeva.chivox.model;

public class ChivoxResult {
    public Result result = new Result();

    public static class Result {
        public int wavetime;
        public Info info;

        public class Info {
            public int tipId;
        }
    }
}
