package bandos.tasks;

import com.google.inject.Inject;

import gg.squire.bandos.SquireBandosConfig;
import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskDescriptor;

import net.runelite.api.Item;
import net.runelite.api.MenuAction;
import net.runelite.api.widgets.WidgetInfo;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;

@TaskDescriptor(
        name = "High alching",
        priority = 5,
        blocking = true
)
public class HighAlchemy extends Task {

    private final NpcTracker state;
    private final SquireBandosConfig config;

    @Inject
    public HighAlchemy(NpcTracker state, SquireBandosConfig config){
        this.state  = state;
        this.config = config;
    }

    @Override
    public boolean run() {
        if (!config.alch()) return false;
        if (!state.isInBossRoom()) return false;
        if (state.hasLiveTarget()) return false;
        if (state.hasLiveMinionNearby()) return false;

        Item alchable = Inventory.getFirst(item ->
                BandosLootFinder.excludedItems.contains(item.getName())
        );

        if (alchable == null) return false;

        SpellBook.Standard spell = SpellBook.Standard.HIGH_LEVEL_ALCHEMY;
        if (!spell.canCast()) return false;

        Magic.cast(spell);
        alchable.interact(
                0,
                MenuAction.WIDGET_TARGET_ON_WIDGET.getId(),
                alchable.getSlot(),
                WidgetInfo.INVENTORY.getId()
        );

        return true;
    }
}
