// Stand-in for the game client's NPC: its id and state; an interaction is recorded on the Client.
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

@Getter
@Setter
public class NPC extends Actor {
    private final int id;
    private boolean dead;

    public NPC(int id, String name, WorldPoint worldLocation) {
        super(name, worldLocation);
        this.id = id;
    }

    public void interact(String action) {
        Static.getClient().record("npc " + id + " " + getName() + ": " + action);
    }
}
