/*
 * Thin static wrappers over fastjson's JSONObject that serialize any object to a JSON string,
 * parse a JSON object into one class, or parse a JSON array into a list of that class.
 */
package com.bramerel.common.util;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public final class JsonUtil {

    private JsonUtil() {
    }

    public static String toJsonString(Object object) {
        return JSONObject.toJSONString(object);
    }

    public static <T> T toObject(String json, Class<T> clazz) {
        return JSONObject.parseObject(json, clazz);
    }

    public static <T> List<T> toListObject(String json, Class<T> clazz) {
        return JSONObject.parseArray(json, clazz);
    }

}
