/*
 * Wraps one shared Jackson ObjectMapper, reached through a lazily created singleton, to turn JSON
 * text into objects or lists and objects into JSON text. On failure, each method prints the error
 * and passes it to ErrorUtils.handleException. Parsing then returns null, and serializing returns
 * an empty string.
 */
package tech.talberex.apps.android.ykxing.passengers.utils;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;

/**
 * json解析工具类
 */
public class JsonUtils {

    private ObjectMapper mMapper = new ObjectMapper();

    /**
     * The holder class is loaded on the first get() call, so the instance and its mapper are
     * created once and only when first needed.
     */
    private static class SingletonHolder {
        private static final JsonUtils INSTANCE = new JsonUtils();
    }

    /**
     * 单例
     */
    public static synchronized JsonUtils get() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 解析成对象
     */
    public <T>T toObject(String jsonString, Class<T> classOfT) {
        T object = null;
        // Null or empty input skips Jackson and returns null.
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                object = mMapper.readValue(jsonString, classOfT);
            } catch (IOException e) {
                e.printStackTrace();
                ErrorUtils.handleException(e);
            }
        }
        return object;
    }

    /**
     * 解析成集合
     */
    public <T> List<T> toObjectList(String json, Class<T> types) {
        List<T> list = null;
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Builds a List-of-types JavaType because List.class alone would leave the element
            // type unknown, and Jackson would then produce maps instead of instances of types.
            JavaType type = mMapper.getTypeFactory().constructCollectionType(List.class, types);
            list = mMapper.readValue(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorUtils.handleException(e);
        }
        return list;
    }

    /**
     * 对象转json字符串
     */
    public String toJson(Object object) {
        String json = "";
        try {
            json = mMapper.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            ErrorUtils.handleException(e);
        }
        return json;
    }
}
