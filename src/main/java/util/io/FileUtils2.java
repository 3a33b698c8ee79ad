/*
 * Copies a file byte for byte through a 1024-byte buffer, and try-with-resources closes both
 * streams even when a read or write fails.
 */
package util.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils2 {

    public static void copyFile(File src, File dest) throws IOException {
        try (InputStream input = new FileInputStream(src)) {
            // An existing destination file is overwritten, and any IOException reaches the caller.
            try (OutputStream out = new FileOutputStream(dest)) {
                byte[] buf = new byte[1024];
                int len = -1;
                // 先读出来，保存在buffer数组中
                while ((len = input.read(buf)) > 0) {
                    // 再从buffer数组读取到输出流中
                    out.write(buf, 0, len);
                }
            }
        }
    }
}
