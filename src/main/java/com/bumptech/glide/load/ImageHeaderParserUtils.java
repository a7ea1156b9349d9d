/*
 * Runs a list of image header parsers in turn over one stream, to find an image's orientation
 * value or its type, and returns the first answer that is not the "unknown" result. A stream
 * without mark support is first wrapped in a RecyclableBufferedInputStream that borrows buffers
 * from the pool. The stream is marked once and reset after every parser, so each parser reads from
 * the same start. A null stream returns -1 or UNKNOWN without calling any parser.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class ImageHeaderParserUtils {
    public static int getOrientation(List<ImageHeaderParser> parsers, InputStream is, ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return -1;
        }
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        // Each parser may read up to 5 MB before the stream is rewound for the next one
        is.mark(5242880);
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            try {
                int orientation = parser.getOrientation(is, byteArrayPool);
                // -1 means this parser could not tell, so the loop tries the next parser on the
                // rewound stream.
                if (orientation != -1) {
                    return orientation;
                }
            } finally {
                // The reset sits in finally so it also runs when a parser throws. If a parser read
                // past the mark limit, InputStream's contract lets this reset itself fail with an
                // IOException.
                is.reset();
            }
        }
        return -1;
    }

    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers, InputStream is, ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        // Uses the same mark limit as getOrientation, so each parser again gets at most 5 MB
        // before the rewind.
        is.mark(5242880);
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            try {
                ImageHeaderParser.ImageType type = parser.getType(is);
                // UNKNOWN plays the role that -1 plays in getOrientation: it passes the stream on
                // to the next parser.
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                is.reset();
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
