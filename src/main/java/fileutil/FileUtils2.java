/*
 * File helpers for recursive deletion, existence checks and the MD5 of a file's contents as 32
 * uppercase hex characters. getFileMd5 checks the path and turns every failure into an empty
 * string, computeMd5 streams the file through the digest, and bytesToHex formats the 16 digest
 * bytes.
 */
package fileutil;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

/**
 * 文件处理工具类
 */
public class FileUtils2 {

    public static final String TAG = "FileUtils";

    /**
     * 字节转hex，只转换前16个字节（MD5摘要长度）
     *
     * @param bytes 字节
     * @return hex值
     */
    public static String bytesToHex(final byte[] bytes) {
        // Reads exactly the first 16 bytes, so the array needs at least 16 entries or an
        // ArrayIndexOutOfBoundsException is thrown; any extra bytes are ignored.
        char[] buf = new char[32];
        int index = 0;

        for (int i = 0; i < 16; ++i) {
            byte b = bytes[i];
            // The byte is widened to int with sign extension, and the mask keeps only one nibble;
            // for example byte 0xAB (-85) yields 'A' and then 'B'.
            buf[index++] = HEX_CHARS[b >>> 4 & 15];
            buf[index++] = HEX_CHARS[b & 15];
        }

        return new String(buf);
    }

    private static final char[] HEX_CHARS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * 删除文件或者删除文件下面的东西
     *
     * @param path
     */
    public static void deleteRecursively(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }

        File file = new File(path);
        // Children are removed first because a directory can only be deleted once it is empty; the
        // final delete then removes the directory itself.
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File file1 : files) {
                    deleteRecursively(file1.getPath());
                }
            }
        } else if (file.exists() && file.isFile()) {
            file.delete();
        }

        file.delete();
    }

    public static String getFileMd5(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            // A missing file, an empty path and a digest failure all return "", never null.
            if (!file.exists()) {
                return "";
            } else {
                String md5 = computeMd5(file);
                return TextUtils.isEmpty(md5) ? "" : md5;
            }
        } else {
            return "";
        }
    }

    public static String computeMd5(File file) {
        FileInputStream stream = null;

        String md5;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            stream = new FileInputStream(file);

            int read;
            byte[] buffer = new byte[2048];
            // Only the bytes actually read go into the digest, so a short final chunk adds no
            // padding.
            while ((read = stream.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }

            byte[] digestBytes = digest.digest();
            md5 = bytesToHex(digestBytes);
            return md5;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as an unreadable file, yields null; the finally block still closes
            // the stream.
            md5 = null;
        } finally {
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        return md5;
    }

    public static boolean fileExists(String  path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        try {
            if (file.exists()) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
