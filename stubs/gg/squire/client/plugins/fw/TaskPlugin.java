// Stand-in for the task framework's plug-in base and the loop it runs: at start the plug-in's
// tasks are created through Guice, ordered by priority (highest first, ties as listed) and those
// with register = true go on the EventBus. On each GameTick, unless stopped or asleep, the tasks
// run in that order; one that acts and is blocking ends the round; a task that throws is reported
// on one line and the round goes on; forceStop() stops the loop.
package gg.squire.client.plugins.fw;

import com.google.inject.Inject;
import com.google.inject.Injector;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import lombok.Getter;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;

public abstract class TaskPlugin extends Plugin {
    @Inject
    private Injector injector;
    @Inject
    private EventBus eventBus;
    @Getter
    private final List<Task> tasks = new ArrayList<>();
    private int sleepTicks;
    private boolean stopped;

    protected abstract List<Class<? extends Task>> getTaskClasses();

    @Override
    protected void startUp() throws Exception {
        for (Class<? extends Task> type : getTaskClasses()) {
            tasks.add(injector.getInstance(type));
        }
        tasks.sort(Comparator.comparingInt((Task task) -> task.descriptor().priority()).reversed());
        for (Task task : tasks) {
            if (task.descriptor().register()) {
                eventBus.register(task);
            }
        }
        eventBus.register(this);
        System.out.println("Started " + tasks.size() + " tasks: "
                + tasks.stream().map(task -> task.descriptor().name()).collect(Collectors.joining(", ")));
    }

    @Subscribe
    public void onGameTick(GameTick tick) {
        if (stopped) {
            return;
        }
        if (sleepTicks > 0) {
            sleepTicks--;
            return;
        }
        for (Task task : tasks) {
            boolean acted = false;
            try {
                acted = task.run();
            } catch (Exception | LinkageError e) {
                System.err.println("Task '" + task.descriptor().name() + "' failed: " + e);
            }
            sleepTicks = Math.max(sleepTicks, task.takeSleep());
            if (acted && task.descriptor().blocking()) {
                return;
            }
        }
    }

    public void forceStop() {
        stopped = true;
    }
}
