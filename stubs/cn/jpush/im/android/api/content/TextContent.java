// Stand-in for JMessage (cn.jpush.im.android.api.content.TextContent): a text message body with string extras.
package cn.jpush.im.android.api.content;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds a fixed text and string extras, which are read and written under the object's lock.
 */
public class TextContent {
    private final String text;
    private final Map<String, String> stringExtras = new HashMap<>();

    public TextContent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public synchronized void setStringExtra(String key, String value) {
        stringExtras.put(key, value);
    }

    public synchronized String getStringExtra(String key) {
        return stringExtras.get(key);
    }
}
