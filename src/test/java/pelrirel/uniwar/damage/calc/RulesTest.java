package pelrirel.uniwar.damage.calc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the jobs rest on: damage, bonuses, terrains and the saved attackers. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private static Unit unit(Race race, int index) {
        return (Unit) Units.getUnits(race, true)[index];
    }

    private static final Unit Marine = unit(Race.Sapiens, 1);
    private static final Unit Engineer = unit(Race.Sapiens, 2);

    @Test
    public void damageFollowsTheBinomialChancesOfSixTrialsAHealthPoint() {
        // attack 6 against defence 6: every trial hits at 0.5; one health point is six trials,
        // and one damage needs all six of them: 1/64 = 1.6 %
        double[] result = DamageCalculator.Calculate(Marine, CellType.Earth, 1, 0, unit(Race.Titans, 2), CellType.Earth, 0, 10, 0, false);
        assertArrayEquals(new double[] { 98.4, 1.6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, result, 1e-9);
        // the defender's rank adds to its defence as the attacker's adds to its attack
        assertArrayEquals(result, DamageCalculator.Calculate(Marine, CellType.Earth, 1, 2, unit(Race.Titans, 2), CellType.Earth, 0, 10, 2, false), 1e-9);

        // no attack: nothing at all, not even the chance of no damage
        assertArrayEquals(new double[13], DamageCalculator.Calculate(Engineer, CellType.Earth, 10, 0, Marine, CellType.Earth, 3, 10, 0, false), 1e-9);

        // a chance above 1 is clamped: every trial hits (battery 12 + gab 3 + rank 2 against 0)
        double[] sure = DamageCalculator.Calculate(unit(Race.Sapiens, 6), CellType.Earth, 2, 2, Engineer, CellType.Earth, 3, 10, 0, false);
        assertEquals(100.0, sure[2], 1e-9);
        // and one below 0: marine 3 against plasma tank 14 never hits
        double[] never = DamageCalculator.Calculate(Marine, CellType.Earth, 10, 0, unit(Race.Titans, 6), CellType.Earth, 0, 10, 0, false);
        assertEquals(100.0, never[0], 1e-9);

        // combined damage folds what the defender's health can't take into its health
        double[] apart = DamageCalculator.Calculate(unit(Race.Sapiens, 6), CellType.Earth, 10, 0, Marine, CellType.Earth, 0, 3, 0, false);
        double[] folded = DamageCalculator.Calculate(unit(Race.Sapiens, 6), CellType.Earth, 10, 0, Marine, CellType.Earth, 0, 3, 0, true);
        double beyond = 0;
        for (int i = 3; i < 13; i++) {
            beyond += apart[i];
            if (i > 3)
                assertEquals(0.0, folded[i], 1e-9);
        }
        assertEquals(apart[2], folded[2], 1e-9);
        assertEquals(beyond, folded[3], 0.3);
        assertTrue(folded[3] > apart[3]);
    }

    @Test
    public void terrainBonusesAddToAttackAndDefence() {
        assertEquals(8, Marine.getFullAttack(CellType.Base, UnitType.GroundLight));
        assertEquals(5, Marine.getFullAttack(CellType.Dessert, UnitType.GroundLight));
        // a unit with no attack gets no bonus
        assertEquals(0, Engineer.getFullAttack(CellType.Base, UnitType.GroundLight));
        assertEquals(9, Marine.getFullDefence(CellType.Mountain));
        assertEquals(3, Marine.getFullDefence(CellType.Dessert));
    }

    @Test
    public void terrainsFilterByTheUnitTypeThatMayStandOnThem() {
        Cell water = new Cell("", R.drawable.water, false, false, true);
        Cell mountain = new Cell("", R.drawable.mountain, true, false, false);
        assertTrue(water.supportsUnit(UnitType.Aquatic));
        assertTrue(water.supportsUnit(UnitType.Aerial));
        assertFalse(water.supportsUnit(UnitType.GroundLight));
        assertTrue(mountain.supportsUnit(UnitType.GroundLight));
        assertFalse(mountain.supportsUnit(UnitType.GroudHeavy));

        Cell plain = new Cell("", R.drawable.earth, true, true, false);
        Cell port = new Cell("", R.drawable.port, true, true, true);
        TerrainAdapter adapter = new TerrainAdapter(RuntimeEnvironment.getApplication(), 40,
                new Cell[] { plain, mountain, water, port }, 0, 0);

        // the chosen cell stays chosen where the filter keeps it, at its new position
        adapter.SelectedItem = 3;
        assertTrue(adapter.filterByUnitType(UnitType.GroudHeavy));
        assertEquals(1, adapter.SelectedItem);
        assertEquals(3, adapter.getItemId(1));
        assertSame(port, adapter.getItem(1));
        assertNull(adapter.getItem(2));

        // a chosen cell that the filter drops leaves the selection in range
        adapter.SelectedItem = 0;
        adapter.filterByUnitType(UnitType.GroundLight);
        adapter.SelectedItem = 2;
        assertTrue(adapter.filterByUnitType(UnitType.Aquatic));
        assertEquals(1, adapter.SelectedItem);
        assertSame(port, adapter.getItem(1));

        // a dropped cell leaves another one chosen, which asks for a recalculation
        adapter.SelectedItem = 0;
        assertTrue(adapter.filterByUnitType(UnitType.GroudHeavy));
    }

    private static SettingsHolder settings() {
        Context context = RuntimeEnvironment.getApplication();
        SettingsHolder settings = new SettingsHolder(context.getSharedPreferences("main", 0), context.getSharedPreferences("Settings", 0));
        settings.RestoreSettings();
        return settings;
    }

    @Test
    public void attackersAreAddedAfterTheCurrentOneAndOneAlwaysStays() {
        SettingsHolder settings = settings();
        settings.getCurrentAttacker().setRace(Race.Titans);
        settings.addAttacker();
        settings.addAttacker();
        assertEquals(3, settings.getAttackersCount());
        assertEquals(2, settings.getCurrent());
        assertEquals(Race.Titans, settings.getCurrentAttacker().getRace());

        settings.prevUnit();
        settings.prevUnit();
        settings.prevUnit();
        assertEquals(0, settings.getCurrent());
        settings.getCurrentAttacker().setLife(3);
        settings.addAttacker();
        assertEquals(1, settings.getCurrent());
        settings.nextUnit();
        settings.nextUnit();
        assertEquals(3, settings.getCurrent());

        // removing the last one steps back; removing the rest keeps one
        settings.removeAttacker();
        assertEquals(2, settings.getCurrent());
        settings.prevUnit();
        settings.prevUnit();
        settings.removeAttacker();
        settings.removeAttacker();
        settings.removeAttacker();
        assertEquals(1, settings.getAttackersCount());
        assertEquals(0, settings.getCurrent());
    }

    @Test
    public void settingsSurviveASaveAndTheOlderLayoutStillLoads() {
        SettingsHolder settings = settings();
        settings.getCurrentAttacker().setUnit(4);
        settings.addAttacker();
        settings.getCurrentAttacker().setGab(2);
        settings.setCombineTerrains(true);
        settings.setLocale("ru");
        settings.SaveSettings();

        SettingsHolder restored = settings();
        assertEquals(2, restored.getAttackersCount());
        assertEquals(1, restored.getCurrent());
        assertEquals(2, restored.getCurrentAttacker().getGab());
        restored.prevUnit();
        assertEquals(4, restored.getCurrentAttacker().getUnit());
        assertTrue(restored.isCombineTerrains());
        assertEquals("ru", restored.getLocale());

        SharedPreferences.Editor old = RuntimeEnvironment.getApplication().getSharedPreferences("main", 0).edit().clear();
        old.putInt("Race1", Race.Titans.ordinal()).putInt("Unit1", 5).putInt("Life1", 6).putInt("Gab", 3).commit();
        SettingsHolder older = settings();
        assertEquals(1, older.getAttackersCount());
        UnitData attacker = older.getCurrentAttacker();
        assertEquals(Race.Titans, attacker.getRace());
        assertEquals(5, attacker.getUnit());
        assertEquals(6, attacker.getLife());
        assertEquals(3, attacker.getGab());
    }
}
