// Stand-in for the automation API's Inventory: look-ups over the Client's inventory, first slot
// first.
package net.unethicalite.api.items;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.unethicalite.client.Static;

public class Inventory {
    public static List<Item> getAll(Predicate<Item> filter) {
        return Static.getClient().getInventory().stream().filter(filter).collect(Collectors.toList());
    }

    public static Item getFirst(Predicate<Item> filter) {
        return Static.getClient().getInventory().stream().filter(filter).findFirst().orElse(null);
    }

    public static Item getFirst(String... names) {
        return getFirst(item -> Arrays.asList(names).contains(item.getName()));
    }

    public static Item getFirst(int... ids) {
        return getFirst(item -> Arrays.stream(ids).anyMatch(id -> id == item.getId()));
    }

    public static boolean contains(Predicate<Item> filter) {
        return getFirst(filter) != null;
    }

    public static boolean contains(String... names) {
        return getFirst(names) != null;
    }

    public static boolean contains(int... ids) {
        return getFirst(ids) != null;
    }

    public static boolean isFull() {
        return Static.getClient().getInventory().size() >= Client.INVENTORY_SIZE;
    }
}
