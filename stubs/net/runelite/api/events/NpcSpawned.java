// Stand-in for the game client's NpcSpawned event, posted by the host on the EventBus.
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.NPC;

@Value
public class NpcSpawned {
    NPC npc;
}
