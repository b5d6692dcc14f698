// Stand-in for the game client's TileItem: an item lying on the ground.
package net.runelite.api;

import lombok.Value;
import net.runelite.api.coords.WorldPoint;

@Value
public class TileItem {
    int id;
    String name;
    int quantity;
    boolean stackable;
    WorldPoint worldLocation;
}
