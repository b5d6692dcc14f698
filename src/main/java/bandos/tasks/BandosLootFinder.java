package bandos.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.squire.bandos.SquireBandosConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;

@Singleton
public class BandosLootFinder {
    private final SquireBandosConfig config;
    private final NpcTracker zoneChecker;
    private static int[] intConstants;
    private static String[] stringConstants;
    public static final List<String> excludedItems;
    private static final HashMap<String, Integer> itemValues;

    static {
        initIntConstants();
        initStringConstants();
        excludedItems = List.of(
                stringConstants[intConstants[1]],
                stringConstants[intConstants[3]],
                stringConstants[intConstants[4]],
                stringConstants[intConstants[5]],
                stringConstants[intConstants[6]]
        );
        itemValues = new LookupTable();
    }

    private static boolean isLessThan(int left, int right) {
        return left < right;
    }

    public Optional<TileItem> findBestGroundItem() {
        return TileItems.getAll(item -> {
                    int result;
                    if (isNonZero(zoneChecker.isInArea(item.getWorldLocation()) ? 1 : 0)
                            && isNotNull(item.getName())) {
                        result = intConstants[1] &
                                (itemValues.containsKey(item.getName()) ? 1 : 0);
                    } else {
                        result = intConstants[0];
                    }
                    return (result & 1) != 0;
                }).stream().filter(item -> {
                    int result;
                    if (!isZero(config.alch() ? 1 : 0) ||
                            isZero(excludedItems.contains(item.getName()) ? 1 : 0)) {
                        result = intConstants[1];
                    } else {
                        result = intConstants[0];
                    }
                    return (result & 1) != 0;
                }).max(Comparator.comparingInt((TileItem tile) -> tile.getQuantity()
                        * itemValues.getOrDefault(tile.getName(), intConstants[2]))
                        .thenComparingDouble(tile -> -tile.getWorldLocation()
                                .distanceToHypotenuse(Players.getLocal().getWorldLocation())));
    }

    public Optional<Item> findLowestValueInventoryItem() {
        return Inventory.getAll(item -> {
                    int result;
                    if (isNotNull(item.getName())) {
                        result = intConstants[1] &
                                (itemValues.containsKey(item.getName()) ? 1 : 0);
                    } else {
                        result = intConstants[0];
                    }
                    return (result & 1) != 0;
                }).stream().filter(item -> {
                    int result;
                    if (isZero(item.getName().equals(
                            stringConstants[intConstants[0]]) ? 1 : 0)) {
                        result = intConstants[1];
                    } else {
                        result = intConstants[0];
                    }
                    return (result & 1) != 0;
                }).min(Comparator.comparingInt(item -> itemValues.get(item.getName())
                        * item.getQuantity()));
    }

    private static String decryptDes(String encrypted, String secret) {
        try {
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(
                    MessageDigest.getInstance("").digest(
                            secret.getBytes(StandardCharsets.UTF_8)),
                    intConstants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[3], key);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants[7]];
        stringConstants[intConstants[0]] = decryptDes("", "");
        stringConstants[intConstants[1]] = decryptDes("", "");
        stringConstants[intConstants[3]] = xorDecode("", "");
        stringConstants[intConstants[4]] = decryptCipher("", "");
        stringConstants[intConstants[5]] = xorDecode("", "");
        stringConstants[intConstants[6]] = xorDecode("", "");
    }

    private static void initIntConstants() {
        intConstants = new int[9];
        intConstants[0] = ((62 + 55 - -23 + 18) ^ (103 + 74 - 175 + 182)) &
                ((55 + 31 - 34 + 89) ^ (81 + 10 - -47 + 33) ^ -" ".length());
        intConstants[1] = " ".length();
        intConstants[2] = -" ".length();
        intConstants[3] = "  ".length();
        intConstants[4] = "   ".length();
        intConstants[5] = (115 + 45 - 95 + 118) ^ (125 + 164 - 286 + 176);
        intConstants[6] = 0x9c ^ 0x99;
        intConstants[7] = (56 + 63 - 88 + 109) ^ (13 + 38 - 42 + 129);
        intConstants[8] = (0xd ^ 2 ^ (0x8b ^ 0x8c));
    }

    public boolean isLessValuable(Item playerItem, TileItem groundItem) {
        int result;
        if (isLessThan(itemValues.get(playerItem.getName()) * playerItem.getQuantity()
                , itemValues.get(groundItem.getName()) * groundItem.getQuantity())) {
            result = intConstants[1];
        } else {
            result = intConstants[0];
        }
        return (result & 1) != 0;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isNotNull(Object obj) {
        return obj != null;
    }

    private static String decryptCipher(String encrypted, String secret) {
        try {
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(secret.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[3], key);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getItemValue(TileItem item) {
        return itemValues.getOrDefault(item.getName(), intConstants[0]);
    }

    private static String xorDecode(String input, String key) {
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        char[] inputChars = input.toCharArray();
        int length = inputChars.length;
        for (int i = intConstants[0]; isLessThan(i, length); i++, keyIndex++) {
            char inputChar = inputChars[i];
            result.append((char) (inputChar ^ keyChars[keyIndex % keyChars.length]));
        }
        return String.valueOf(result);
    }

    public Optional<TileItem> findBestStackableGroundItem() {
        return TileItems.getAll(item -> {
            int result;
            if (isNonZero(zoneChecker.isInArea(item.getWorldLocation()) ? 1 : 0)
                    && isNotNull(item.getName())) {
                result = intConstants[1] &
                        (itemValues.containsKey(item.getName()) ? 1 : 0);
            } else {
                result = intConstants[0];
            }
            return (result & 1) != 0;
        }).stream().filter(item -> {
            int result;
            if (!isNonZero(item.isStackable() ? 1 : 0)) {
                result = intConstants[0];
            } else {
                result = intConstants[0] | (Inventory.contains(new int[]{item.getId()}) ? 1 : 0);
            }
            return (result & 1) != 0;
        }).max(Comparator.comparingInt((TileItem tile) -> tile.getQuantity()
                * itemValues.getOrDefault(tile.getName(), intConstants[2]))
                .thenComparingDouble(tile -> -tile.getWorldLocation()
                        .distanceToHypotenuse(Players.getLocal().getWorldLocation())));
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    @Inject
    public BandosLootFinder(NpcTracker zoneChecker, SquireBandosConfig config) {
        this.zoneChecker = zoneChecker;
        this.config = config;
    }
}
