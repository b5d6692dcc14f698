/*
 * Attacks the nearest living NPC with a set name while the player is outside the boss room and the
 * kill count read from the shared NpcTracker is below a threshold chosen from varbits. The attack
 * is a named menu action sent to that NPC. run returns false on every early exit and true only
 * after it has sent an interaction. The NPC name and the action are decrypted once, when the class
 * loads.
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

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.client.Static;

@TaskDescriptor(name = "Getting killcount", priority = 5)
public class KillcountTask extends Task
{
	private static final int VARBIT_TRUE = 2;
	/**
	 * If decryption fails, either constant is null; with a null NPC_NAME the name check in run
	 * never matches, so no target is ever chosen.
	 */
	private static final String ACTION = decrypt("BOxqRPh65Nc=", "Lwjem"), NPC_NAME = decrypt("/BKFTW1/GV0=", "USFKQ");
	private static final WorldPoint anchorPoint = new WorldPoint(2878, 5330, 2);

	private final NpcTracker context;
	private final Client client;

	@Inject
	public KillcountTask(NpcTracker context)
	{
		this.context = context;
		this.client = Static.getClient();
	}

	/**
	 * The key is the 16-byte MD5 digest of the key string, used with the default Blowfish
	 * transformation on the Base64-decoded text, and the result is read as UTF-8; any failure
	 * prints the stack trace and returns null.
	 */
	private static String decrypt(String encoded, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
					.digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Required count, lowered by whichever of the checked varbits is set.
	 */
	private int getRequiredKillCount()
	{
		// The checks go from 12868 down to 12865 and the first varbit equal to 2 wins, so with
		// both 12868 and 12865 set the result is 15; with none set it is 40.
		if (client.getVarbitValue(12868) == VARBIT_TRUE)
			return 15;

		if (client.getVarbitValue(12867) == VARBIT_TRUE)
			return 25;

		if (client.getVarbitValue(12866) == VARBIT_TRUE)
			return 30;

		if (client.getVarbitValue(12865) == VARBIT_TRUE)
			return 35;

		return 40;
	}

	@Override
	public boolean run()
	{
		if (context.isInBossRoom())
			return false;

		int killCount = context.readKillCount();
		int requiredKillCount = getRequiredKillCount();
		if (killCount >= requiredKillCount)
			return false; //Required count already reached

		Player player = Players.getLocal();
		// Skips while the player is already interacting with something, so a fight in progress is
		// not retargeted.
		if (player.getInteracting() != null)
		{
			return false;
		}
		// Both limits must hold: at most 10 tiles from the player and at most 8 from anchorPoint.
		NPC target = NPCs.getNearest(npc ->
				!npc.isDead()
						&& npc.getName().equals(NPC_NAME)
						&& npc.distanceTo(player) <= 10
						&& npc.distanceTo(anchorPoint) <= 8
		);

		if (target == null)
			return false;

		target.interact(ACTION);

		sleep(2);
		return true;
	}

}
