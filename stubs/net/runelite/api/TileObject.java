// Stand-in for the game client's TileObject: an object in the world; an interaction is recorded
// on the Client.
package net.runelite.api;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

@Getter
@RequiredArgsConstructor
public class TileObject {
    private final int id;
    private final String name;
    private final WorldPoint worldLocation;

    public void interact(String action) {
        Static.getClient().record("object " + id + " " + name + ": " + action);
    }

    public void interact(int option) {
        Static.getClient().record("object " + id + " " + name + ": option " + option);
    }
}
