// Stand-in for the client's EventBus: registers an object's @Subscribe methods and posts an event
// to every registered method that takes it, in the order of registration. A method that throws is
// reported on one line and the others still get the event.
package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EventBus {
    private final Map<Object, List<Method>> subscribers = new LinkedHashMap<>();

    public void register(Object subscriber) {
        List<Method> methods = new ArrayList<>();
        for (Method method : subscriber.getClass().getMethods()) {
            // Methods without exactly one parameter are skipped silently; RuneLite's EventBus
            // throws on them.
            if (method.isAnnotationPresent(Subscribe.class) && method.getParameterCount() == 1) {
                methods.add(method);
            }
        }
        subscribers.put(subscriber, methods);
    }

    public boolean isRegistered(Object subscriber) {
        return subscribers.containsKey(subscriber);
    }

    public void post(Object event) {
        for (Map.Entry<Object, List<Method>> entry : new ArrayList<>(subscribers.entrySet())) {
            for (Method method : entry.getValue()) {
                // Matched by isInstance, so supertypes match too; RuneLite matches the exact event
                // class.
                if (!method.getParameterTypes()[0].isInstance(event)) {
                    continue;
                }
                try {
                    method.invoke(entry.getKey(), event);
                } catch (InvocationTargetException e) {
                    System.err.println(method.getDeclaringClass().getSimpleName() + "." + method.getName()
                            + " failed: " + e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
