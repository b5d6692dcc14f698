/*
 * Returns the inventory item whose name has the lowest value in the shared priority map,
 * considering items only while the player is missing health; returns null otherwise.
 */
package bandos.tasks;

import java.util.Comparator;
import java.util.HashMap;

import net.runelite.api.Item;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

public class ItemSelector{
    public final HashMap<String, Integer> itemPriorities = new PriorityMap(this);

    public Item getCheapestItem() {
       return Inventory.getAll(item -> itemPriorities.containsKey(item.getName()) && Combat.getMissingHealth() > 0)
                .stream()
                .min(Comparator.comparingInt(it -> itemPriorities.get(it.getName())))
                .orElse(null); // Handle cases where no item exists
    }
}
