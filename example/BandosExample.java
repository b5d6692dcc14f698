/*
 * Sets up the world before host.start, since the tasks and trackers only exist once the plug-in
 * starts. Each of the twelve ticks then runs the loop once. Events are posted just before tick 4
 * and tick 7, so the plug-in sees them on the tick that follows. Each printed line is the slice of
 * the Client's action list that was added during that one tick.
 */
import java.util.List;

import gg.squire.bandos.SquireBandos;
import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Projectile;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ProjectileSpawned;
import net.runelite.client.plugins.PluginHost;

// Starts the plug-in in the stand-in host with the player in the boss room beside the boss and its
// three minions, moves the game on twelve ticks and prints what the plug-in did on each.
public class BandosExample {
    public static void main(String[] args) throws Exception {
        PluginHost host = new PluginHost();
        Client client = host.getClient();
        // Plane 2 matches every NPC placed below; WorldPoint.distanceTo gives Integer.MAX_VALUE
        // across planes, so a plane mismatch would put every NPC out of reach.
        client.getLocalPlayer().setWorldLocation(new WorldPoint(2868, 5356, 2));
        NPC boss = new NPC(2215, "General Graardor", new WorldPoint(2870, 5362, 2));
        NPC steelwill = new NPC(2217, "Sergeant Steelwill", new WorldPoint(2866, 5360, 2));
        client.getNpcs().addAll(List.of(boss, steelwill,
                new NPC(2216, "Sergeant Strongstack", new WorldPoint(2872, 5358, 2)),
                new NPC(2218, "Sergeant Grimspike", new WorldPoint(2874, 5364, 2))));
        client.getInventory().addAll(List.of(
                new Item(385, "Shark", 1, "Eat"),
                new Item(2434, "Prayer potion(4)", 1, "Drink"),
                new Item(2444, "Ranging potion(4)", 1, "Drink")));

        host.start(SquireBandos.class);
        for (int i = 1; i <= 12; i++) {
            if (i == 4) {
                // 7018 is BOSS_MELEE's animation in AttackInfo.
                boss.setAnimation(7018);
                // Setting the animation alone notifies no one; the posted event is what carries
                // the boss to the subscribers.
                host.getEventBus().post(new AnimationChanged(boss));
            }
            if (i == 7) {
                // The dead flag is set while Steelwill stays in the NPC list.
                steelwill.setDead(true);
                // 1206 is GRIMSPIKE_RANGED's projectile, whose prayer is PROTECT_FROM_MISSILES.
                host.getEventBus().post(new ProjectileSpawned(new Projectile(1206)));
            }
            // The size taken before the tick marks where this tick's actions begin in the shared
            // list.
            int before = client.getActions().size();
            host.tick();
            System.out.println("tick " + client.getTickCount() + ": "
                    + client.getActions().subList(before, client.getActions().size()));
        }
    }
}
