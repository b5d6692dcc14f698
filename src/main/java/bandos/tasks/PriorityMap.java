/*
 * Supplies the name-to-priority table that ItemSelector searches, filled in the constructor from
 * ten names decoded once per class load. Names come from three routines: Base64 followed by a
 * repeating-key XOR, and two Base64-then-cipher paths. One cipher path cuts the key hash to 8
 * bytes for DES, while the other uses the whole hash with algorithm names given as literals. Both
 * cipher paths print the stack trace and return null on failure, and that null is then stored as a
 * map key.
 */
package bandos.tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class PriorityMap extends HashMap<String, Integer> {
    // Item names, decoded once when the class is loaded
    private static final String[] itemNames = {
            decodeXor("", ""),
            decryptDesWithKey("", ""),
            decryptDesWithKey("", ""),
            decryptDesEmptyKey("", ""),
            decryptDesEmptyKey("", ""),
            decryptDesEmptyKey("", ""),
            decodeXor("", ""),
            decryptDesWithKey("", ""),
            decryptDesWithKey("", ""),
            decryptDesEmptyKey("", "")
    };

    final ItemSelector owner;

    PriorityMap(ItemSelector owner) {
        super();

        this.owner = owner;

        // ItemSelector picks the smallest value, so the last entries, at 8, are preferred. If two
        // decoded names are equal, the later put overwrites the earlier value, and a null name
        // becomes HashMap's single null key.
        this.put(itemNames[0], 22);
        this.put(itemNames[1], 22);
        this.put(itemNames[2], 22);
        this.put(itemNames[3], 20);
        this.put(itemNames[4], 18);
        this.put(itemNames[5], 16);
        this.put(itemNames[6], 14);
        this.put(itemNames[7], 11);
        this.put(itemNames[8], 8);
        this.put(itemNames[9], 8);
    }

    private static String decryptDesWithKey(String data, String key) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            // Only the first 8 digest bytes are kept, the key length DES requires.
            byte[] keyBytes = Arrays.copyOf(sha.digest(key.getBytes(StandardCharsets.UTF_8)), 8);
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] decodedBytes = Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(decodedBytes);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }
    }

    private static String decryptDesEmptyKey(String data, String key) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            // The whole digest is used as key material here, unlike decryptDesWithKey, which
            // truncates it to 8 bytes.
            byte[] keyBytes = sha.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] decodedBytes = Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(decodedBytes);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }
    }

    private static String decodeXor(String data, String key) {
        // The Base64 bytes are read back as UTF-8 text first, so the XOR below works on chars, not
        // raw bytes.
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyArray = key.toCharArray();
        int keyIndex = 0;
        char[] dataArray = data.toCharArray();
        int length = dataArray.length;
        int i = 0;

        while (i < length) {
            char c = dataArray[i];
            // The key repeats cyclically; with a 3-char key, data char index 3 is XORed with key
            // char index 0.
            decoded.append((char) (c ^ keyArray[keyIndex % keyArray.length]));
            ++keyIndex;
            ++i;
        }

        return String.valueOf(decoded);
    }

}
