/*
 * An item that holds fixed display text plus a key-value map of extra data, and putInfo returns
 * the item so calls can be chained.
 */
package com.welvonix.common.views.choiceview;

import java.util.HashMap;

public class CustomItemChoosenEntityImpl implements CustomItemChoosenEntity {
    private final HashMap<String, Object> extraInfo = new HashMap<>();
    private String content;

    public CustomItemChoosenEntityImpl(String content) {
        this.content = content;
    }

    public CustomItemChoosenEntityImpl putInfo(String key, Object value) {
        extraInfo.put(key, value);
        return this;
    }

    public Object getInfo(String key) {
        return getInfo(key, null);
    }

    /**
     * A key stored with a null value also yields defaultValue, because get cannot tell it apart
     * from a missing key.
     */
    public Object getInfo(String key, Object defaultValue) {
        Object object = extraInfo.get(key);
        return object == null ? defaultValue : object;
    }

    @Override
    public String getText() {
        return content;
    }

}
