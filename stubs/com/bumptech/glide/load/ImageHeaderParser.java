package com.bumptech.glide.load;

import e2.b_2;

import java.io.IOException;
import java.io.InputStream;

/** Stand-in for Glide's image header parser: reads an image's orientation and type. */
public interface ImageHeaderParser {
    /** The orientation, or -1 when unknown. */
    int b(InputStream is, b_2 byteArrayPool) throws IOException;

    ImageType c(InputStream is) throws IOException;

    enum ImageType {
        GIF, JPEG, PNG, WEBP, UNKNOWN
    }
}
