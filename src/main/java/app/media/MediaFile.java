/*
 * Holds a file plus its millisecond duration and byte size.
 */
package app.media;

import java.io.File;

public class MediaFile {
    public long durationMs;
    public long sizeBytes;
    public File file;
}
