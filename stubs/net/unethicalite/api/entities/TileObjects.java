// Stand-in for the automation API's TileObjects: look-ups over the Client's objects, nearest first.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.function.Predicate;

import net.runelite.api.TileObject;
import net.unethicalite.client.Static;

public class TileObjects {
    /**
     * Private here, though the automation API offers this look-up publicly.
     */
    private static TileObject getNearest(Predicate<TileObject> filter) {
        return Players.nearest(Static.getClient().getTileObjects(), TileObject::getWorldLocation, filter);
    }

    public static TileObject getNearest(String... names) {
        return getNearest(object -> Arrays.asList(names).contains(object.getName()));
    }

    public static TileObject getNearest(int... ids) {
        return getNearest(object -> Arrays.stream(ids).anyMatch(id -> id == object.getId()));
    }
}
