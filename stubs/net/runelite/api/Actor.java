// Stand-in for the game client's Actor: a creature in the world, its state set by the host.
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.coords.WorldPoint;

@Getter
@Setter
public abstract class Actor {
    private String name;
    private WorldPoint worldLocation;
    private int animation = -1;
    private Actor interacting;

    protected Actor(String name, WorldPoint worldLocation) {
        this.name = name;
        this.worldLocation = worldLocation;
    }

    public int distanceTo(Actor other) {
        return worldLocation.distanceTo(other.getWorldLocation());
    }

    public int distanceTo(WorldPoint point) {
        return worldLocation.distanceTo(point);
    }
}
