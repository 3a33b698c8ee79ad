/*
 * Signature of the popup-list request (EasyDialogHelper): the lower-case hex MD5 of the student id,
 * channel and Android id, joined in that order.
 */
package cn.com.cyvonex.widget.utils;

import com.cyvonex.study.utils.TestRsa;

public class SecurityUtils {

    public static String getVipToken(String cid, String channel, String androidId) {
        return TestRsa.md5HexDigest(cid + channel + androidId);
    }
}
