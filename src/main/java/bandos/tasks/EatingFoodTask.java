/*
 * Eats one food item during the boss fight when health is low enough, gating the action on the
 * shared NPC tracker, the patrol route, the walker and the food timer. The framework calls run(),
 * which checks in turn: boss-room presence, the nearby object, a live target with a pending route
 * point, current health against a threshold, the timer's readiness, and a walker interaction
 * during a live target. It stops at the first reason not to eat. Food is picked by its action
 * first, then by a fixed name, and the timer is stamped after the click.
 */
package bandos.tasks;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskDescriptor;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDescriptor(name = "Eating food", priority = 8)
public class EatingFoodTask extends Task {
    private final NpcTracker taskState;
    private final WalkToNextTile walker;
    private final PatrolRoute route;
    private final TickTimer foodManager;

    @Inject
    public EatingFoodTask(
            NpcTracker taskState,
            PatrolRoute route,
            TickTimer foodManager,
            WalkToNextTile walker) {
        this.taskState = taskState;
        this.route = route;
        this.foodManager = foodManager;
        this.walker = walker;
    }

    /**
     * Both tables are static and filled once by the static block; intConstants must be built
     * before initStrings, because that method and every decoder index into it.
     */
    private static int[] intConstants;
    private static String[] stringConstants;
    static {
        EatingFoodTask.initIntConstants();
        EatingFoodTask.initStrings();
    }
    /**
     * Used on the no-food path; it yields the same flag as run's other early exits.
     */
    private boolean failed() {
        return EatingFoodTask.intConstants[0] != 0;
    }
    /**
     * Hashes the key with MessageDigest and uses the digest as the key bytes, then Base64-decodes
     * the text, decrypts it and reads it as UTF-8. intConstants[3] is 2, Cipher.DECRYPT_MODE. Any
     * exception is printed and becomes null, and that null is what lands in stringConstants.
     */
    private static String decryptAes(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(EatingFoodTask.intConstants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    private static void initIntConstants() {
        EatingFoodTask.intConstants = new int[7];
        EatingFoodTask.intConstants[0] = (0x24 ^ 0x65 ^ (0xF9 ^ 0x82)) & (45 + 24 - 20 + 89 ^ 128 + 133 - 179 + 94 ^ -" ".length());
        EatingFoodTask.intConstants[1] = 0x31 ^ 0x79 ^ (0xB9 ^ 0xB0);
        EatingFoodTask.intConstants[2] = " ".length();
        EatingFoodTask.intConstants[3] = "  ".length();
        EatingFoodTask.intConstants[4] = "   ".length();
        EatingFoodTask.intConstants[5] = 0xC1 ^ 0xC5;
        EatingFoodTask.intConstants[6] = 0x2A ^ 0x4B ^ (0xE9 ^ 0x80);
    }
    private static String decryptDes(String encoded, String key) {
        try {
            // Arrays.copyOf cuts the digest down, or pads it with zero bytes, to intConstants[6]
            // bytes to form the DES key; the rest matches decryptAes.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), EatingFoodTask.intConstants[6]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(EatingFoodTask.intConstants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    /**
     * Base64-decodes the input, then XORs each char with the key char at the same index modulo the
     * key length, so the key repeats. For example, a three-char key serves positions 0, 1, 2 and
     * then 0 again. The key must be non-empty whenever the data is, or the modulo divides by zero.
     */
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int i = EatingFoodTask.intConstants[0];
        char[] dataChars;
        int j = (dataChars = encoded.toCharArray()).length;
        int k = EatingFoodTask.intConstants[0];
        while (k < j) {
            char c = dataChars[k];
            decoded.append((char)(c ^ keyChars[(i % keyChars.length)]));
            i++;
            k++;
        }
        return java.lang.String.valueOf(decoded);
    }
    /**
     * Slot intConstants[0] holds the fallback food name and slot 1 the click action; slots 2 and 3
     * hold the excluded name and the action a food must offer.
     */
    private static void initStrings() {
        EatingFoodTask.stringConstants = new String[EatingFoodTask.intConstants[5]];
        EatingFoodTask.stringConstants[EatingFoodTask.intConstants[0]] = EatingFoodTask.xorDecode("", "");
        EatingFoodTask.stringConstants[EatingFoodTask.intConstants[2]] = EatingFoodTask.xorDecode("", "");
        EatingFoodTask.stringConstants[EatingFoodTask.intConstants[3]] = EatingFoodTask.decryptAes("", "");
        EatingFoodTask.stringConstants[EatingFoodTask.intConstants[4]] = EatingFoodTask.decryptDes("", "");
    }
    @Override
    public boolean run() {
        // Acts only inside the boss room with the tracked object nearby.
        if (!(this.taskState.isInBossRoom())
                || !(this.taskState.isObjectNearby())) {
            return EatingFoodTask.intConstants[0] != 0;
        }
        // While a target is live and the route still has a current point, eating waits.
        if ((this.taskState.hasLiveTarget())
                && (route.getCurrentPoint() != null)) {
            return EatingFoodTask.intConstants[0] != 0;
        }
        // Eats only at or below intConstants[1] health, and only once the food timer reports
        // ready.
        if ((Combat.getCurrentHealth() > EatingFoodTask.intConstants[1])
                || !(this.foodManager.isFoodReady())) {
            return EatingFoodTask.intConstants[0] != 0;
        }
        if ((this.walker.hasInteracted())
                && (this.taskState.hasLiveTarget())) {
            return EatingFoodTask.intConstants[0] != 0;
        }
        // first item not named stringConstants[2] that offers the stringConstants[3] action
        Item food = Inventory.getFirst(item ->
                !item.getName().equals(EatingFoodTask.stringConstants[EatingFoodTask.intConstants[3]])
                        && item.hasAction(action -> EatingFoodTask.stringConstants[EatingFoodTask.intConstants[4]].equals(action)));
        // Fallback when no item offers the required action: any item with the stored food name.
        if (food == null) {
            food = Inventory.getFirst(new String[] {EatingFoodTask.stringConstants[EatingFoodTask.intConstants[0]]});
        }
        if (food == null) {
            return failed();
        }
        // The click uses stringConstants[1]. The eat tick is recorded on the shared timer only
        // after that click, and true (intConstants[2] is 1) reports that the task acted.
        food.interact(EatingFoodTask.stringConstants[EatingFoodTask.intConstants[2]]);
        this.foodManager.setEatTick();
        return EatingFoodTask.intConstants[2] != 0;
    }
}
