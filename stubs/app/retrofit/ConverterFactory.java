// Stand-in for the converter factory the app adds before Gson (new X(int), R8-merged): kind 2 converts
// plain-text bodies to and from String (Retrofit's scalars converter); any other type is left to the next
// factory (Gson). Retrofit's own built-in converters (ResponseBody, Void) still come first.
package app.retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class ConverterFactory extends Converter.Factory {
    private static final MediaType TEXT = MediaType.get("text/plain; charset=UTF-8");
    public final int kind;

    public ConverterFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (kind == 2 && type == String.class) {
            return (Converter<ResponseBody, String>) ResponseBody::string;
        }
        return null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        if (kind == 2 && type == String.class) {
            return (Converter<String, RequestBody>) value -> RequestBody.create(value, TEXT);
        }
        return null;
    }

    @Override
    public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return null;
    }
}
