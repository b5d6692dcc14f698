// Stand-in for the game client: the game world's state, held in memory, and the list of every
// action the plug-in takes on it, in order. The game's server is not rebuilt: nothing here moves
// on its own; the host, a test or the example sets the state.
package net.runelite.api;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.magic.SpellBook;

@Getter
@Setter
public class Client {
    public static final int INVENTORY_SIZE = 28;

    private int tickCount;
    private Player localPlayer = new Player("Player", new WorldPoint(0, 0, 0));
    private final List<NPC> npcs = new ArrayList<>();
    private final List<TileItem> tileItems = new ArrayList<>();
    private final List<TileObject> tileObjects = new ArrayList<>();
    private final List<Item> inventory = new ArrayList<>();
    private final Map<Integer, Integer> varbits = new HashMap<>();
    private final Map<Integer, Widget> widgets = new HashMap<>();
    private final Map<Skill, Integer> levels = new EnumMap<>(Skill.class);
    private final Map<Skill, Integer> boostedLevels = new EnumMap<>(Skill.class);
    private final Set<Prayer> activePrayers = EnumSet.noneOf(Prayer.class);
    private final Set<SpellBook.Standard> castableSpells = EnumSet.noneOf(SpellBook.Standard.class);
    private final List<String> actions = new ArrayList<>();
    private int health = 99;
    private int maxHealth = 99;
    private int specEnergy = 100;
    private boolean specEnabled;
    private int runEnergy = 100;
    private boolean runEnabled;
    private boolean staminaBoosted;

    public Client() {
        for (WidgetInfo info : WidgetInfo.values()) {
            setWidget(info.getId(), "");
        }
    }

    public int getVarbitValue(int varbit) {
        return varbits.getOrDefault(varbit, 0);
    }

    // The region the local player stands in
    public int[] getMapRegions() {
        return new int[]{RegionPoint.fromWorld(localPlayer.getWorldLocation()).getRegionId()};
    }

    public int getPlane() {
        return localPlayer.getWorldLocation().getPlane();
    }

    public void setWidget(int id, String text) {
        widgets.put(id, new Widget(id, text));
    }

    public void record(String action) {
        actions.add(action);
    }
}
