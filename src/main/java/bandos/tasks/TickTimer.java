package bandos.tasks;

import com.google.inject.Singleton;

import net.runelite.api.Client;
import net.unethicalite.client.Static;

@Singleton
public class TickTimer {
    private int startTick;
    private int endTick;

    public boolean isBusy() {
        int held = Math.max(endTick, startTick);
        return getTickCount2() - held >= 4;
    }

    public void setStartTick() {
        startTick = getTickCount2();
    }

    public void setEndTick() {
        endTick = getTickCount2();
    }

    public boolean isCooldownReady() {
        int sinceEnd = getTickCount2() - endTick;
        int sinceStart = getTickCount2() - startTick;
        boolean readyByStart = sinceStart >= 4;
        boolean readyByEnd = sinceEnd == 0 || sinceEnd >= 4;
        return readyByStart && readyByEnd;
    }

    private int getTickCount2() {
        Client client = Static.getClient();
        return client.getTickCount();
    }
}
