/*
 * Recomputes both damage charts when either unit selector reports a change, but only once both
 * selectors are ready. It reads unit, terrain, health and rank from each side, runs the calculator
 * once with the first unit attacking and once with roles swapped, and pushes each result into the
 * attacking side's chart.
 */
package pelrirel.uniwar.damage.calc;

import android.annotation.SuppressLint;
import android.view.View;

@SuppressLint({"ParserError", "ParserError", "ParserError", "ParserError"})
public class DamageRecalculator implements UnitDataChangedEventListener {
	private UnitSelector _unit1;
	private UnitSelector _unit2;
	private IGabGetter _gabGetter;
	@SuppressLint("ParserError")
	private ISettingsHolder _settings;

	public DamageRecalculator(UniwarDamageCalculatorActivity parent, UnitSelector unit1,
			UnitSelector unit2,	IGabGetter gabGetter, ISettingsHolder settings) {
		_unit1 = unit1;
		_unit2 = unit2;
		_gabGetter = gabGetter;
		_settings = settings;
	}

	public void UnitDataChanged(View sender) {
		if (_unit1.isReady() && _unit2.isReady()) {
			Unit attackerUnit = _unit1.getUnit();
			CellType attackerCell = _unit1.getCellType();
			int attackerHealthLeft = _unit1.getLife();
			int attackerRank = _unit1.getRank();

			Unit defenderUnit = _unit2.getUnit();
			CellType defenderCell = _unit2.getCellType();
			int defenderHealthLeft = _unit2.getLife();
			int defenderRank = _unit2.getRank();

			int gab = _gabGetter.getGab();
			boolean bCombineDamage = _settings.isCombineDamage();

			double[] result = DamageCalculator.Calculate(
					attackerUnit, attackerCell, attackerHealthLeft, attackerRank,
					defenderUnit, defenderCell, gab, defenderHealthLeft, defenderRank,
					bCombineDamage);
			_unit1.setChartSeries(result);
			_unit1.redrawChart();

			// The counter-attack passes a gab of 0, so the gab bonus only ever applies to the
			// first selector's attack.
			result = DamageCalculator.Calculate(
					defenderUnit, defenderCell, defenderHealthLeft, defenderRank,
					attackerUnit, attackerCell, 0, attackerHealthLeft, attackerRank,
					bCombineDamage);
			_unit2.setChartSeries(result);
			_unit2.redrawChart();
		}
	}
}
