package bandos.tasks;

import com.google.inject.Inject;

import gg.squire.bandos.SquireBandos;
import gg.squire.bandos.SquireBandosConfig;
import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskDescriptor;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;

@TaskDescriptor(name = "Teleporting out", priority = 100, blocking = true, register = true)
public class TeleportOutTask extends Task
{
    private final SquireBandosConfig config;
    private boolean teleporting;

    private final NpcTracker state;
    private final SquireBandos bandos;

    private static int[] intConstants;
    private static String[] stringTable;

    static {
        initIntConstants();
        initStrings();
    }

    @Inject
    public TeleportOutTask(NpcTracker state, SquireBandosConfig config, SquireBandos bandos)
    {
        this.state = state;
        this.config = config;
        this.bandos = bandos;
    }

    @Override
    public boolean run()
    {
        // Once started, keep teleporting; otherwise start when no matching item is left
        if (!teleporting && Inventory.contains(i -> i.getName().startsWith(stringTable[intConstants[10]])))
        {
            teleporting = false;
        }
        else
        {
            teleporting = true;
        }

        if (!Inventory.contains(i -> i.hasAction(action -> stringTable[intConstants[9]].equals(action))))
        {
            if (state.hasLiveTarget() && Combat.getCurrentHealth() < intConstants[2])
            {
                this.teleporting = true;
            }
            else if (!state.hasLiveTarget() && Combat.getCurrentHealth() < intConstants[3])
            {
                this.teleporting = true;
            }
        }

        if (teleporting)
        {
            if (state.isInDungeon())
            {
                useTeleportObject();
            }
            else
            {
                bandos.forceStop();
            }
            return true;
        }

        return false;
    }

    @Subscribe
    public void onChatMessage(ChatMessage event)
    {
        if (event.getType() != ChatMessageType.GAMEMESSAGE)
        {
            return;
        }

        if (event.getMessage().contains(stringTable[intConstants[8]]))
        {
            teleporting = true;
        }
    }

    private void useTeleportObject()
    {
        TileObject cannon = config.pickupCannon() && state.isInBossRoom()
                ? TileObjects.getNearest(intConstants[4]) : null;
        if (cannon != null)
        {
            cannon.interact(stringTable[intConstants[1]]);
        }
        else if (config.altarTeleport())
        {
            TileObject glory = TileObjects.getNearest(stringTable[intConstants[0]]);

            if (glory == null)
            {
                teleportFallback();
            }
            else
            {
                glory.interact(stringTable[intConstants[5]]);
            }
        }
        else
        {
            teleportFallback();
        }
    }

    private void teleportFallback()
    {
        Item teleport = Inventory.getFirst(intConstants[6]);

        if (teleport == null)
        {
            Magic.cast(SpellBook.Standard.TELEPORT_TO_HOUSE);
        }
        else
        {
            teleport.interact(stringTable[intConstants[7]]);
        }

    }

    private static void initIntConstants() {
        intConstants = new int[12];
        intConstants[0] = " ".length();
        intConstants[1] = (0x39 ^ 0x69 ^ (0xe2 ^ 0x89)) & (0x59 ^ 0x6e ^ (0x19 ^ 0x15) ^ -" ".length());
        intConstants[2] = 0x27 ^ 0x32 ^ (0xbe ^ 0x97);
        intConstants[3] = 80 + 113 - 107 + 77 ^ 96 + 81 - 41 + 44;
        intConstants[4] = 0xb9 ^ 0xbe;
        intConstants[5] = "  ".length();
        intConstants[6] = -(~0xf88 & 0x2f9b) & (~0x40a0 & 0x7fff);
        intConstants[7] = "   ".length();
        intConstants[8] = 0xb ^ 0xf;
        intConstants[9] = 0x2d ^ 0x28;
        intConstants[10] = 0xdf ^ 0xc6 ^ (0xd8 ^ 0xc7);
        intConstants[11] = 0x75 ^ 0x7d;
    }

    private static void initStrings() {
        stringTable = new String[intConstants[4]];
        stringTable[intConstants[1]] = decryptAes("", "");
        stringTable[intConstants[0]] = decryptAes("", "");
        stringTable[intConstants[5]] = decryptDes("", "");
        stringTable[intConstants[7]] = decodeXor("", "");
        stringTable[intConstants[8]] = decodeXor("", "");
        stringTable[intConstants[9]] = decryptAes("", "");
        stringTable[intConstants[10]] = decodeXor("", "");
    }

    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[1];
        char[] cs = encoded.toCharArray();
        int length = cs.length;
        int i = intConstants[1];
        while (i < length) {
            char c = cs[i];
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            keyIndex++;
            i++;
            "".length();
            if ("   ".length() <= " ".length()) {
                return null;
            }
        }
        return String.valueOf(result);
    }

    private static String decryptAes(String encrypted, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[5], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encrypted, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[11]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[5], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
