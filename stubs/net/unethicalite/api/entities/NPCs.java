// Stand-in for the automation API's NPCs: look-ups over the Client's NPCs, nearest first.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.function.Predicate;

import net.runelite.api.NPC;
import net.unethicalite.client.Static;

public class NPCs {
    public static NPC getNearest(Predicate<NPC> filter) {
        return Players.nearest(Static.getClient().getNpcs(), NPC::getWorldLocation, filter);
    }

    public static NPC getNearest(String... names) {
        return getNearest(npc -> Arrays.asList(names).contains(npc.getName()));
    }

    public static NPC getNearest(int... ids) {
        return getNearest(npc -> Arrays.stream(ids).anyMatch(id -> id == npc.getId()));
    }
}
