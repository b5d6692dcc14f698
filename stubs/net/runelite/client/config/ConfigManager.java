// Stand-in for the client's ConfigManager: settings held in memory. A settings interface answers
// each item with the value set for its group and key, else with the interface's default.
package net.runelite.client.config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class ConfigManager {
    private final Map<String, Object> values = new HashMap<>();

    /**
     * Kept in memory and returned unconverted; RuneLite persists strings and converts them on
     * read.
     */
    public void setConfiguration(String group, String key, Object value) {
        values.put(group + "." + key, value);
    }

    public <T extends Config> T getConfig(Class<T> type) {
        String group = type.getAnnotation(ConfigGroup.class).value();
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            String key = group + "." + method.getAnnotation(ConfigItem.class).keyName();
            return values.containsKey(key) ? values.get(key) : InvocationHandler.invokeDefault(proxy, method, args);
        }));
    }
}
