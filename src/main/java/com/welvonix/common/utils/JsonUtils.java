package com.welvonix.common.utils;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

import java.io.IOException;

/**
 * Jackson 1.x bridge. Every response is first read as BaseResp and then as its own bean, so keys a
 * bean does not declare are skipped instead of failing the parse.
 */
public class JsonUtils {

    private static final ObjectMapper mapper = new ObjectMapper();

    static {
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    public static <T> T parse(String json, Class<T> aClass) throws IOException {
        return mapper.readValue(json, aClass);
    }

    public static String toString(Object object) throws IOException {
        return mapper.writeValueAsString(object);
    }
}
