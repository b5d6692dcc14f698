/*
 * Drinks a potion from the inventory while the player is in the boss room with no live target. It
 * does so only once the tracker's countdown is down to 5 ticks or fewer and the ranged boost has
 * fallen to 6 levels or less. The item filters and the interact action are decoded once, when the
 * class loads. run returns true only on the tick it issues the interaction.
 */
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
import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;

@TaskDescriptor(name = "Drinking range potion")
public class DrinkRangePotionTask extends Task {
   /**
    * All three constants are built once, when the class loads; decrypt yields null when decryption
    * throws.
    */
   private static final String INTERACT_ACTION = xorDecode("", "");
   private static final String FIRST_NAME_FILTER = decrypt("", "");
   private static final String SECOND_NAME_FILTER = decrypt("", "");

   private final NpcTracker state;

   @Inject
   public DrinkRangePotionTask(NpcTracker state) {
      this.state = state;
   }

   public boolean run() {
      if (this.state.isInBossRoom() && !this.state.hasLiveTarget()) {
         // The countdown gate: 6 ticks remaining returns here, while 5 lets the potion check go
         // ahead.
         if (this.state.getTicksRemaining() > 5) {
            return false;
         }

         // Only the item's name is lowercased here, so each filter has to match in that form; the
         // first item matching either filter is picked.
         Item potion = Inventory.getFirst(item -> item.getName().toLowerCase().contains(FIRST_NAME_FILTER)
            || item.getName().toLowerCase().contains(SECOND_NAME_FILTER));
         if (potion == null) {
            return false;
         }

         // Only drink once the ranged boost has worn down far enough
         if (Skills.getBoostedLevel(Skill.RANGED) - Skills.getLevel(Skill.RANGED) > 6) {
            // Example: a base level of 99 boosted to 106 gives a difference of 7 and returns here,
            // while 105 gives 6 and the potion is drunk.
            return false;
         }

         // Returning true after the interaction reports that this task acted on this tick.
         potion.interact(INTERACT_ACTION);
         return true;
      }

      return false;
   }

   // Decodes a Base64 string and XORs it with the repeated key.
   private static String xorDecode(String encoded, String key) {
      // The Base64 bytes are read back as UTF-8 text, and each char is XORed with the key char at
      // its index modulo the key length, so a 3-char key is reused as 0, 1, 2, 0, 1, 2.
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = 0;
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int i = 0;

      while (i < length) {
         char c = chars[i];
         result.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         keyIndex++;
         i++;
      }

      return String.valueOf(result);
   }

   // Decrypts a Base64 string with a key derived from the hashed passphrase; returns null on failure.
   private static String decrypt(String encoded, String passphrase) {
      try {
         // The key bytes are the digest of the passphrase. Any exception along the way is printed
         // and turned into a null result.
         SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("")
            .digest(passphrase.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(Cipher.DECRYPT_MODE, key);
         return new String(cipher.doFinal(Base64.getDecoder()
            .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }
}
