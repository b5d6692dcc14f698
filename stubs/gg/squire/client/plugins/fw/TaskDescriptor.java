// Stand-in for the task framework's TaskDescriptor: a task's name, its place in the round (higher
// priority first), whether acting ends the round, and whether it goes on the EventBus.
package gg.squire.client.plugins.fw;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TaskDescriptor {
    String name();

    int priority() default 0;

    boolean blocking() default false;

    boolean register() default false;
}
