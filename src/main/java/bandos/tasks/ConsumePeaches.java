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

@TaskDescriptor(
        name = "Consuming peaches",
        priority = 5,
        blocking = true
)
public class ConsumePeaches extends Task {
    private static final String[] STRINGS = {
            decryptString("", ""),
            decryptDes("", "")
    };

    private final NpcTracker state;
    private final TickTimer food;

    @Inject
    public ConsumePeaches(NpcTracker state, TickTimer food){
        this.state = state;
        this.food = food;
    }
    
    @Override
    public boolean run(){
        if (!state.isInBossRoom()) return false;
        if (state.hasLiveTarget()) return false;

        if (Combat.getMissingHealth() >= 8 && food.isFoodReady()) {
            Item item = Inventory.getFirst(i -> i.getName().toLowerCase().contains(STRINGS[1]));
            if (item == null) {
                return false;
            }
            item.interact(STRINGS[0]);
            
            food.setEatTick();
            return true;
        }

        return false;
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
