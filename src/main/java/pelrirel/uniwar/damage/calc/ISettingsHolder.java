/*
 * Gathers display and calculation options, including the combine-damage flag the recalculator
 * reads, plus operations for stepping through attackers.
 */
package pelrirel.uniwar.damage.calc;

public interface ISettingsHolder {
	boolean isCombineTerrains();
	boolean isCombineDamage();
	boolean isChartFull();
	int getScrollSensitivity();
	int getRadioSize();
	int getUnitSize();
	int getTerrainSize();
	int getRaceListMode();
	UnitData getCurrentAttacker();
	void addAttacker();
	void removeAttacker();
	void nextUnit();
	void prevUnit();
	int getCurrent();
	int getAttackersCount();
}
