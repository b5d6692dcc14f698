/*
 * Declares the plug-in's settings under the group "bandos". Each default method gives the value
 * until one is stored. The test stores values through ConfigManager.setConfiguration with the same
 * group and key names.
 */
package gg.squire.bandos;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

@ConfigGroup("bandos")
public interface SquireBandosConfig extends Config {
    @ConfigItem(
            keyName = "rangePrayer",
            name = "Range prayer",
            description = "The offensive prayers kept on while fighting"
    )
    default RangePrayer rangePrayer() {
        // RIGOUR unless set. The test sets EAGLE_EYE and expects RIGOUR never to become active.
        return RangePrayer.RIGOUR;
    }

    @ConfigItem(
            keyName = "useBlowpipe",
            name = "Use blowpipe",
            description = "Fight the minions with the blowpipe and its special attack"
    )
    default boolean useBlowpipe() {
        // Off unless set. The test turns it on after start and then expects a special attack
        // toggle only at the energy and health values it checks.
        return false;
    }

    @ConfigItem(
            keyName = "alch",
            name = "High alch",
            description = "Cast high alchemy on the drops kept for alching"
    )
    default boolean alch() {
        return false;
    }

    @ConfigItem(
            keyName = "pickupCannon",
            name = "Pick up cannon",
            description = "Pick up the cannon before teleporting out of the boss room"
    )
    default boolean pickupCannon() {
        // The test turns this on before start. It then expects the cannon object in the room to be
        // used before any house teleport.
        return false;
    }

    @ConfigItem(
            keyName = "altarTeleport",
            name = "Altar teleport",
            description = "Teleport out through the nearby teleport object instead of the house teleport"
    )
    default boolean altarTeleport() {
        return false;
    }
}
