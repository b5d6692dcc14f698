// Stand-in for the game client's WorldPoint: a tile of the world (x, y, plane).
package net.runelite.api.coords;

import java.util.Collection;
import java.util.List;

import lombok.Value;
import net.runelite.api.Actor;
import net.runelite.api.Client;

@Value
public class WorldPoint {
    int x;
    int y;
    int plane;

    // The stand-in world has no instances: outside one, a point is its own local copy
    public static Collection<WorldPoint> toLocalInstance(Client client, WorldPoint point) {
        return List.of(point);
    }

    // Tiles apart along the longer axis; points on other planes are out of reach
    public int distanceTo(WorldPoint other) {
        if (plane != other.plane) {
            return Integer.MAX_VALUE;
        }
        return Math.max(Math.abs(x - other.x), Math.abs(y - other.y));
    }

    public int distanceTo(Actor actor) {
        return distanceTo(actor.getWorldLocation());
    }

    public double distanceTo2DHypotenuse(WorldPoint other) {
        return Math.hypot(x - other.x, y - other.y);
    }

    public double distanceToHypotenuse(WorldPoint other) {
        return plane != other.plane ? Integer.MAX_VALUE : distanceTo2DHypotenuse(other);
    }
}
