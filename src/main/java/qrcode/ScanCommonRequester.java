/*
 * Asks the scan service for the URL behind a scanned code, stores the answer in the static
 * scanUrl, and then hands it to the caller's processor, which also receives any error.
 */
package qrcode;

import com.cyvonex.app.library.qrcode.net.ScanService;
import com.cyvonex.app.net.api.NetClientFactory;
import com.cyvonex.app.net.api.ParentResultProcessor;

import rx.functions.Func1;

import util.NumberParser;

public class ScanCommonRequester {

    public static String scanUrl;

    public static void requestScanCommonUrl(ParentResultProcessor<String> processor, String code, String userIdStr, String studentIdStr) {
        // With no processor, no request is made at all.
        if (processor == null) {
            return;
        }

        // When parsing yields -1, that id is sent as null rather than as -1.
        long userId = NumberParser.parseLong(userIdStr);
        long studentId = NumberParser.parseLong(studentIdStr);

        NetClientFactory.getClient().create(ScanService.class).getScanCommonUrl(
                code,
                userId != -1 ? Long.valueOf(userId) : null,
                studentId != -1 ? Long.valueOf(studentId) : null
        ).map(new Func1<String, String>() {
            @Override
            public String call(String url) {
                // Runs before the processor sees the value, so scanUrl always holds the most
                // recent URL delivered.
                scanUrl = url;
                return url;
            }
        }).subscribe(processor);
    }
}
