/*
 * Holds fixed per-race tables of Unit records and hands them out by race, by role or all together.
 * The five static arrays are built together on first use by InitUnits, and every public method
 * first checks _humanUnits to trigger that build. Khral and titan units are split into a 9-entry
 * attacker table and an 8-entry defender table that share the same Unit objects, while humans use
 * one 8-entry table for both roles.
 */
package pelrirel.uniwar.damage.calc;


public class Units {

	/**
	 * Besides holding the human table, a null value here is the only signal that InitUnits has not
	 * yet run.
	 */
	private static Unit[]	_humanUnits;
	/**
	 * Attacker table; its entry at index 2 exists only here, so from index 3 on its indices are
	 * one higher than in _khralDefender.
	 */
	private static Unit[]	_khralUnits;
	private static Unit[]	_khralDefender;
	/**
	 * Attacker table; its entry at index 1 exists only here, so from index 2 on its indices are
	 * one higher than in _titanDefender.
	 */
	private static Unit[]	_titanUnits;
	private static Unit[]	_titanDefender;

	/**
	 * Allocates all five arrays and then fills every slot. Because _humanUnits is assigned first,
	 * any later check against null sees the tables as already present from that point on.
	 */
	private static void InitUnits() {
		_humanUnits = new Unit[8];
		_titanUnits = new Unit[9];
		_khralUnits = new Unit[9];
		_titanDefender = new Unit[8];
		_khralDefender = new Unit[8];
		// Each Unit takes a string resource, a 4-int array, a 9-int array, a single int, another
		// 9-int array, a drawable and a UnitType, in that order.
		_humanUnits[0] = new Unit(
			R.string.mecha2,
			new int[] { 7, 4, 3, 2 },
			new int[] { 0, 2, 2, 2, -1, -1, 0, 2, 0 },
			8,
			new int[] { 0, 2, 3, 4, -2, -1, 0, 2, 0 },
			R.drawable.mecha2,
			UnitType.GroundLight);

		_humanUnits[1] = new Unit(
			R.string.marine,
			new int[] { 6, 3, 3, 2 },
			new int[] { 0, 2, 2, 2, -1, -1, 0, 2, 0 },
			5,
			new int[] { 0, 2, 3, 4, -2, -1, 0, 2, 0 },
			R.drawable.marine,
			UnitType.GroundLight);

		_humanUnits[2] = new Unit(
			R.string.engineer,
			new int[] { 0, 0, 0, 0 },
			new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0 },
			0,
			new int[] { 0, 2, 3, 4, -2, -1, 0, 2, 0 },
			R.drawable.engineer,
			UnitType.GroundLight);

		_humanUnits[3] = new Unit(
			R.string.marauder,
			new int[] { 10, 4, 4, 4 },
			new int[] { 0, 0, 0, 0, -1, 0, 0, 0, 0 },
			7,
			new int[] { 0, -1, -3, 0, -2, 0, 0, -1, 0 },
			R.drawable.marauder,
			UnitType.GroudHeavy);
		_humanUnits[4] = new Unit(
			R.string.tank,
			new int[] { 10, 10, 0, 9 },
			new int[] { 0, 0, 0, 0, -1, 0, 0, 0, 0 },
			12,
			new int[] { 0, -1, -3, 0, -2, 0, 0, -1, 0 },
			R.drawable.tank,
			UnitType.GroudHeavy);

		_humanUnits[5] = new Unit(
			R.string.helicopter,
			new int[] { 12, 7, 9, 8 },
			new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0 },
			10,
			new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0 },
			R.drawable.helicopter,
			UnitType.Aerial);

		_humanUnits[6] = new Unit(
			R.string.battery,
			new int[] { 12, 10, 12, 10 },
			new int[] { 0, 0, 0, 0, -1, 0, 0, 0, 0 },
			4,
			new int[] { 0, -1, -3, 0, -2, 0, 0, -1, 0 },
			R.drawable.battery,
			UnitType.GroudHeavy);
		_humanUnits[7] = new Unit(
			R.string.destroyer,
			new int[] { 10, 10, 12, 16 },
			new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0 },
			12,
			new int[] { 0, -1, 0, 0, 0, 0, 0, -1, 0 },
			R.drawable.destroyer,
			UnitType.Aquatic);

		// The chained assignment stores one shared Unit object in both the attacker and the
		// defender table, not two copies.
		_khralUnits[0] = _khralDefender[0] = new Unit(
			R.string.infectedmarine,
			new int[] { 7, 4, 4, 2 },
			new int[] { 0, 2, 2, 2, -1, -1, 0, 2, 0 },
			6,
			new int[] { 0, 2, 3, 4, -2, -1, 0, 2, 0 },
			R.drawable.infectedmarine,
			UnitType.GroundLight);
		_khralUnits[1] = _khralDefender[1] = new Unit(
			R.string.underling,
			new int[] { 6, 3, 0, 2 },
			new int[] { 0, 2, 2, 2, -1, -1, 0, 2, 0 },
			5,
			new int[] { 0, 2, 3, 4, -2, -1, 0, 2, 0 },
			R.drawable.underling,
			UnitType.GroundLight);
		// Reuses the underling name with different stats and its own drawable, and is placed only
		// in the attacker table.
		_khralUnits[2] = new Unit(
			R.string.underling,
			new int[] { 9, 6, 0, 5 },
			new int[] { 0, 2, 2, 2, -1, -1, 0, 2, 0 },
			5,
			new int[] { 0, 2, 3, 4, -2, -1, 0, 2, 0 },
			R.drawable.underling_resurface,
			UnitType.GroundLight);

		_khralUnits[3] = _khralDefender[2] = new Unit(
			R.string.infector,
			new int[] { 0, 0, 0, 0 },
			new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0 },
			0,
			new int[] { 0, 2, 3, 4, -2, -1, 0, 2, 0 },
			R.drawable.infector,
			UnitType.GroundLight);
		_khralUnits[4] = _khralDefender[3] = new Unit(
			R.string.swarmer,
			new int[] { 7, 5, 3, 6 },
			new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0 },
			5,
			new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0 },
			R.drawable.swarmer,
			UnitType.Aerial);
		_khralUnits[5] = _khralDefender[4] = new Unit(
			R.string.garuda,
			new int[] { 7, 7, 9, 8 },
			new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0 },
			8,
			new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0 },
			R.drawable.garuda,
			UnitType.Aerial);
		_khralUnits[6] = _khralDefender[5] = new Unit(
			R.string.pinzer,
			new int[] { 12, 10, 1, 10 },
			new int[] { 0, 0, 0, 0, -1, 0, 0, 0, 0 },
			13,
			new int[] { 0, -1, -3, 0, -2, 0, 0, -1, 0 },
			R.drawable.pinzer,
			UnitType.GroudHeavy);
		_khralUnits[7] = _khralDefender[6] = new Unit(
			R.string.wyrm,
			new int[] { 10, 10, 11, 10 },
			new int[] { 0, 0, 0, 0, -1, 0, 0, 0, 0 },
			4,
			new int[] { 0, -1, -3, 0, -2, 0, 0, -1, 0 },
			R.drawable.wyrm,
			UnitType.GroudHeavy);

		_khralUnits[8] = _khralDefender[7] = new Unit(
			R.string.leviathan,
			new int[] { 10, 10, 9, 12 },
			new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0 },
			12,
			new int[] { 0, -1, 0, 0, 0, 0, 0, -1, 0 },
			R.drawable.leviathan,
			UnitType.Aquatic);

		// As with the khral entries, this object is shared between the attacker and defender
		// tables.
		_titanUnits[0] = _titanDefender[0] = new Unit(
			R.string.cyberunderling,
			new int[] { 7, 4, 2, 2 },
			new int[] { 0, 2, 2, 2, -1, -1, 0, 2, 0 },
			6,
			new int[] { 0, 2, 3, 4, -2, -1, 0, 2, 0 },
			R.drawable.cyberunderling,
			UnitType.GroundLight);
		// Attacker-only counterpart of entry 0, with the same name but a separate drawable and
		// stats.
		_titanUnits[1] = new Unit(
			R.string.cyberunderling,
			new int[] { 10, 7, 5, 5 },
			new int[] { 0, 2, 2, 2, -1, -1, 0, 2, 0 },
			6,
			new int[] { 0, 2, 3, 4, -2, -1, 0, 2, 0 },
			R.drawable.cyberunderling_resurface,
			UnitType.GroundLight);
		_titanUnits[2] = _titanDefender[1] = new Unit(
			R.string.mecha,
			new int[] { 6, 3, 3, 2 },
			new int[] { 0, 2, 2, 2, -1, -1, 0, 2, 0 },
			6,
			new int[] { 0, 2, 3, 4, -2, -1, 0, 2, 0 },
			R.drawable.mecha,
			UnitType.GroundLight);
		_titanUnits[3] = _titanDefender[2] = new Unit(
			R.string.assimilator,
			new int[] { 0, 0, 0, 0 },
			new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0 },
			0,
			new int[] { 0, 2, 3, 4, -2, -1, 0, 2, 0 },
			R.drawable.assimilator,
			UnitType.GroundLight);
		_titanUnits[4] = _titanDefender[3] = new Unit(
			R.string.speeder,
			new int[] { 10, 5, 5, 5 },
			new int[] { 0, 0, 0, 0, -1, 0, 0, 0, 0 },
			8,
			new int[] { 0, -1, -3, 0, -2, 0, 0, -1, 0 },
			R.drawable.speeder,
			UnitType.GroudHeavy);
		_titanUnits[5] = _titanDefender[4] = new Unit(
			R.string.eclipse,
			new int[] { 10, 4, 12, 5 },
			new int[] { 0, 0, 0, 0, -1, 0, 0, 0, 0 },
			9,
			new int[] { 0, -1, -3, 0, -2, 0, 0, -1, 0 },
			R.drawable.eclipse,
			UnitType.GroudHeavy);
		_titanUnits[6] = _titanDefender[5] = new Unit(
			R.string.plasmatank,
			new int[] { 10, 11, 6, 11 },
			new int[] { 0, 0, 0, 0, -1, 0, 0, 0, 0 },
			14,
			new int[] { 0, -1, -3, 0, -2, 0, 0, -1, 0 },
			R.drawable.plasmatank,
			UnitType.GroudHeavy);
		_titanUnits[7] = _titanDefender[6] = new Unit(
			R.string.walker,
			new int[] { 10, 10, 11, 10 },
			new int[] { 0, 0, 0, 0, -1, 0, 0, 0, 0 },
			5,
			new int[] { 0, -1, -3, 0, -2, 0, 0, -1, 0 },
			R.drawable.walker,
			UnitType.GroudHeavy);
		_titanUnits[8] = _titanDefender[7] = new Unit(
			R.string.hydronaut,
			new int[] { 12, 10, 12, 13 },
			new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0 },
			10,
			new int[] { 0, -1, 0, 0, 0, 0, 0, -1, 0 },
			R.drawable.hydronaut,
			UnitType.Aquatic);
	}

	/**
	 * Looks up a unit by race and index in the attacker tables only. For example, getUnit(Titans,
	 * 1) returns the attacker-only cyberunderling entry, an entry that the titan defender table
	 * does not contain.
	 */
	public static Unit getUnit(Race race, int idx) {
		if (idx >= 0) {
			// Initialisation happens only for a non-negative index, since a negative idx goes
			// straight to the null return.
			if (_humanUnits == null)
				InitUnits();
			// Each race's attacker table is looked up. An index past its end throws
			// ArrayIndexOutOfBoundsException.
			if (race == Race.Sapiens)
				return _humanUnits[idx];
			if (race == Race.Khareleans)
				return _khralUnits[idx];
			if (race == Race.Titans)
				return _titanUnits[idx];
		}
		// Returned both for a negative index and for a race none of the checks matched, including
		// a null race.
		return null;
	}

	/**
	 * Returns the stored static array itself, so any write a caller makes into it changes the
	 * table for every later lookup. A null race makes the switch throw NullPointerException.
	 */
	public static ImageNameProvider[] getUnits(Race race, boolean isAttacker) {
		if (_humanUnits == null)
			InitUnits();
		switch (race) {
		case Sapiens:
			// Humans have a single table, so isAttacker has no effect for them.
			return _humanUnits;
		case Khareleans:
			return isAttacker ? _khralUnits : _khralDefender;
		case Titans:
			return isAttacker ? _titanUnits : _titanDefender;
		}
		// Reached only for a Race constant that has no case above.
		return null;
	}

	/**
	 * Builds a new array of all attacker entries, with the human units first, then the titan
	 * units, then the khral units.
	 */
	public static ImageNameProvider[] getUnits() {
		if (_humanUnits == null)
			InitUnits();
		int idx = 0;
		// With the current tables this gives 8 + 9 + 9 = 26 slots, where humans fill indices 0 to
		// 7, titans 8 to 16 and khral 17 to 25.
		ImageNameProvider[] units = new ImageNameProvider[_titanUnits.length + _humanUnits.length + _khralUnits.length];

		idx = CopyUnits(units, idx, _humanUnits);
		idx = CopyUnits(units, idx, _titanUnits);
		// The returned index is not needed here, because khral is the last block to be copied.
		CopyUnits(units, idx, _khralUnits);
		return units;
	}

	/**
	 * Writes units2 into units starting at idx and returns the next free slot. For example, the
	 * human copy starting at 0 returns 8.
	 */
	private static int CopyUnits(ImageNameProvider[] units, int idx, Unit[] units2) {
		for (Unit unit : units2) {
			units[idx++] = unit;
		}
		return idx;
	}
}
