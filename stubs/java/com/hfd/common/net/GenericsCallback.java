// Replacement for com.hfd.common.net.GenericsCallback (maker's common library): a request callback
// whose type argument (read from the caller's anonymous subclass) says what the body becomes:
// String gives the raw body, anything else is parsed from JSON. Both methods run on the main thread.
package com.hfd.common.net;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;

public abstract class GenericsCallback<T> {

    private final JsonGenericsSerializator serializator;

    public GenericsCallback(JsonGenericsSerializator serializator) {
        this.serializator = serializator;
    }

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    @SuppressWarnings("unchecked")
    T parseNetworkResponse(String body) {
        Class<?> cls = getClass();
        while (cls.getSuperclass() != GenericsCallback.class) {
            cls = cls.getSuperclass();
        }
        Type type = ((ParameterizedType) cls.getGenericSuperclass()).getActualTypeArguments()[0];
        if (type == String.class) {
            return (T) body;
        }
        return serializator.transform(body, type);
    }
}
