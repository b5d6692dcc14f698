/*
 * Equips a weapon from the inventory whose name contains either of two decoded filters. It runs
 * only while the config's blowpipe option is on. It holds off while a live minion is nearby and no
 * live target exists. run returns true only when it issues the interaction.
 */
package bandos.tasks;

import com.google.inject.Inject;

import gg.squire.bandos.SquireBandosConfig;
import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskDescriptor;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;

@TaskDescriptor(
   name = "Equipping Bowfa"
)
public class EquipBowfaTask extends Task {
   private static final String INTERACT_ACTION = xorDecode("", "");
   private static final String FIRST_NAME_FILTER = xorDecode("", "");
   private static final String SECOND_NAME_FILTER = xorDecode("", "");

   private final SquireBandosConfig config;
   private final NpcTracker state;

   @Inject
   public EquipBowfaTask(SquireBandosConfig config, NpcTracker state) {
      this.config = config;
      this.state = state;
   }

   public boolean run() {
      // With the blowpipe option off, this task never acts.
      if (!this.config.useBlowpipe()) {
         return false;
      }

      // A nearby live minion with no live target blocks the swap; a live target, or no live
      // minion, lets it go ahead.
      if (this.state.hasLiveMinionNearby() && !this.state.hasLiveTarget()) {
         return false;
      }

      // Unlike the potion task, this match is case-sensitive on the raw item name.
      Item weapon = Inventory.getFirst(item -> item.getName().contains(FIRST_NAME_FILTER)
         || item.getName().contains(SECOND_NAME_FILTER));
      if (weapon != null) {
         weapon.interact(INTERACT_ACTION);
         return true;
      }

      return false;
   }

   // Decodes a Base64 string and XORs it with the repeated key.
   private static String xorDecode(String encoded, String key) {
      // Base64 text is decoded as UTF-8, then each char is XORed with the key char at its index
      // modulo the key length.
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
}
