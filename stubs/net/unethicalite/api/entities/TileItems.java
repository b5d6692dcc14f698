// Stand-in for the automation API's TileItems: look-ups over the items on the Client's ground.
package net.unethicalite.api.entities;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.TileItem;
import net.unethicalite.client.Static;

public class TileItems {
    public static List<TileItem> getAll(Predicate<TileItem> filter) {
        return Static.getClient().getTileItems().stream().filter(filter).collect(Collectors.toList());
    }

    public static TileItem getNearest(Predicate<TileItem> filter) {
        return Players.nearest(Static.getClient().getTileItems(), TileItem::getWorldLocation, filter);
    }
}
