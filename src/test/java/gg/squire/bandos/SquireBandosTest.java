/*
 * Checks the plug-in only from outside, through the action strings the Client records. Each test
 * places the player, items and NPCs, starts the plug-in, advances ticks or posts events, and
 * compares what was recorded. JUnit creates a new instance for each test method, so every test
 * gets its own host, Client and action list. The helpers set world state before host.start,
 * because the tasks are built inside start.
 */
package gg.squire.bandos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bandos.tasks.AttackBandosTask;
import bandos.tasks.CastBonesToPeaches;
import bandos.tasks.ConsumePeaches;
import bandos.tasks.DrinkRangePotionTask;
import bandos.tasks.DrinkStaminaTask;
import bandos.tasks.EatingFoodTask;
import bandos.tasks.EquipBowfaTask;
import bandos.tasks.FlickingPrayersTask;
import bandos.tasks.HighAlchemy;
import bandos.tasks.KillcountTask;
import bandos.tasks.KillingMinionsTask;
import bandos.tasks.MoveToStartTileTask;
import bandos.tasks.NpcTracker;
import bandos.tasks.PrayerSwitchTracker;
import bandos.tasks.TeleportOutTask;
import bandos.tasks.WalkToNextTile;

import gg.squire.client.plugins.fw.Task;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.Projectile;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ProjectileSpawned;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.PluginHost;
import org.junit.jupiter.api.Test;

// Each job through the plug-in as the stand-in host starts it: world state set, ticks and events
// posted, recorded actions read.
class SquireBandosTest {
    // Inside the boss room, away from its starting tile
    private static final WorldPoint IN_ROOM = new WorldPoint(2868, 5356, 2);
    // Inside the dungeon's region, outside the boss room
    private static final WorldPoint IN_DUNGEON = new WorldPoint(2870, 5330, 2);
    /**
     * The exact string the house teleport records; tests compare whole action lists against it.
     */
    private static final String HOUSE_TELEPORT = "cast TELEPORT_TO_HOUSE";

    private final PluginHost host = new PluginHost();
    private final Client client = host.getClient();
    private SquireBandos plugin;

    /**
     * withItem adds one shark. With false the inventory is empty, and the first test shows that
     * this alone leads the plug-in to teleport out.
     */
    private void start(WorldPoint location, boolean withItem) throws Exception {
        client.getLocalPlayer().setWorldLocation(location);
        if (withItem) {
            client.getInventory().add(new Item(385, "Shark", 1));
        }
        plugin = host.start(SquireBandos.class);
    }

    private void configure(String key, Object value) {
        host.getConfigManager().setConfiguration("bandos", key, value);
    }

    /**
     * Copies the sublist rather than returning it. A subList view of an ArrayList fails once later
     * ticks add to the backing list.
     */
    private List<String> tick() {
        int before = client.getActions().size();
        host.tick();
        return new ArrayList<>(client.getActions().subList(before, client.getActions().size()));
    }

    /**
     * Gathers the actions of count ticks and then keeps those that start with prefix. An empty
     * prefix keeps everything, so ticks(3, "") simply moves time on.
     */
    private List<String> ticks(int count, String prefix) {
        List<String> done = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            done.addAll(tick());
        }
        return done.stream().filter(action -> action.startsWith(prefix)).collect(Collectors.toList());
    }

    /**
     * The NPC is both listed on the Client, where the plug-in finds it, and returned, so the test
     * can later change its animation or mark it dead.
     */
    private NPC npc(int id, String name, WorldPoint location) {
        NPC npc = new NPC(id, name, location);
        client.getNpcs().add(npc);
        return npc;
    }

    @Test
    void startRunsTheTasksByPriorityAndStopsWhenTeleportOutForceStops() throws Exception {
        // No item, so teleporting out is expected on the very first tick.
        start(IN_ROOM, false);

        List<Class<?>> order = plugin.getTasks().stream().map(Object::getClass).collect(Collectors.toList());
        assertEquals(List.of(TeleportOutTask.class, FlickingPrayersTask.class, AttackBandosTask.class,
                WalkToNextTile.class, DrinkStaminaTask.class, EatingFoodTask.class, CastBonesToPeaches.class,
                KillcountTask.class, HighAlchemy.class, ConsumePeaches.class, KillingMinionsTask.class,
                MoveToStartTileTask.class, EquipBowfaTask.class, DrinkRangePotionTask.class), order);
        EventBus bus = host.getEventBus();
        assertTrue(bus.isRegistered(host.getInjector().getInstance(NpcTracker.class)));
        assertTrue(bus.isRegistered(host.getInjector().getInstance(PrayerSwitchTracker.class)));
        for (Task task : plugin.getTasks()) {
            // Exactly TeleportOutTask and WalkToNextTile are expected on the bus. Any other task's
            // registration fails here, with its simple name as the message.
            boolean registers = task instanceof TeleportOutTask || task instanceof WalkToNextTile;
            assertEquals(registers, bus.isRegistered(task), task.getClass().getSimpleName());
        }

        // Nothing left: teleporting out acts and, being blocking, no prayer is clicked after it
        assertEquals(List.of(HOUSE_TELEPORT), tick());

        // A tile far outside the dungeon region; after the teleport, nothing is expected.
        client.getLocalPlayer().setWorldLocation(new WorldPoint(3200, 3200, 0));
        assertEquals(List.of(), tick());

        // Stopped: back in the room with food, nothing runs any more
        client.getLocalPlayer().setWorldLocation(IN_ROOM);
        client.getInventory().add(new Item(385, "Shark", 1));
        assertEquals(List.of(), ticks(3, ""));
    }

    @Test
    void prayersAreSwitchedOnTheTickBeforeEachHitAndTheRangePrayerStaysOn() throws Exception {
        // Stored before start, so the first ticks already turn on EAGLE_EYE.
        configure("rangePrayer", RangePrayer.EAGLE_EYE);
        start(IN_ROOM, true);
        NPC boss = npc(2215, "General Graardor", new WorldPoint(2870, 5362, 2));
        ticks(3, "");
        assertEquals(Set.of(Prayer.EAGLE_EYE), client.getActivePrayers());

        // 7018 is BOSS_MELEE's animation. Posting the event after setting it schedules a melee
        // protection.
        boss.setAnimation(7018);
        host.getEventBus().post(new AnimationChanged(boss));
        // No click in the first three ticks and one on the fourth: the switch is expected on the
        // tick before the hit lands.
        assertEquals(List.of(), ticks(3, "click prayer PROTECT_FROM_MELEE"));
        assertEquals(List.of("click prayer PROTECT_FROM_MELEE"), ticks(1, "click prayer PROTECT_FROM_MELEE"));
        assertTrue(client.getActivePrayers().contains(Prayer.PROTECT_FROM_MELEE));
        ticks(2, "");

        // 1203 is STEELWILL_MAGIC's projectile, checked with the same three-then-one timing.
        host.getEventBus().post(new ProjectileSpawned(new Projectile(1203)));
        assertEquals(List.of(), ticks(3, "click prayer PROTECT_FROM_MAGIC"));
        assertEquals(List.of("click prayer PROTECT_FROM_MAGIC"), ticks(1, "click prayer PROTECT_FROM_MAGIC"));
        ticks(2, "");

        // A missile protection already scheduled for that tick is kept over the melee one
        host.getEventBus().post(new ProjectileSpawned(new Projectile(1206)));
        host.getEventBus().post(new AnimationChanged(boss));
        // The prefix also matches PROTECT_FROM_MAGIC, so a stray magic click would show here too.
        List<String> clicks = ticks(4, "click prayer PROTECT_FROM_M");
        assertEquals(List.of("click prayer PROTECT_FROM_MISSILES"), clicks);
        ticks(2, "");

        // An animation that is no attack schedules nothing
        boss.setAnimation(7020);
        host.getEventBus().post(new AnimationChanged(boss));
        assertEquals(List.of(), ticks(5, "click prayer PROTECT"));

        assertTrue(client.getActivePrayers().contains(Prayer.EAGLE_EYE));
        assertFalse(client.getActivePrayers().contains(Prayer.RIGOUR));
    }

    @Test
    void killcountAttacksTheNearestMatchingNpcByTheAnchorUntilTheVarbitsCountIsReached() throws Exception {
        // NPC_NAME is a private static field, read by reflection so the test NPCs carry the name
        // the task looks for.
        Field field = KillcountTask.class.getDeclaredField("NPC_NAME");
        field.setAccessible(true);
        String name = (String) field.get(null);
        start(IN_DUNGEON, true);
        // From the player at x 2870, NPC 1 is one tile away and NPC 2 is six. The attack is
        // expected on NPC 2, so the choice is measured from an anchor, not from the player.
        npc(1, name, new WorldPoint(2869, 5330, 2));
        npc(2, name, new WorldPoint(2876, 5330, 2));
        // Another name, nearer the player than the matching one, in reach of the player and the anchor
        npc(3, "Ogre", new WorldPoint(2872, 5330, 2));
        client.getVarbits().put(12867, 2);
        // The packed id puts group 406 in the upper 16 bits and child 15 in the lower: 406 × 65536
        // + 15 = 26607631. With the varbit at 2 and the text "24", one attack is expected.
        client.setWidget(406 << 16 | 15, "24");

        List<String> attacks = ticks(1, "npc ");
        assertEquals(1, attacks.size());
        assertTrue(attacks.get(0).startsWith("npc 2 " + name + ": "), attacks.get(0));

        // At "25" no attack follows in four ticks.
        client.setWidget(406 << 16 | 15, "25");
        assertEquals(List.of(), ticks(4, "npc "));
    }

    @Test
    void minionsAreKilledSteelwillFirstAndTheBlowpipeSpecialComesOnAtItsThresholds() throws Exception {
        start(IN_ROOM, true);
        // From the player, Steelwill is four tiles away, while Strongstack and Grimspike are both
        // one tile away. The expected order is Steelwill, then Strongstack, then Grimspike, so
        // distance does not set it.
        NPC steelwill = npc(2217, "Sergeant Steelwill", new WorldPoint(2866, 5360, 2));
        NPC strongstack = npc(2216, "Sergeant Strongstack", new WorldPoint(2869, 5357, 2));
        npc(2218, "Sergeant Grimspike", new WorldPoint(2868, 5357, 2));

        assertTrue(ticks(3, "npc ").get(0).startsWith("npc 2217 "));
        // The NPC stays in the list; only the dead flag moves the target on.
        steelwill.setDead(true);
        assertTrue(ticks(3, "npc ").get(0).startsWith("npc 2216 "));
        strongstack.setDead(true);
        assertTrue(ticks(3, "npc ").get(0).startsWith("npc 2218 "));

        // Set after start, so the value is expected to be read while running.
        configure("useBlowpipe", true);
        client.setSpecEnergy(50);
        client.setHealth(89);
        // Spec energy 50 with health 89, then 49 with 88, toggle nothing. Spec energy 50 with
        // health 88 does, so both edges sit at these values.
        assertEquals(List.of(), ticks(3, "toggle spec"));
        client.setSpecEnergy(49);
        client.setHealth(88);
        assertEquals(List.of(), ticks(3, "toggle spec"));
        client.setSpecEnergy(50);
        assertEquals(List.of("toggle spec"), ticks(3, "toggle spec"));
        assertTrue(client.isSpecEnabled());
    }

    @Test
    void thePlayerStandingStillInTheRoomWalksToTheStartingTile() throws Exception {
        start(IN_ROOM, true);
        // Standing still in the room leads to this walk, to 2873, 5369 on plane 2.
        assertEquals(List.of("walk to WorldPoint(x=2873, y=5369, plane=2)"), ticks(1, "walk"));

        // Once the player is moving, no walk is expected over three ticks.
        client.getLocalPlayer().setMoving(true);
        assertEquals(List.of(), ticks(3, "walk"));
    }

    @Test
    void teleportingOutPicksUpTheCannonInTheRoomElseCastsTheHouseTeleport() throws Exception {
        configure("pickupCannon", true);
        start(IN_ROOM, false);
        // The cannon is two tiles from the player. With no food, teleporting out is expected to
        // start by using it.
        client.getTileObjects().add(new TileObject(7, "Dwarf multicannon", new WorldPoint(2870, 5358, 2)));

        List<String> actions = tick();
        assertEquals(1, actions.size());
        assertTrue(actions.get(0).startsWith("object 7 "), actions.get(0));

        // The cannon is still listed, but the player is outside the room, so the house teleport is
        // expected at once.
        client.getLocalPlayer().setWorldLocation(IN_DUNGEON);
        assertEquals(List.of(HOUSE_TELEPORT), tick());

        // In the room with the cannon already picked up: nothing to pick up, so it teleports
        client.getLocalPlayer().setWorldLocation(IN_ROOM);
        // Back in the room with no cannon left, there is nothing to pick up, so it teleports.
        client.getTileObjects().clear();
        assertEquals(List.of(HOUSE_TELEPORT), tick());
    }
}
