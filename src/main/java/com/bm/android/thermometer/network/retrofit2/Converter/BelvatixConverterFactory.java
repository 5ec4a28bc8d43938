package com.bm.android.thermometer.network.retrofit2.Converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converter factory registered first on the Retrofit builder, so it is asked before the scalars
 * and Gson factories. Returning null hands the type on to the next factory.
 */
public final class BelvatixConverterFactory extends Converter.Factory {
    public static BelvatixConverterFactory create() {
        return new BelvatixConverterFactory();
    }

    // Private to prevent direct instantiations. Use create() instead.
    private BelvatixConverterFactory() {
    }

    /**
     * Returns a {@link Converter} for {@link byte[]} to {@link RequestBody}, or null if {@code
     * type} is not {@code byte[]}.
     */
    @Override
    public Converter<?, RequestBody> requestBodyConverter(
            Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations,
            Retrofit retrofit) {
        if (type == byte[].class) {
            return BelvatixRequestBodyConverter.INSTANCE;
        }
        return null;
    }

    /**
     * Returns a {@link Converter} for {@link ResponseBody} to {@code byte[]} or {@link ResponseBody},
     * or null if {@code type} is neither {@code byte[]} nor {@link ResponseBody}.
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(
            Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type == byte[].class) {
            return BelvatixResponseBodyConverters.ByteArrayResponseBodyConverter.INSTANCE;
        }
        // Only the exact ResponseBody type matches here, and the raw body is then passed through
        // without parsing.
        if (type == ResponseBody.class) {
            return BelvatixResponseBodyConverters.RawResponseBodyConverter.INSTANCE;
        }
        return null;
    }

}
