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

    private static String decryptDes(String str, String yummy) {
        try {
            MessageDigest msgdigst = MessageDigest.getInstance("");

            SecretKeySpec nouvelle = new SecretKeySpec(Arrays.copyOf(msgdigst.digest(yummy.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher session = Cipher.getInstance("DES");
            session.init(Cipher.DECRYPT_MODE, nouvelle);
            return new String(session.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception kitkat) {
            kitkat.printStackTrace();
        }
        return null;
    }
    private static String decryptString(String data, String inputkey) {
        try {
            SecretKeySpec SecretKeySpec = new SecretKeySpec(
                    MessageDigest.getInstance("").digest(inputkey.getBytes(StandardCharsets.UTF_8)),
                    ""
            );
            Cipher key = Cipher.getInstance("");
            key.init(Cipher.DECRYPT_MODE, SecretKeySpec);
            return new String(key.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception custom) {
            custom.printStackTrace();
        }
        return null;
    }
}
