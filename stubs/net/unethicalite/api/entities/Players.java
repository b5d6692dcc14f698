// Stand-in for the automation API's Players: the local player, and the nearest-first look-up
// the other entity look-ups share.
package net.unethicalite.api.entities;

import java.util.Collection;
import java.util.Comparator;
import java.util.function.Function;
import java.util.function.Predicate;

import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class Players {
    public static Player getLocal() {
        return Static.getClient().getLocalPlayer();
    }

    static <T> T nearest(Collection<T> all, Function<T, WorldPoint> location, Predicate<? super T> filter) {
        WorldPoint here = getLocal().getWorldLocation();
        return all.stream()
                .filter(filter)
                .min(Comparator.comparingInt(t -> location.apply(t).distanceTo(here)))
                .orElse(null);
    }
}
