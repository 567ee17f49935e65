package pelrirel.uniwar.damage.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Choosing both sides on the main screen, and the charts that follow. */
@RunWith(RobolectricTestRunner.class)
public class SelectorTest {
    @Test
    public void chosenUnitsTerrainsHealthAndRanksDriveBothCharts() {
        ActivityController<UniwarDamageCalculatorActivity> controller = Screens.startMain();
        UniwarDamageCalculatorActivity main = controller.get();
        UnitSelector attacker = Screens.side(main, R.id.unit1);
        UnitSelector defender = Screens.side(main, R.id.unit2);
        Unit tank = (Unit) Units.getUnits(Race.Sapiens, true)[4];
        Unit marine = (Unit) Units.getUnits(Race.Sapiens, false)[1];

        Screens.clickUnit(attacker, tank);
        Screens.clickTerrain(attacker, R.drawable.forrest);
        Screens.clickRadio(attacker, R.id.radioLife, 6);
        Screens.clickRadio(attacker, R.id.radioRank, 1);
        Screens.clickRadio(main.findViewById(R.id.gab), R.id.gab, 2);
        Screens.clickUnit(defender, marine);
        Screens.clickTerrain(defender, R.drawable.mountain);
        Screens.clickRadio(defender, R.id.radioLife, 3);

        double[] strike = DamageCalculator.Calculate(tank, CellType.Forrest, 7, 1, marine, CellType.Mountain, 2, 4, 0, false);
        double[] counter = DamageCalculator.Calculate(marine, CellType.Mountain, 4, 0, tank, CellType.Forrest, 0, 7, 1, false);
        Screens.assertChart(strike, attacker);
        Screens.assertChart(counter, defender);

        // the choices are held in the saved data, so they come back after a pause
        controller.pause().resume();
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
        Screens.clickTerrain(attacker, R.drawable.forrest);
        Screens.clickUnit(attacker, Units.getUnits(Race.Sapiens, true)[7]);

        GridView terrains = (GridView) attacker.findViewById(R.id.terrains);
        assertEquals(2, terrains.getAdapter().getCount());
        assertEquals(R.drawable.water, ((Cell) terrains.getAdapter().getItem(0)).getImageId());
        assertEquals(R.drawable.port, ((Cell) terrains.getAdapter().getItem(1)).getImageId());
        assertTrue(attacker.getCellType() == CellType.Water || attacker.getCellType() == CellType.Port);

        Screens.clickUnit(attacker, Units.getUnits(Race.Sapiens, true)[2]);
        assertEquals(8, terrains.getAdapter().getCount());
        assertEquals(0, Screens.chartValues(attacker).size());
    }
}
