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
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;

@TaskDescriptor(
        name = "Casting B2P",
        priority = 6
)
public class CastBonesToPeaches extends Task {
    private static final String[] STRINGS = {
            decodeXor("", ""),
            decryptDes("", ""),
            decryptDes("", ""),
            decryptString("", "")
    };

    private final NpcTracker state;

    @Inject
    public CastBonesToPeaches(NpcTracker state){
        this.state = state;
    }
    
    @Override
    public boolean run(){
        if (!state.isInBossRoom()) return false;
        if (state.hasLiveTarget()) return false;
        if (state.hasMinionNearby()) return false;

        if (Inventory.contains(
                STRINGS[0],
                STRINGS[1]
        )){
            if (TileItems.getNearest(item -> item.getName().toLowerCase().contains(STRINGS[3])) != null
                    && !Inventory.isFull()
                    && state.getTicksRemaining() > 12){
                return false;
            }
            Item castItem = Inventory.getFirst(6926, 8015);
            if (castItem != null) {
                castItem.interact(STRINGS[2]);
            } else {
                // no item to use, cast the spell instead
                SpellBook.Standard spell = SpellBook.Standard.BONES_TO_PEACHES;

                if (spell.canCast()) {
                    Magic.cast(spell);
                }
            }
            
            sleep(4);
            return true;
        }
        return false;
    }

    private static String decodeXor(String str, String key) {
        String newstr = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder encryompted = new StringBuilder();
        char[] charKey = key.toCharArray();
        int iter = 0;
        for (char huntedkey : newstr.toCharArray()) {
            char xor = (char) (huntedkey ^ charKey[iter % charKey.length]);
            encryompted.append(xor);
            ++iter;
        }
        return String.valueOf(encryompted);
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
