/*
 * Exercises the two unit selectors of the main screen end to end. Units, terrains, life, rank and
 * gab are picked through the views, and each side's chart is checked against
 * DamageCalculator.Calculate called with the same choices. Several tests pause and resume the
 * activity to check that choices, the attacker list and a side switch come back from saved data.
 * Others cover how the terrain grid follows the unit and the options dialog, how a swipe steps
 * through races, and the limits on adding and removing attackers. Units are compared by identity
 * with assertSame.
 */
package pelrirel.uniwar.damage.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Choosing both sides on the main screen, and the charts that follow. */
@RunWith(RobolectricTestRunner.class)
public class SelectorTest {
    @Test
    public void chosenUnitsTerrainsHealthAndRanksDriveBothCharts() {
        ActivityController<UniwarDamageCalculatorActivity> controller = Screens.startMain();
        UniwarDamageCalculatorActivity main = controller.get();
        UnitSelector attacker = Screens.side(main, R.id.unit1);
        UnitSelector defender = Screens.side(main, R.id.unit2);
        // The tank comes from the list built with true and the marine from the one built with
        // false, since clickUnit needs the exact instances each grid holds.
        Unit tank = (Unit) Units.getUnits(Race.Sapiens, true)[4];
        Unit marine = (Unit) Units.getUnits(Race.Sapiens, false)[1];

        Screens.clickUnit(attacker, tank);
        Screens.clickTerrain(attacker, R.drawable.forrest);
        // Radio indexes count from zero: index 6 becomes life 7 in Calculate below, and the
        // defender's index 3 becomes life 4.
        Screens.clickRadio(attacker, R.id.radioLife, 6);
        Screens.clickRadio(attacker, R.id.radioRank, 1);
        // The gab group is found on itself and its button at index 2 is picked. That value reaches
        // the strike as 2, while the counter gets 0.
        Screens.clickRadio(main.findViewById(R.id.gab), R.id.gab, 2);
        Screens.clickUnit(defender, marine);
        Screens.clickTerrain(defender, R.drawable.mountain);
        Screens.clickRadio(defender, R.id.radioLife, 3);

        // Arguments as used here: attacking unit, its terrain, life and rank, then the defending
        // unit, its terrain, the gab, its life and rank, then false. The counter swaps the sides
        // and passes 0 for the gab.
        double[] strike = DamageCalculator.Calculate(tank, CellType.Forrest, 7, 1, marine, CellType.Mountain, 2, 4, 0, false);
        double[] counter = DamageCalculator.Calculate(marine, CellType.Mountain, 4, 0, tank, CellType.Forrest, 0, 7, 1, false);
        Screens.assertChart(strike, attacker);
        Screens.assertChart(counter, defender);

        // the choices are held in the saved data, so they come back after a pause
        controller.pause().resume();
        // The idle lets anything posted on resume redraw the charts before they are read.
        Screens.idle();
        assertSame(tank, attacker.getUnit());
        assertEquals(CellType.Mountain, defender.getCellType());
        Screens.assertChart(strike, attacker);
        Screens.assertChart(counter, defender);
    }

    @Test
    public void aquaticUnitsStandOnWaterOrPortAndNoAttackGivesAnEmptyChart() {
        UniwarDamageCalculatorActivity main = Screens.startMain().get();
        UnitSelector attacker = Screens.side(main, R.id.unit1);
        // Forrest is chosen first so that the unit change after it has to move the side off a land
        // terrain.
        Screens.clickTerrain(attacker, R.drawable.forrest);
        Screens.clickUnit(attacker, Units.getUnits(Race.Sapiens, true)[7]);

        GridView terrains = (GridView) attacker.findViewById(R.id.terrains);
        // With this unit only two cells remain, water then port, and the chosen terrain has moved
        // onto one of them.
        assertEquals(2, terrains.getAdapter().getCount());
        assertEquals(R.drawable.water, ((Cell) terrains.getAdapter().getItem(0)).getImageId());
        assertEquals(R.drawable.port, ((Cell) terrains.getAdapter().getItem(1)).getImageId());
        assertTrue(attacker.getCellType() == CellType.Water || attacker.getCellType() == CellType.Port);

        // A land unit brings back all eight cells; this unit against the default defender draws no
        // percent at all.
        Screens.clickUnit(attacker, Units.getUnits(Race.Sapiens, true)[2]);
        assertEquals(8, terrains.getAdapter().getCount());
        assertEquals(0, Screens.chartValues(attacker).size());
    }

    /**
     * Always reads the list built with true, also for units later put on the defender side.
     */
    private static Unit unit(Race race, int index) {
        return (Unit) Units.getUnits(race, true)[index];
    }

    @Test
    public void aSwipeOverTheUnitsChangesTheRaceAndModeZeroListsAllRaces() {
        UniwarDamageCalculatorActivity main = Screens.startMain().get();
        UnitSelector attacker = Screens.side(main, R.id.unit1);
        GridView units = (GridView) attacker.findViewById(R.id.units2);

        // A 200-pixel swipe to the left moves to Khareleans, whose first unit becomes the attacker
        // and whose grid lists nine units.
        Screens.swipe(units, -200);
        assertSame(unit(Race.Khareleans, 0), attacker.getUnit());
        assertEquals(9, units.getAdapter().getCount());
        // The expected chart uses the defaults of a fresh screen: earth on both sides, life 10,
        // rank 0 and gab 0, with the first Sapiens unit still defending.
        Screens.assertChart(DamageCalculator.Calculate(unit(Race.Khareleans, 0), CellType.Earth, 10, 0,
                unit(Race.Sapiens, 0), CellType.Earth, 0, 10, 0, false), attacker);
        // to the right, back past the first race to the last one
        Screens.swipe(units, 200);
        // The first right swipe returns to Sapiens and the second wraps to Titans.
        Screens.swipe(units, 200);
        assertSame(unit(Race.Titans, 0), attacker.getUnit());
        // shorter than the sensitivity (100 dp): no change
        Screens.swipe(units, -90);
        assertSame(unit(Race.Titans, 0), attacker.getUnit());

        AlertDialog options = Screens.menu(main, R.id.options);
        ((Spinner) options.findViewById(R.id.raceListType)).setSelection(0);
        // Position 0 lists every race in one grid; the idle lets the selection reach its listener
        // before the dialog closes.
        Screens.idle();
        options.dismiss();
        Screens.idle();
        // Both sides now list 26 units, and the attacker keeps its Titans unit.
        assertEquals(26, units.getAdapter().getCount());
        assertSame(unit(Race.Titans, 0), attacker.getUnit());
        assertEquals(26, ((GridView) Screens.side(main, R.id.unit2).findViewById(R.id.units2)).getAdapter().getCount());
    }

    @Test
    public void combinedTerrainsShowSevenCellsAndKeepTheChoice() {
        UniwarDamageCalculatorActivity main = Screens.startMain().get();
        UnitSelector attacker = Screens.side(main, R.id.unit1);
        GridView terrains = (GridView) attacker.findViewById(R.id.terrains);
        Screens.clickUnit(attacker, unit(Race.Sapiens, 5));
        Screens.clickTerrain(attacker, R.drawable.forrest);

        // The dialog stays open, so the same checkbox can be touched twice.
        View combine = Screens.menu(main, R.id.options).findViewById(R.id.combineTerrains);
        // A touch down alone toggles combining. The attacker's grid drops from nine cells to seven
        // and the defender's shows six, while Forrest stays chosen.
        Screens.touch(combine);
        assertEquals(7, terrains.getAdapter().getCount());
        assertEquals(6, ((GridView) Screens.side(main, R.id.unit2).findViewById(R.id.terrains)).getAdapter().getCount());
        assertEquals(CellType.Forrest, attacker.getCellType());

        // one cell stands for plain and medical base
        Screens.clickTerrain(attacker, R.drawable.medic_plain);
        // Picking the combined cell sets Earth, and Earth survives switching back to nine separate
        // cells.
        assertEquals(CellType.Earth, attacker.getCellType());
        Screens.touch(combine);
        assertEquals(9, terrains.getAdapter().getCount());
        assertEquals(CellType.Earth, attacker.getCellType());
    }

    @Test
    public void upToSixAttackersKeepTheirOwnDataAndGab() {
        ActivityController<UniwarDamageCalculatorActivity> controller = Screens.startMain();
        UniwarDamageCalculatorActivity main = controller.get();
        UnitSelector attacker = Screens.side(main, R.id.unit1);
        View add = attacker.findViewById(R.id.addUnitButton);
        View remove = attacker.findViewById(R.id.removeUnitButton);
        // The second child shows the current attacker over the total, and the first child steps
        // back to the previous attacker.
        ViewGroup numbers = (ViewGroup) attacker.findViewById(R.id.numberButtons);
        TextView number = (TextView) numbers.getChildAt(1);
        RadioGroup gab = (RadioGroup) main.findViewById(R.id.gab);

        // Each add puts a new attacker after the current one and makes it current, so two adds
        // from 1/1 give 3/3.
        add.performClick();
        Screens.clickUnit(attacker, unit(Race.Sapiens, 1));
        Screens.clickRadio(gab, R.id.gab, 3);
        add.performClick();
        Screens.clickUnit(attacker, unit(Race.Sapiens, 5));
        Screens.clickRadio(attacker, R.id.radioLife, 4);
        assertEquals("3/3", number.getText().toString());
        // The third attacker shows gab index 1, not the 3 set for the second, because each
        // attacker keeps its own gab.
        assertEquals(1, gab.indexOfChild(gab.findViewById(gab.getCheckedRadioButtonId())));

        controller.pause().resume();
        Screens.idle();
        assertEquals("3/3", number.getText().toString());
        assertSame(unit(Race.Sapiens, 5), attacker.getUnit());
        assertEquals(5, attacker.getLife());
        // Stepping back gives 2/3 and restores the second attacker's unit and gab 3, which reaches
        // Calculate as 3.
        numbers.getChildAt(0).performClick();
        assertEquals("2/3", number.getText().toString());
        assertSame(unit(Race.Sapiens, 1), attacker.getUnit());
        assertEquals(3, gab.indexOfChild(gab.findViewById(gab.getCheckedRadioButtonId())));
        Screens.assertChart(DamageCalculator.Calculate(unit(Race.Sapiens, 1), CellType.Earth, 10, 0,
                unit(Race.Sapiens, 0), CellType.Earth, 3, 10, 0, false), attacker);

        // a hex has six neighbours, and one attacker always stays
        for (int i = 0; i < 4; i++)
            add.performClick();
        // From 2/3 the adds give 3/4, 4/5 and 5/6; the fourth fails at six and shows the AddError
        // toast.
        assertEquals("5/6", number.getText().toString());
        assertEquals(main.getString(R.string.AddError), ShadowToast.getTextOfLatestToast());
        // Five removes bring six attackers down to one; the sixth fails and shows the RemoveError
        // toast.
        for (int i = 0; i < 6; i++)
            remove.performClick();
        assertEquals("1/1", number.getText().toString());
        assertEquals(main.getString(R.string.RemoveError), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void switchingSidesKeepsBothUnits() {
        ActivityController<UniwarDamageCalculatorActivity> controller = Screens.startMain();
        UniwarDamageCalculatorActivity main = controller.get();
        UnitSelector attacker = Screens.side(main, R.id.unit1);
        UnitSelector defender = Screens.side(main, R.id.unit2);
        View units = attacker.findViewById(R.id.units2);
        // The swipe moves the attacker to Khareleans, so it can pick from that race.
        Screens.swipe(units, -200);
        Screens.clickUnit(attacker, unit(Race.Khareleans, 3));
        Screens.clickUnit(defender, unit(Race.Sapiens, 4));
        // Life index 2 gives the defender life 3.
        Screens.clickRadio(defender, R.id.radioLife, 2);

        // The switch trades units and lives: the attacker gets life 3 and the defender the
        // attacker's 10, and both survive a pause and resume.
        main.findViewById(R.id.switchSides).performClick();
        controller.pause().resume();
        Screens.idle();
        assertSame(unit(Race.Khareleans, 3), defender.getUnit());
        assertSame(unit(Race.Sapiens, 4), attacker.getUnit());
        assertEquals(3, attacker.getLife());
        assertEquals(10, defender.getLife());

        // the defenders have no resurface units: such a unit becomes its base unit
        Screens.swipe(units, -200);
        // units is still the attacker's grid, now on Sapiens, so the swipe reaches Khareleans
        // again. Khareleans 2 turns into Khareleans 1 on the defender side.
        Screens.clickUnit(attacker, unit(Race.Khareleans, 2));
        main.findViewById(R.id.switchSides).performClick();
        assertSame(unit(Race.Khareleans, 1), defender.getUnit());
    }
}
