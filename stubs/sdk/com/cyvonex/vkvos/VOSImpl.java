/*
 * Stand-in for the VOS upload client's result callback (com.cyvonex.vkvos), which no registry
 * serves.
 */
package com.cyvonex.vkvos;

public class VOSImpl {

    public interface IPutObjectResult {
        void pause();

        void success(String key, String url);

        void fail(String failMsg);

        void progress(double process);
    }
}
