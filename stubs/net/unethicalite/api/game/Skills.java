// Stand-in for the automation API's Skills: levels read from the Client (1 where none is set).
package net.unethicalite.api.game;

import net.runelite.api.Skill;
import net.unethicalite.client.Static;

public class Skills {
    public static int getLevel(Skill skill) {
        return Static.getClient().getLevels().getOrDefault(skill, 1);
    }

    public static int getBoostedLevel(Skill skill) {
        return Static.getClient().getBoostedLevels().getOrDefault(skill, getLevel(skill));
    }
}
