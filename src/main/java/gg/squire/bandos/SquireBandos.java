/*
 * Builds the Bandos plug-in on the task framework. Guice supplies the config and the two trackers,
 * and getTaskClasses names the fourteen tasks. startUp puts the trackers on the EventBus, then
 * hands over to the base class, which creates, sorts and registers the tasks. Run order comes from
 * each task's priority, highest first. List.sort is stable, so listing order here only breaks
 * ties.
 */
package gg.squire.bandos;

import bandos.tasks.AttackBandosTask;
import bandos.tasks.CastBonesToPeaches;
import bandos.tasks.ConsumePeaches;
import bandos.tasks.DrinkRangePotionTask;
import bandos.tasks.DrinkStaminaTask;
import bandos.tasks.EatingFoodTask;
import bandos.tasks.EquipBowfaTask;
import bandos.tasks.FlickingPrayersTask;
import bandos.tasks.HighAlchemy;
import bandos.tasks.KillcountTask;
import bandos.tasks.KillingMinionsTask;
import bandos.tasks.MoveToStartTileTask;
import bandos.tasks.NpcTracker;
import bandos.tasks.PrayerSwitchTracker;
import bandos.tasks.TeleportOutTask;
import bandos.tasks.WalkToNextTile;

import com.google.inject.Inject;
import com.google.inject.Provides;

import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskPlugin;

import java.util.List;

import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.PluginDescriptor;

@PluginDescriptor(name = "Bandos")
public class SquireBandos extends TaskPlugin {
    @Inject
    private EventBus eventBus;
    @Inject
    private NpcTracker npcTracker;
    @Inject
    private PrayerSwitchTracker prayerSwitchTracker;

    /**
     * Lets tasks inject SquireBandosConfig. RuneLite's ConfigManager returns an implementation
     * whose keys fall back to the interface's default methods until a value is stored under the
     * "bandos" group.
     */
    @Provides
    SquireBandosConfig provideConfig(ConfigManager configManager) {
        return configManager.getConfig(SquireBandosConfig.class);
    }

    @Override
    protected List<Class<? extends Task>> getTaskClasses() {
        // The test asserts that the sorted task order equals this listing. Any change to a task's
        // priority, or to this order, shows up there.
        return List.of(
                TeleportOutTask.class,
                FlickingPrayersTask.class,
                AttackBandosTask.class,
                WalkToNextTile.class,
                DrinkStaminaTask.class,
                EatingFoodTask.class,
                CastBonesToPeaches.class,
                KillcountTask.class,
                HighAlchemy.class,
                ConsumePeaches.class,
                KillingMinionsTask.class,
                MoveToStartTileTask.class,
                EquipBowfaTask.class,
                DrinkRangePotionTask.class
        );
    }

    @Override
    protected void startUp() throws Exception {
        // Done ahead of super.startUp, so both trackers are on the bus before any task or the tick
        // handler; the test checks that both are registered.
        eventBus.register(npcTracker);
        eventBus.register(prayerSwitchTracker);
        super.startUp();
    }
}
