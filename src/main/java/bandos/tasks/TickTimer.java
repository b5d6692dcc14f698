/*
 * Remembers the client tick of the last eat and the last drink and reports whether a 4-tick delay
 * has passed since them.
 */
package bandos.tasks;

import com.google.inject.Singleton;

import net.unethicalite.client.Static;

@Singleton
public class TickTimer {
    private int drinkTick;
    private int eatTick;

    public boolean isFoodReady() {
        int held = Math.max(eatTick, drinkTick);
        return getTickCount() - held >= 4;
    }

    public void setDrinkTick() {
        drinkTick = getTickCount();
    }

    public void setEatTick() {
        eatTick = getTickCount();
    }

    public boolean isCooldownReady() {
        int sinceEat = getTickCount() - eatTick;
        int sinceDrink = getTickCount() - drinkTick;
        boolean readyByDrink = sinceDrink >= 4;
        // A sinceEat of 0 counts as ready; eating at 500 and drinking at 495 gives true at tick
        // 500.
        boolean readyByEat = sinceEat == 0 || sinceEat >= 4;
        return readyByDrink && readyByEat;
    }

    private int getTickCount() {
        return Static.getClient().getTickCount();
    }
}
