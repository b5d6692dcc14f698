/*
 * Builds a string-to-integer map whose keys are decoded when the class loads and whose values come
 * from a static integer table. The static block fills the integer table first, then decodes 29
 * strings into an array with one of three decoders: Base64 plus repeating-key XOR, DES with a
 * truncated digest key, or a cipher keyed by a full digest. Every new instance then puts each
 * decoded string as a key with its chosen integer value. Both arrays are addressed through entries
 * of the integer table, so the two init methods must run in that order.
 */
package bandos.tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class LookupTable extends HashMap<String, Integer>
{
	/**
	 * Holds two kinds of entries: slots such as 0, 2, 3 and 47 hold small numbers used as array
	 * indices, cipher modes and key lengths, while the others hold the map values, for example
	 * 118000 or Integer.MAX_VALUE - 1.
	 */
	private static int[] constants;
	
	/**
	 * Holds the 29 decoded keys at indices 0 to 28; an entry is null when its cipher decryption
	 * failed.
	 */
	private static String[] decodedStrings;
	
	static
	{
		// Must run first, because initStrings and all three decoders read constants, which is
		// still null before this call.
		initConstants();
		initStrings();
	}

	private static void initConstants()
	{
		constants = new int[48];
		constants[0] = 0;
		// Evaluates to Integer.MAX_VALUE: constants[2] is still 0 here, but shifting 0 by any
		// amount gives 0, ~0 is -1 with all bits set, and the mask clears only the sign bit.
		constants[1] = ~(0 << constants[2]) & Integer.MAX_VALUE;
		constants[2] = 1;
		constants[3] = 2;
		constants[4] = 3;
		constants[5] = 4;
		constants[6] = Integer.MAX_VALUE - 1;
		constants[7] = 5;
		constants[8] = 6;
		constants[9] = 7;
		constants[10] = 8;
		constants[11] = 118000;
		constants[12] = 9;
		constants[13] = 99000;
		constants[14] = 10;
		constants[15] = 9999999;
		constants[16] = 11;
		constants[17] = 9999998;
		constants[18] = 12;
		constants[19] = 9999997;
		constants[20] = 13;
		constants[21] = 9999996;
		constants[22] = 14;
		constants[23] = 100000;
		constants[24] = 15;
		constants[25] = 16;
		constants[26] = 17;
		constants[27] = 18;
		constants[28] = 19;
		constants[29] = 117000;
		constants[30] = 20;
		constants[31] = 97000;
		constants[32] = 21;
		constants[33] = 96000;
		constants[34] = 22;
		constants[35] = 94000;
		constants[36] = 23;
		constants[37] = 93000;
		constants[38] = 24;
		constants[39] = 25;
		constants[40] = 8000;
		constants[41] = 26;
		constants[42] = 1000;
		constants[43] = 27;
		constants[44] = 1200;
		constants[45] = 28;
		constants[46] = 800;
		constants[47] = 29;
	}

	private static void initStrings()
	{
		// constants[47] is 29, so the array has indices 0 to 28, and the assignments below fill
		// each of those indices exactly once.
		decodedStrings = new String[constants[47]];
		decodedStrings[constants[0]] = decryptDes("", "");
		decodedStrings[constants[2]] = decryptWithDigestKey("", "");
		decodedStrings[constants[3]] = decryptDes("", "");
		decodedStrings[constants[4]] = decryptDes("", "");
		decodedStrings[constants[5]] = decryptWithDigestKey("", "");
		decodedStrings[constants[7]] = decryptDes("", "");
		decodedStrings[constants[8]] = decodeXor("", "");
		decodedStrings[constants[9]] = decryptDes("", "");
		decodedStrings[constants[10]] = decryptWithDigestKey("", "");
		decodedStrings[constants[12]] = decodeXor("", "");
		decodedStrings[constants[14]] = decodeXor("", "");
		decodedStrings[constants[16]] = decryptWithDigestKey("", "");
		decodedStrings[constants[18]] = decryptDes("", "");
		decodedStrings[constants[20]] = decryptDes("", "");
		decodedStrings[constants[22]] = decryptDes("", "");
		decodedStrings[constants[24]] = decryptDes("", "");
		decodedStrings[constants[25]] = decryptWithDigestKey("", "");
		decodedStrings[constants[26]] = decryptDes("", "");
		decodedStrings[constants[27]] = decodeXor("", "");
		decodedStrings[constants[28]] = decryptDes("", "");
		decodedStrings[constants[30]] = decryptWithDigestKey("", "");
		decodedStrings[constants[32]] = decryptWithDigestKey("", "");
		decodedStrings[constants[34]] = decryptDes("", "");
		decodedStrings[constants[36]] = decryptWithDigestKey("", "");
		decodedStrings[constants[38]] = decodeXor("", "");
		decodedStrings[constants[39]] = decodeXor("", "");
		decodedStrings[constants[41]] = decryptDes("", "");
		decodedStrings[constants[43]] = decodeXor("", "");
		decodedStrings[constants[45]] = decodeXor("", "");
	}
	
	/**
	 * Plain comparison, used as the loop test in decodeXor.
	 */
	private static boolean isLess(int x, int y)
	{
		return x < y;
	}

	// Base64-decodes the input, then XORs each char with the repeating key
	private static String decodeXor(String b64Encoded, String key)
	{
		// There is no try block here, unlike the two cipher decoders, so a decoding error
		// propagates out of the static initializer and the class fails to load.
		String decoded = new String(Base64.getDecoder().decode(b64Encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder stringBuilder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		// j starts at constants[0], which is 0, and advances with i, so character i is paired with
		// key character i modulo the key length; with a 3-character key, characters 0, 3 and 6 use
		// the first key character.
		for (int i = 0, j = constants[0], n = decoded.length(); isLess(i, n); i++)
		{
			stringBuilder.append((char) (decoded.charAt(i) ^ keyChars[j % keyChars.length]));
			j++;
		}
		return String.valueOf(stringBuilder);
	}

	private static String decryptDes(String b64encodedEncrypted, String clearKey)
	{
		String decrypted = null;
		try
		{
			// Arrays.copyOf truncates or zero-pads the digest to constants[10], which is 8 bytes,
			// the key length that DES takes.
			byte[] key = Arrays.copyOf(MessageDigest.getInstance("").digest(clearKey.getBytes(StandardCharsets.UTF_8)), constants[10]);
			SecretKeySpec keySpec = new SecretKeySpec(key, "DES");
			Cipher cipher = Cipher.getInstance("DES");
			// constants[3] is 2, the value of Cipher.DECRYPT_MODE.
			cipher.init(constants[3], keySpec);
			byte[] encrypted = Base64.getDecoder().decode(b64encodedEncrypted.getBytes(StandardCharsets.UTF_8));
			decrypted = new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			// Any failure, from the algorithm lookup to padding, is only printed; the method then
			// returns null, which the constructor stores as a null map key.
			e.printStackTrace();
		}
		return decrypted;
	}

	private static String decryptWithDigestKey(String b64encodedEncrypted, String keyToDigest)
	{
		String decrypted = null;
		try
		{
			// Unlike decryptDes, the whole digest is used as the key without truncation, so the
			// key length is the digest length.
			byte[] key = MessageDigest.getInstance("").digest(keyToDigest.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec keySpec = new SecretKeySpec(key, "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(constants[3], keySpec);
			byte[] encrypted = Base64.getDecoder().decode(b64encodedEncrypted.getBytes(StandardCharsets.UTF_8));
			decrypted = new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{	
			e.printStackTrace();
		}
		return decrypted;
	}

	/**
	 * Each instance puts all 29 keys; HashMap accepts a null key, and if two decoded strings are
	 * equal, the later put replaces the earlier value. Indices 0 to 3 map to Integer.MAX_VALUE, 4
	 * to 6 map to Integer.MAX_VALUE - 1, and 14 to 18 share 100000.
	 */
	LookupTable()
	{
		put(decodedStrings[constants[0]], constants[1]);
		put(decodedStrings[constants[2]], constants[1]);
		put(decodedStrings[constants[3]], constants[1]);
		put(decodedStrings[constants[4]], constants[1]);
		put(decodedStrings[constants[5]], constants[6]);
		put(decodedStrings[constants[7]], constants[6]);
		put(decodedStrings[constants[8]], constants[6]);
		put(decodedStrings[constants[9]], constants[2]);
		put(decodedStrings[constants[10]], constants[11]);
		put(decodedStrings[constants[12]], constants[13]);
		put(decodedStrings[constants[14]], constants[15]);
		put(decodedStrings[constants[16]], constants[17]);
		put(decodedStrings[constants[18]], constants[19]);
		put(decodedStrings[constants[20]], constants[21]);
		put(decodedStrings[constants[22]], constants[23]);
		put(decodedStrings[constants[24]], constants[23]);
		put(decodedStrings[constants[25]], constants[23]);
		put(decodedStrings[constants[26]], constants[23]);
		put(decodedStrings[constants[27]], constants[23]);
		put(decodedStrings[constants[28]], constants[29]);
		put(decodedStrings[constants[30]], constants[31]);
		put(decodedStrings[constants[32]], constants[33]);
		put(decodedStrings[constants[34]], constants[35]);
		put(decodedStrings[constants[36]], constants[37]);
		put(decodedStrings[constants[38]], constants[37]);
		put(decodedStrings[constants[39]], constants[40]);
		put(decodedStrings[constants[41]], constants[42]);
		put(decodedStrings[constants[43]], constants[44]);
		put(decodedStrings[constants[45]], constants[46]);
	}
}
