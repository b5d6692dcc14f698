/*
 * Attacks the boss's minions when the player is in the boss room and no live target is tracked.
 * run() asks findTarget for a living minion in a fixed preference order and skips the turn if the
 * local player is already interacting. With the blowpipe option on, it first clicks a named
 * inventory item, ending the turn, or arms the special attack when energy and missing health are
 * high enough. Item and action names come from stringConstants, which the static block fills from
 * the decoder helpers after intConstants is built.
 */
package bandos.tasks;

import com.google.inject.Inject;

import gg.squire.bandos.SquireBandosConfig;
import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskDescriptor;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDescriptor(name = "Killing minions")
public class KillingMinionsTask extends Task
{
    private final NpcTracker taskState;
    private final SquireBandosConfig config;
    /**
     * Three slots (intConstants[5] is 3): the item name, that item's click action, and the NPC
     * attack action.
     */
    private static String[] stringConstants;
    private static int[] intConstants;
    static {
        KillingMinionsTask.initIntConstants();
        KillingMinionsTask.initStrings();
    }
    private static void initIntConstants() {
        KillingMinionsTask.intConstants = new int[7];
        KillingMinionsTask.intConstants[0] = (24 + 67 - -89 + 58 ^ 61 + 65 - 48 + 102) & (158 + 106 - 180 + 75 ^ 98 + 149 - 199 + 149 ^ -" ".length());
        KillingMinionsTask.intConstants[1] = " ".length();
        KillingMinionsTask.intConstants[2] = 0xE9 ^ 0xC1 ^ (0x6 ^ 0x1C);
        KillingMinionsTask.intConstants[3] = 0xBE ^ 0xB4;
        KillingMinionsTask.intConstants[4] = "  ".length();
        KillingMinionsTask.intConstants[5] = "   ".length();
        KillingMinionsTask.intConstants[6] = 0x31 ^ 0x6E ^ (0x39 ^ 0x6E);
    }
    private static void initStrings() {
        // Filled at indices intConstants[0], 1 and 2 (intConstants[4] is 2).
        KillingMinionsTask.stringConstants = new String[KillingMinionsTask.intConstants[5]];
        KillingMinionsTask.stringConstants[KillingMinionsTask.intConstants[0]] = decryptAes("", "");
        KillingMinionsTask.stringConstants[KillingMinionsTask.intConstants[1]] = decryptDes("", "");
        KillingMinionsTask.stringConstants[KillingMinionsTask.intConstants[4]] = xorDecode("", "");
    }
    /**
     * The digest is cut down or zero-padded to intConstants[6] bytes for the DES key. The mode is
     * intConstants[4], which is 2 (Cipher.DECRYPT_MODE). Any exception is printed and returns
     * null.
     */
    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), KillingMinionsTask.intConstants[6]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(KillingMinionsTask.intConstants[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    /**
     * Same flow as decryptDes, but the full digest is the key; any failure is printed and yields
     * null.
     */
    private static String decryptAes(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(KillingMinionsTask.intConstants[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    /**
     * Base64-decodes, then XORs each char with the key repeated cyclically by index. A non-empty
     * key is needed whenever the data is non-empty.
     */
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int i = KillingMinionsTask.intConstants[0];
        char[] dataChars;
        int j = (dataChars = encoded.toCharArray()).length;
        int k = KillingMinionsTask.intConstants[0];
        while (k < j) {
            char c = dataChars[k];
            decoded.append((char)(c ^ keyChars[(i % keyChars.length)]));
            i++;
            k++;
        }
        return java.lang.String.valueOf(decoded);
    }

    @Inject
    public KillingMinionsTask(NpcTracker taskState, SquireBandosConfig config) {
        this.taskState = taskState;
        this.config = config;
    }

    @Override
    public boolean run() {
        // Leaves the turn to other tasks while a live target is tracked or outside the boss room.
        if (!(this.taskState.isInBossRoom())
                || this.taskState.hasLiveTarget()) {
            return KillingMinionsTask.intConstants[0] != 0;
        }
        NPC target = this.findTarget();
        if (target == null) {
            return KillingMinionsTask.intConstants[0] != 0;
        }
        // No new attack click while the player already interacts with something, so an ongoing
        // attack is not reissued.
        if (Players.getLocal().getInteracting() != null) {
            return KillingMinionsTask.intConstants[0] != 0;
        }

        if (this.config.useBlowpipe()) {
            Item item = Inventory.getFirst(new String[]{stringConstants[KillingMinionsTask.intConstants[0]]});

            // When the named item is present, clicking it takes this turn and the attack waits for
            // a later run.
            if (item != null) {
                item.interact(stringConstants[KillingMinionsTask.intConstants[1]]);
                return KillingMinionsTask.intConstants[1] != 0;
            }

            // Turns the special on only when it is off, energy is at least intConstants[2] and
            // more than intConstants[3] health is missing.
            if (!Combat.isSpecEnabled()
                    && Combat.getSpecEnergy() >= KillingMinionsTask.intConstants[2]
                    && Combat.getMissingHealth() > KillingMinionsTask.intConstants[3]) {
                Combat.toggleSpec();
            }
        }
        // Attacks with stringConstants[2], then sleeps 2 via the framework before reporting that
        // it acted.
        target.interact(stringConstants[KillingMinionsTask.intConstants[4]]);
        sleep(KillingMinionsTask.intConstants[4]);
        return KillingMinionsTask.intConstants[1] != 0;
    }
    /**
     * Prefers STEELWILL, then STRONGSACK, then GRIMSPIKE, and returns null when none qualify. For
     * the first two only the nearest NPC with that id is checked; if it is dead, the search moves
     * on to the next type. The last query drops dead NPCs before choosing the nearest.
     */
    private NPC findTarget() {
        NPC steelwillTarget = NPCs.getNearest(BandosMinion.STEELWILL.getNpcId());

        if (steelwillTarget != null && !steelwillTarget.isDead()) {
            return steelwillTarget;
        }

        NPC strongsackTarget = NPCs.getNearest(BandosMinion.STRONGSACK.getNpcId());

        if (strongsackTarget != null && !strongsackTarget.isDead()) {
            return strongsackTarget;
        }

        return NPCs.getNearest(n ->
                !n.isDead() && n.getId() == BandosMinion.GRIMSPIKE.getNpcId());
    }
}
