// Stand-in for the task framework's Task: one step the loop runs each round; run() tells whether
// it acted, and sleep(ticks) lets that many ticks pass with no round.
package gg.squire.client.plugins.fw;

public abstract class Task {
    private int sleepTicks;

    public abstract boolean run();

    protected void sleep(int ticks) {
        sleepTicks = ticks;
    }

    int takeSleep() {
        int ticks = sleepTicks;
        sleepTicks = 0;
        return ticks;
    }

    TaskDescriptor descriptor() {
        return getClass().getAnnotation(TaskDescriptor.class);
    }
}
