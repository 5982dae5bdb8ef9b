// Replacement for com.hfd.common.net.JsonGenericsSerializator (maker's common library): turns a JSON
// body into the callback's type with Gson.
package com.hfd.common.net;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonGenericsSerializator {

    private final Gson gson = new Gson();

    public <T> T transform(String response, Type type) {
        return gson.fromJson(response, type);
    }
}
