/*
 * Tracks one NPC of interest through event-bus handlers and counts despawns that happen while the
 * local player stands inside a fixed rectangle of the dungeon region. A matching spawn, or the
 * nearest NPC of the tracked name on a tick when no target is held, becomes the target. A matching
 * despawn clears the target, records the tick, and adds to the count when the player is inside the
 * rectangle. getTicksRemaining then counts down a fixed timeout from that recorded tick. Other
 * helpers query nearby minions, a nearby tile object and a kill-count widget.
 */
package bandos.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import lombok.Getter;
import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.NpcSpawned;
import net.runelite.api.widgets.Widget;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.coords.RectangularArea;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.widgets.Widgets;

@Singleton
public class NpcTracker {
    // NPC names matched by the spawn, despawn and game tick handlers
    private static final String spawnNpcName = decryptDes("", "");
    private static final String despawnNpcName = decryptDes("", "");
    private static final String trackedNpcName = decryptDes("", "");
    /**
     * Length of the countdown after a matching despawn; a despawn at tick 1000 gives 1150 minus
     * the current tick.
     */
    private static final int timeoutTicks = 150;
    /**
     * Bounds are compared against region-local coordinates in isInArea, inclusive at both ends: x
     * from 48 to 60, y from 39 to 57.
     */
    private static final RectangularArea area  = new RectangularArea(
            48, 39,
            60, 57
    );
    private final Client client;
    @Getter
    private int despawnCount = 0;
    @Getter
    private NpcState target;
    /**
     * -1 means no matching despawn has been seen yet, which makes getTicksRemaining return -1.
     */
    private int despawnTick = -1;


    public boolean isInArea(WorldPoint location){
        RegionPoint localPoint = RegionPoint.fromWorld(location);
        // Outside the dungeon region the local coordinates are not checked at all, since the same
        // local values can occur in other regions.
        if (!isInDungeon()) {
            return false;
        }
        return localPoint.getX() >= area.getMinX() && localPoint.getX() <= area.getMaxX() && localPoint.getY() >= area.getMinY() && localPoint.getY() <= area.getMaxY();
    }

    public int readKillCount() {
        Widget widget = Widgets.get(406, 15);
        if (widget == null) {
            return 0;
        }
        // The widget text is parsed as a plain integer, so non-numeric text throws
        // NumberFormatException instead of returning 0.
        return Integer.parseInt(widget.getText());
    }

    @Inject
    public NpcTracker(Client client) {
        this.client = client;
    }

    public boolean isInDungeon(){
        int[] mapRegions = client.getMapRegions();
        // True as soon as any loaded map region equals the patrol route's region ID.
        for (int region : mapRegions) {
            if (region == PatrolRoute.getRegionId()) {
                return true;
            }
        }
        return false;
    }
    @Subscribe
    public void onNpcDespawned(NpcDespawned event) {
        if (!event.getNpc().getName().equals(despawnNpcName)) {
            return;
        }
        // Only despawns seen from inside the rectangle are counted, but the tick and the cleared
        // target below apply wherever the player is.
        if (isInBossRoom()){
            despawnCount ++;
        }
        // Recorded on every matching despawn, so each one restarts the timeout.
        despawnTick = client.getTickCount();
        target = null;
    }


    public boolean isInBossRoom(){
        Player player = Players.getLocal();
        WorldPoint position = player.getWorldLocation();
        return isInArea(position);
    }

    public boolean hasLiveMinionNearby() {
        // Unlike hasMinionNearby, this skips NPCs that are already dead.
        return NPCs.getNearest(npc -> !npc.isDead() && BandosMinion.of(npc) != null) != null;
    }

    public int getTicksRemaining() {
        if (despawnTick == -1) {
            return -1;
        }
        // Goes negative once the timeout has passed; a despawn at 1000 with the current tick at
        // 1160 gives -10.
        return despawnTick + timeoutTicks - client.getTickCount();
    }

    public boolean isObjectNearby() {
        return TileObjects.getNearest(7) != null;
    }

    public boolean hasMinionNearby() {
        return NPCs.getNearest(npc -> BandosMinion.of(npc) != null) != null;
    }

    @Subscribe
    public void onGameTick(GameTick event) {
        // An existing target is kept, so this only fills the slot after a despawn has cleared it
        // or before any spawn was seen.
        if (target != null) {
            return;
        }

        NPC nearest = NPCs.getNearest(trackedNpcName);
        if (nearest == null) {
            return;
        }
        target = new NpcState(nearest);
    }

    @Subscribe
    public void onNpcSpawned(NpcSpawned event) {
        if (!event.getNpc().getName().equals(spawnNpcName)) {
            return;
        }
        // Replaces any current target without checking it, unlike the tick handler.
        target = new NpcState(event.getNpc());
    }

    public boolean hasLiveTarget() {
        return target != null && target.isAliveOrIdle();
    }

    /**
     * Hashes the key, keeps the first 8 digest bytes as a DES key, and decrypts the Base64-decoded
     * data; any failure prints the stack trace and yields null.
     */
    private static String decryptDes(String data, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
