/*
 * Holds one unit's name resource, image, base defence, attack value per enemy type, and attack and
 * defence bonuses per terrain, and combines them for a given terrain and enemy. The arrays are
 * indexed by enum ordinals: attacks by UnitType, bonuses by CellType.
 */
package pelrirel.uniwar.damage.calc;

import android.content.Context;

public class Unit implements ImageNameProvider {
	private int _nameId;
	private int[] _attacks;
	private int[] _attackBonuses;
	private int _defence;
	private int[] _defenceBonuses;
	private int _imageId;
	private UnitType _type;
	
	public Unit(int nameId, int []attacks, int []attackBonuses, int defence, int []defenceBonuses, int imageId, UnitType type)
	{
		_nameId = nameId;
		_attacks = attacks;
		_attackBonuses = attackBonuses;
		_defence = defence;
		_defenceBonuses = defenceBonuses;
		_imageId = imageId;
		_type = type;
	}

	@Override
	public int getImageId() {
		return _imageId;
	}

	public UnitType getUnitType()
	{
		return _type;
	}
	
	/**
	 * The terrain bonus is added only when the base attack against that enemy is positive. For
	 * example, a base of 0 stays 0, while a base of 6 with a bonus of 2 gives 8.
	 */
	public int getFullAttack(CellType cell, UnitType enemy) {
		int cellIndex = cell.ordinal();
		int enemyIndex = enemy.ordinal();
		int basicAttack = _attacks[enemyIndex];
		return basicAttack + ((basicAttack > 0) ? _attackBonuses[cellIndex] : 0);
	}

	/**
	 * Base defence plus the bonus for this terrain's ordinal.
	 */
	public int getFullDefence(CellType cell) {
		int cellIndex = cell.ordinal();
		int cellBonus = _defenceBonuses[cellIndex];
		return _defence + cellBonus;
	}

	@Override
	public String getName(Context context) {
		return context.getString(_nameId);
	}
}
