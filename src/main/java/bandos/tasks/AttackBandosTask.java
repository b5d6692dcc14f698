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

import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDescriptor(name = "Attacking bandos", priority = 10)
public class AttackBandosTask extends Task {
    private final NpcTracker state;
    private final PatrolRoute route;

    private static int[] intConstants;
    private static String[] stringTable;

    static {
        initIntConstants();
        initStrings();
    }

    private static String decryptDes(String encrypted, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[3]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[4], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isNotNull(Object obj) {
        return obj != null;
    }

    @Override
    public boolean run()
    {
        if (!state.isInDungeon() || !state.isInBossRoom())
        {
            return intConstants[0] != 0;
        }

        if (!state.hasLiveTarget())
        {
            return intConstants[0] != 0;
        }

        if (!Movement.isRunEnabled())
        {
            Movement.toggleRun();
        }

        if (isNull(route.getCurrentPoint()))
        {
            return intConstants[0] != 0;
        }

        if (isNotNull(Players.getLocal().getInteracting()))
        {
            return intConstants[0] != 0;
        }

        state.getTarget().getNpc().interact(stringTable[intConstants[0]]);
        sleep(intConstants[1]);
        return intConstants[2] != 0;
    }

    @Inject
    public AttackBandosTask(NpcTracker state, PatrolRoute route) {
        this.state = state;
        this.route = route;
    }

    private static boolean isNull(Object obj) {
        return obj == null;
    }

    private static void initIntConstants() {
        intConstants = new int[5];
        intConstants[0] = (0xa2 ^ 0x8d) & ~(0x8f ^ 0xa0);
        intConstants[1] = "   ".length();
        intConstants[2] = " ".length();
        intConstants[3] = 0x60 ^ 0x7b ^ (0xa8 ^ 0xbb);
        intConstants[4] = "  ".length();
    }

    private static void initStrings() {
        stringTable = new String[intConstants[2]];
        stringTable[intConstants[0]] = decryptDes("", "");
    }
}
