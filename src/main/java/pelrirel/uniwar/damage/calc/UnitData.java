/*
 * Mutable record of one unit slot: unit, life, rank, terrain, gab and race. SettingsHolder saves
 * and restores the ints as they are and stores race by ordinal; race stays null until set.
 */
package pelrirel.uniwar.damage.calc;

public class UnitData {
	private int Unit;
	private int Life;
	private int Rank;
	private int Terrain;
	private int Gab;
	private Race Race;
	
	public int getUnit() {
		return Unit;
	}
	public void setUnit(int unit) {
		Unit = unit;
	}
	public int getLife() {
		return Life;
	}
	public void setLife(int life) {
		Life = life;
	}
	public int getRank() {
		return Rank;
	}
	public void setRank(int rank) {
		Rank = rank;
	}
	public int getTerrain() {
		return Terrain;
	}
	public void setTerrain(int terrain) {
		Terrain = terrain;
	}
	public Race getRace() {
		return Race;
	}
	public void setRace(Race race) {
		Race = race;
	}
	public int getGab() {
		return Gab;
	}
	public void setGab(int gab) {
		Gab = gab;
	}
}
