/*
 * Flicks the configured ranged-protection prayers plus one more prayer each run while the player
 * is in the boss room, by clicking prayer widgets directly. prayerSelector.prayerAt supplies two
 * candidates based on the tracker's live-target flag. While a target is live, protect from melee
 * replaces the second one when the tracked object is absent, and for a short window after it
 * reappears; lastPrayerTick is compared with the client's tick count to time this. The toggling
 * runs as two activatePrayers passes.
 */
package bandos.tasks;

import com.google.inject.Inject;

import gg.squire.bandos.SquireBandosConfig;
import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskDescriptor;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.Prayer;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.packets.WidgetPackets;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.api.widgets.Widgets;
import net.unethicalite.client.Static;

@TaskDescriptor(name = "Flicking prayers", priority = 25)
public class FlickingPrayersTask extends Task {
    private final NpcTracker taskState;
    private final PrayerSwitchTracker prayerSelector;
    private final SquireBandosConfig config;
    private static int[] intConstants;
    /**
     * Tick at which the tracked object was last seen reappearing; -1 (intConstants[0]) means
     * unset. It is reset whenever the object is absent, so each new appearance restarts the
     * window.
     */
    private int lastPrayerTick = intConstants[0];
    static {
        FlickingPrayersTask.initIntConstants();
    }
    private static void initIntConstants() {
        FlickingPrayersTask.intConstants = new int[4];
        FlickingPrayersTask.intConstants[0] = -" ".length();
        FlickingPrayersTask.intConstants[1] = (0xE8 ^ 0xB2 ^ (0x61 ^ 0x58)) & (0x47 ^ 0x23 ^ (0x2 ^ 0x5) ^ -" ".length());
        FlickingPrayersTask.intConstants[2] = " ".length();
        FlickingPrayersTask.intConstants[3] = 97 + 109 - 187 + 137 ^ 65 + 45 - 6 + 32;
    }
    @Inject
    public FlickingPrayersTask(NpcTracker taskState, PrayerSwitchTracker prayerSelector, SquireBandosConfig config) {
        this.taskState = taskState;
        this.prayerSelector = prayerSelector;
        this.config = config;
    }

    @Override
    public boolean run() {
        if (!taskState.isInBossRoom()) {
            return FlickingPrayersTask.intConstants[1] != 0;
        }
        int currentTick = Static.getClient().getTickCount();
        // Both lookups pass the same live-target flag; the second uses slot 1.
        Prayer prayerToUse = prayerSelector.prayerAt(FlickingPrayersTask.intConstants[1], taskState.hasLiveTarget());
        Prayer secondToUse = prayerSelector.prayerAt(FlickingPrayersTask.intConstants[2], taskState.hasLiveTarget());
        if (taskState.hasLiveTarget()) {
            if (!taskState.isObjectNearby()) {
                secondToUse = Prayer.PROTECT_FROM_MELEE;
                lastPrayerTick = FlickingPrayersTask.intConstants[0];
            }
            // remember the tick the object appears (again, once it was gone), then keep melee protection for a short while
            else if (taskState.isObjectNearby() && lastPrayerTick == FlickingPrayersTask.intConstants[0]) {
                lastPrayerTick = currentTick;
            }
            else if (currentTick - lastPrayerTick <= FlickingPrayersTask.intConstants[3]) {
                secondToUse = Prayer.PROTECT_FROM_MELEE;
            }
        }
        // Copies the config's prayers into a mutable list so the second prayer can be appended.
        List<Prayer> toEnable = new ArrayList<>(List.of(this.config.rangePrayer().getPrayers()));
        toEnable.add(secondToUse);
        // When prayerToUse is on but differs from the second-slot prayer, its widget gets one
        // click before the passes.
        if (prayerToUse != null && !prayerToUse.equals(secondToUse) && Prayers.isEnabled(prayerToUse) ? FlickingPrayersTask.intConstants[2] != 0 : FlickingPrayersTask.intConstants[1] != 0) {
            WidgetPackets.widgetFirstOption(Widgets.get(prayerToUse.getWidgetInfo()));
        }
        // The first pass clicks each listed prayer that is on, and the one-unit sleep follows only
        // if some listed prayer was off. The second pass then clicks every listed prayer.
        if (this.activatePrayers(toEnable, FlickingPrayersTask.intConstants[1] != 0)) {
            sleep(FlickingPrayersTask.intConstants[2]);
        }
        this.activatePrayers(toEnable, FlickingPrayersTask.intConstants[2] != 0);
        return FlickingPrayersTask.intConstants[2] != 0;
    }

    // Without onlyCorrect, clicks the prayers that are on and reports whether any is off;
    // with onlyCorrect, clicks every listed prayer. Protect Item is never touched.
    private boolean activatePrayers(List<Prayer> toEnable, boolean onlyCorrect) {
        boolean activated = FlickingPrayersTask.intConstants[1] != 0;
        for (Prayer prayer : toEnable) {
            if (prayer == Prayer.PROTECT_ITEM) {
                continue;
            }
            if (!Prayers.isEnabled(prayer) && !onlyCorrect) {
                if (!Prayers.isEnabled(prayer)) {
                    activated = FlickingPrayersTask.intConstants[2] != 0;
                }
                continue;
            }
            // A prayer with no widget is skipped without a click.
            Widget widget = Widgets.get(prayer.getWidgetInfo());
            if (widget == null) continue;
            WidgetPackets.widgetFirstOption(widget);
        }
        return activated;
    }
}
