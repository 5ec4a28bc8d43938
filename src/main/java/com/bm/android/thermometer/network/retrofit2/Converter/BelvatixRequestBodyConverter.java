/*
 * Turns any request value into a plain-text UTF-8 request body by passing it through
 * String.valueOf, using one shared stateless instance for every value type.
 */
package com.bm.android.thermometer.network.retrofit2.Converter;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

final class BelvatixRequestBodyConverter<T> implements Converter<T, RequestBody> {

  static final BelvatixRequestBodyConverter<Object> INSTANCE = new BelvatixRequestBodyConverter<>();

  private static final MediaType MEDIA_TYPE = MediaType.parse("text/plain; charset=UTF-8");

  private BelvatixRequestBodyConverter() {
  }

  @Override
  public RequestBody convert(T value) throws IOException {
    return RequestBody.create(MEDIA_TYPE, String.valueOf(value));
  }
}
