// Stand-in for the automation API's Movement: run state read from the Client; a walk is recorded
// (the player is not moved), toggling run flips it and is recorded.
package net.unethicalite.api.movement;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class Movement {
    public static boolean isRunEnabled() {
        return Static.getClient().isRunEnabled();
    }

    public static void toggleRun() {
        Client client = Static.getClient();
        client.setRunEnabled(!client.isRunEnabled());
        client.record("toggle run");
    }

    public static int getRunEnergy() {
        return Static.getClient().getRunEnergy();
    }

    public static boolean isStaminaBoosted() {
        return Static.getClient().isStaminaBoosted();
    }

    public static void walkTo(WorldPoint point) {
        Static.getClient().record("walk to " + point);
    }
}
