/*
 * Retrofit converter factory that turns request bodies into JSON and parses response bodies, using
 * one Gson instance from CheckTextUtil.getGson(). For each declared type, Gson supplies a
 * TypeAdapter once and the returned converter reuses it on every call. Responses are read as a
 * character stream and closed even when parsing throws. Requests are written as UTF-8 JSON into an
 * okio Buffer and sent with the application/json media type.
 */
package com.talnetra.zhaoniu.net;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;
import com.talnetra.zhaoniu.utils.CheckTextUtil;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson转换：请求体写成JSON，返回体按声明的类型（如 Result<List<X>>）解析
 */
public class ModelGsonConverterFactory extends Converter.Factory {

    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private final Gson gson;

    public static ModelGsonConverterFactory create() {
        return new ModelGsonConverterFactory(CheckTextUtil.getGson());
    }

    private ModelGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // TypeToken.get keeps generic arguments, so a declared type like Result<List<X>> gets an
        // adapter for the full nested type, not for a raw Result.
        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                try {
                    return adapter.read(gson.newJsonReader(value.charStream()));
                } finally {
                    // Closing in finally releases the response body whether the read succeeds or
                    // throws.
                    value.close();
                }
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // The cast to TypeAdapter<Object> lets write() accept the Object value Retrofit passes to
        // convert().
        final TypeAdapter<Object> adapter = (TypeAdapter<Object>) gson.getAdapter(TypeToken.get(type));
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) throws IOException {
                Buffer buffer = new Buffer();
                JsonWriter writer = gson.newJsonWriter(new OutputStreamWriter(buffer.outputStream(), Charset.forName("UTF-8")));
                adapter.write(writer, value);
                // Closing the writer flushes its buffered characters into the Buffer. Reading the
                // ByteString before this could give an incomplete body.
                writer.close();
                return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
            }
        };
    }
}
