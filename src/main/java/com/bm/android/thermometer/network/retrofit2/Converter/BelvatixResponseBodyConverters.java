/*
 * Two stateless Retrofit response converters, each with one shared INSTANCE: one reads the whole
 * body into a byte array, the other returns the body as it came.
 */
package com.bm.android.thermometer.network.retrofit2.Converter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Response converters of BelvatixConverterFactory.
 */
final class BelvatixResponseBodyConverters {
    /**
     * Holder class only; it is never instantiated.
     */
    private BelvatixResponseBodyConverters() {
    }

    static final class ByteArrayResponseBodyConverter implements Converter<ResponseBody, byte[]> {
        static final ByteArrayResponseBodyConverter INSTANCE = new ByteArrayResponseBodyConverter();

        @Override
        public byte[] convert(ResponseBody value) throws IOException {
            // bytes() reads the entire body into memory and closes it, so it suits only bodies
            // small enough to hold at once.
            return value.bytes();
        }
    }

    /**
     * Hands the body on unread; the receiver reads and closes it.
     */
    static final class RawResponseBodyConverter implements Converter<ResponseBody, ResponseBody> {
        static final RawResponseBodyConverter INSTANCE = new RawResponseBodyConverter();

        @Override
        public ResponseBody convert(ResponseBody value) {
            return value;
        }
    }
}
