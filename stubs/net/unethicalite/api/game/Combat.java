// Stand-in for the automation API's Combat: health and special attack, read from the Client;
// toggling the special attack flips it and is recorded.
package net.unethicalite.api.game;

import net.runelite.api.Client;
import net.unethicalite.client.Static;

public class Combat {
    public static int getCurrentHealth() {
        return Static.getClient().getHealth();
    }

    public static int getMissingHealth() {
        Client client = Static.getClient();
        return client.getMaxHealth() - client.getHealth();
    }

    public static boolean isSpecEnabled() {
        return Static.getClient().isSpecEnabled();
    }

    public static int getSpecEnergy() {
        return Static.getClient().getSpecEnergy();
    }

    public static void toggleSpec() {
        Client client = Static.getClient();
        client.setSpecEnabled(!client.isSpecEnabled());
        client.record("toggle spec");
    }
}
