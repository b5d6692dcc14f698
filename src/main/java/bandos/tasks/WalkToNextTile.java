package bandos.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskDescriptor;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.NpcSpawned;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

@Singleton
@TaskDescriptor(
        name = "Moving to next tile",
        priority = 9,
        register = true
)
public class WalkToNextTile extends Task {
    private static final String[] STRINGS = {
            decryptString("", ""),
            decryptDes("", ""),
            decryptDes("", "")
    };

    private int lastAnimationTick = -1;
    private boolean wasMoving;
    private boolean walkPending = true;
    private boolean interacted;
    private final NpcTracker state;
    private final PatrolRoute route;

    @Inject
    public WalkToNextTile(NpcTracker state, PatrolRoute route){
        this.state  = state;
        this.route  = route;
    }

    @Override
    public boolean run() {
        // only in local region
        if (!state.isInBossRoom()) {
            walkPending = true;
            wasMoving = true;
            return false;
        }

        if (!state.isObjectNearby()) return false;
        if (!state.hasLiveTarget()) return false;

        WorldPoint home = this.route.getHomeWorldPoint();
        if (wasMoving && !home.equals(Players.getLocal().getWorldLocation())) {
            walkPending = true;
            Movement.walkTo(home);
            return true;
        }

        RegionPoint nextPoint = this.route.getNextPoint();
        if (nextPoint == null) {
            if (Players.getLocal().isMoving()) return false;

            WorldPoint nearest = this.route.getNearestWorldPoint();
            if (nearest != null) {
                Movement.walkTo(nearest);
                return true;
            }

            return false;
        }

        if (Players.getLocal().getInteracting() == null) return false;

        WorldPoint worldPoint = PatrolRoute.resolveLocal(nextPoint);
        if (worldPoint == null) return false;

        int tick = Static.getClient().getTickCount();
        NPC npc = state.getTarget().getNpc();
        if (tick - lastAnimationTick > 1
                && lastAnimationTick != -1
                && npc.distanceTo(Players.getLocal()) > 3) {
            return false;
        }

        if (PatrolRoute.isAtHome() && !walkPending) {
            walkPending = true;
            sleep(4);
            return true;
        }

        if (walkPending && wasMoving) {
            wasMoving = false;
        }

        sleep(1);

        if (route.isCurrentEnabled()){
            TileObjects.getNearest(7).interact(0);
            interacted = true;
        } else {
            Movement.walkTo(worldPoint);
            interacted = false;
        }

        return true;
    }

    @Subscribe
    public void onAnimationChanged(AnimationChanged event) {
        if (event.getActor() != Players.getLocal()) return;

        if (event.getActor().getAnimation() == 426) {
            lastAnimationTick = Static.getClient().getTickCount();
        }
    }

    @Subscribe
    public void onChatMessage(ChatMessage e) {
        if (e.getMessage().contains(STRINGS[1])) {
            lastAnimationTick = Static.getClient().getTickCount() + 3;
        }
        if (e.getMessage().contains(STRINGS[2])){
            walkPending = false;
        }
    }

    
    public boolean hasInteracted(){
        return interacted;
    }
    
    @Subscribe
    public void onNpcSpawned(NpcSpawned e) {
        if (!e.getNpc().getName().equals(STRINGS[0])) return;

        walkPending = false;
    }

    private static String decryptDes(String encoded, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");

            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(digest.digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptString(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(
                    MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
                    ""
            );
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
