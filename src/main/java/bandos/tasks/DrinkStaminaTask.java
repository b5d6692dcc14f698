package bandos.tasks;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskDescriptor;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDescriptor(name = "Drinking stamina dose", priority = 8)
public class DrinkStaminaTask extends Task
{
    private final NpcTracker state;
    private final PatrolRoute route;
    private final TickTimer stamina;
    private final WalkToNextTile walker;

    private static int[] intConstants;
    private static String[] stringTable;

    static {
        initIntConstants();
        initStrings();
    }

    @Inject
    public DrinkStaminaTask(NpcTracker state, PatrolRoute route, TickTimer stamina, WalkToNextTile walker)
    {
        this.state = state;
        this.route = route;
        this.stamina = stamina;
        this.walker = walker;
    }

    @Override
    public boolean run()
    {
        if (!state.isInDungeon() || !state.isInBossRoom() || !state.hasLiveTarget() || isNotNull(route.getCurrentPoint()))
        {
            return intConstants[0] != 0;
        }

        if (isLessThan(Movement.getRunEnergy(), intConstants[1])
                && !Movement.isStaminaBoosted())
        {
            if (walker.hasInteracted())
            {
                return intConstants[0] != 0;
            }

            Item staminaPotion = Inventory.getFirst(i -> i.getName().startsWith(stringTable[intConstants[3]]));
            if (!isNotNull(staminaPotion))
            {
                return intConstants[0] != 0;
            }

            if (!stamina.isCooldownReady())
            {
                return intConstants[0] != 0;
            }

            staminaPotion.interact(stringTable[intConstants[0]]);
            stamina.setDrinkTick();
            sleep(intConstants[2]);
            return intConstants[3] != 0;
        }

        return intConstants[0] != 0;
    }

    private static void initStrings() {
        stringTable = new String[intConstants[4]];
        stringTable[intConstants[0]] = decodeXor("", "");
        stringTable[intConstants[3]] = decryptAes("", "");
    }

    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        char[] cs = encoded.toCharArray();
        int length = cs.length;
        int i = intConstants[0];
        while (isLessThan(i, length)) {
            char c = cs[i];
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            keyIndex++;
            i++;
            "".length();
            if (-" ".length() >= " ".length()) {
                return null;
            }
        }
        return String.valueOf(result);
    }

    private static boolean isLessThan(int left, int right) {
        return left < right;
    }

    private static boolean isNotNull(Object obj) {
        return obj != null;
    }

    private static void initIntConstants() {
        intConstants = new int[5];
        intConstants[0] = (0x8b ^ 0x86) & ~(0x74 ^ 0x79);
        intConstants[1] = 55 + 15 - 68 + 129 ^ 156 + 44 - 143 + 100;
        intConstants[2] = "   ".length();
        intConstants[3] = " ".length();
        intConstants[4] = "  ".length();
    }

    private static String decryptAes(String encrypted, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[4], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
