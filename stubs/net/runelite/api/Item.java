// Stand-in for the game client's inventory Item: its slot is where it stands in the Client's
// inventory; an interaction is recorded on the Client.
package net.runelite.api;

import java.util.List;
import java.util.function.Predicate;

import lombok.Getter;
import net.unethicalite.client.Static;

public class Item {
    @Getter
    private final int id;
    @Getter
    private final String name;
    @Getter
    private final int quantity;
    private final List<String> actions;

    public Item(int id, String name, int quantity, String... actions) {
        this.id = id;
        this.name = name;
        this.quantity = quantity;
        this.actions = List.of(actions);
    }

    public int getSlot() {
        return Static.getClient().getInventory().indexOf(this);
    }

    public boolean hasAction(Predicate<String> filter) {
        return actions.stream().anyMatch(filter);
    }

    public void interact(String action) {
        Static.getClient().record("item " + id + " " + name + ": " + action);
    }

    public void interact(int identifier, int opcode, int param0, int param1) {
        Static.getClient().record("item " + id + " " + name + ": menu " + identifier + " " + opcode + " "
                + param0 + " " + param1);
    }
}
