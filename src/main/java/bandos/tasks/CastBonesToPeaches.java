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

    private static String decodeXor(String encoded, String key) {
        String decodedBase64 = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : decodedBase64.toCharArray()) {
            decoded.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }
        return String.valueOf(decoded);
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
