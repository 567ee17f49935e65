/*
 * Keeps the calculator's settings in memory and moves them to and from two SharedPreferences
 * stores. The first holds the attacker list, the defender and display options; the global store
 * holds the splash flag and locale. Attackers are a list with a current index that addAttacker,
 * removeAttacker, nextUnit and prevUnit move. applySettings pushes the current attacker and the
 * defender into two UnitSelector views. RestoreSettings has to run before applySettings or
 * getCurrentAttacker, because the list starts empty and every restore path fills it with at least
 * one attacker.
 */
package pelrirel.uniwar.damage.calc;

import android.content.SharedPreferences;

import java.util.ArrayList;

public class SettingsHolder implements ISettingsHolder {
	
	private static final String AttackersCountKey = "AttackersCount";
	private static final String CurrentAttackerKey = "CurrentAttacker";
	private SharedPreferences _settings;
	
	/**
	 * In mode 1, addAttacker copies the current attacker's race and applySettings skips
	 * refillUnitsList. Any other value gives new attackers Sapiens and refills the unit list.
	 */
	private int _raceListMode = 1;
	
	private boolean _fullChart;

	/**
	 * Used until RestoreSettings runs; a restore that finds no stored key yields 100, not this 50.
	 */
	private int _scrollSensitivity = 50;
	/**
	 * Base size from which the radio, terrain and margin sizes are derived; for example, 52 gives
	 * radio 26, terrain 40 and margin 30.
	 */
	private int _unitSize = 52;

	private String _lastVersion;
	
	// global settings
	private boolean _bShowSplash = true;
	private String _selectedLocale = "en";
	private boolean _bCombineDamage = false;
	private boolean _bCombineTerrains = false;
	private int _currentAttacker = 0;
	/**
	 * Attacker list; _currentAttacker indexes into it, and the add, remove and step methods keep
	 * that index within the list while it is non-empty.
	 */
	private ArrayList<UnitData> _unitAttackers = new ArrayList<UnitData>();
	/**
	 * The defender; restores set its fields on this same object rather than replacing it, and no
	 * Gab is saved for it.
	 */
	private UnitData _unit2 = new UnitData();
	private SharedPreferences _globalSettings;
	
	public SettingsHolder(SharedPreferences settings, 
			SharedPreferences globalSettings)
	{
		_settings = settings;
		_globalSettings = globalSettings;
	}
	
	@Override
	public int getScrollSensitivity() {
		return _scrollSensitivity;
	}

	@Override
	public int getUnitSize() {
		return _unitSize;
	}	
	
	@Override
	public int getRadioSize() { return _unitSize / 2; }
	@Override
	public int getTerrainSize() { return _unitSize*20/26; }
	public int getMarginSize() { return _unitSize*15/26; }

	public String getLocale() {
		return _selectedLocale;
	}
	
	@Override
	public int getRaceListMode() {
		return _raceListMode;
	}

	@Override
	public boolean isChartFull()
	{
		return _fullChart;
	}

	public boolean isShowSplash() {
		return _bShowSplash;
	}
	
	/**
	 * Clears the per-app store first, so keys of attackers removed since the last save (for
	 * example "Unit3" after shrinking to three) don't linger; the global store is only overwritten
	 * for its two keys. Races are stored by ordinal, so reordering the Race enum changes what
	 * saved data restores to.
	 */
	public void SaveSettings()
	{
		int size = _unitAttackers.size();
		
		SharedPreferences.Editor editor = _settings.edit();
		editor.clear();
		editor.putInt(AttackersCountKey, size);
		editor.putInt(CurrentAttackerKey, _currentAttacker);
		for (int i = 0 ; i < size; i++)
		{
			UnitData unit = _unitAttackers.get(i);
			editor.putInt("Race"+String.valueOf(i), unit.getRace().ordinal());
			editor.putInt("Unit"+String.valueOf(i), unit.getUnit());
			editor.putInt("Life"+String.valueOf(i), unit.getLife());
			editor.putInt("Rank"+String.valueOf(i), unit.getRank());
			editor.putInt("Cell"+String.valueOf(i), unit.getTerrain());
			editor.putInt("Gab"+String.valueOf(i), unit.getGab());
		}
		
		editor.putInt("RaceDef", _unit2.getRace().ordinal());
		editor.putInt("UnitDef", _unit2.getUnit());
		editor.putInt("LifeDef", _unit2.getLife());
		editor.putInt("RankDef", _unit2.getRank());
		editor.putInt("CellDef", _unit2.getTerrain());

		editor.putBoolean("FullChart", _fullChart);
		editor.putInt("RaceListMode", _raceListMode);
		editor.putInt("SpinSensitivity", _scrollSensitivity);
		editor.putInt("UnitSize", _unitSize);
		editor.putBoolean("CombineDamage", _bCombineDamage);
		editor.putString("LastVersion", _lastVersion);
		editor.putBoolean("CombineTerrains", _bCombineTerrains);
		
		// commit() writes synchronously before the global store is edited.
		editor.commit();


		editor = _globalSettings.edit();
		editor.putBoolean("ShowSplash", _bShowSplash);
		editor.putString("Locale", _selectedLocale);
		editor.commit();
	}

	/**
	 * A stored count above zero marks the indexed key format; a missing or zero count falls back
	 * to OldRestoreSettings. Race ordinals are mapped through Race.values(), so an ordinal outside
	 * the enum throws ArrayIndexOutOfBoundsException.
	 */
	public void RestoreSettings()
	{
		int size = _settings.getInt(AttackersCountKey, 0);
		if (size > 0)
		{
			_unitAttackers.clear();

			// The stored index is used as is; applySettings and getCurrentAttacker rely on it
			// being below the restored count.
			_currentAttacker = _settings.getInt(CurrentAttackerKey, 0);
			
			for (int i = 0; i < size; i++)
			{
				UnitData unit = new UnitData();
				int r = _settings.getInt("Race"+String.valueOf(i), 0);
				unit.setRace(Race.values()[r]);
				unit.setUnit(_settings.getInt("Unit"+String.valueOf(i), 0));
				// Life defaults to 10, matching the life addAttacker gives a new unit.
				unit.setLife(_settings.getInt("Life"+String.valueOf(i), 10));
				unit.setRank(_settings.getInt("Rank"+String.valueOf(i), 0));
				unit.setTerrain(_settings.getInt("Cell"+String.valueOf(i), 0));
				unit.setGab(_settings.getInt("Gab"+String.valueOf(i), 0));

				_unitAttackers.add(unit);
			}
			

			_unit2.setRace(Race.values()[_settings.getInt("RaceDef", 0)]);
			_unit2.setUnit(_settings.getInt("UnitDef", 0));
			_unit2.setLife(_settings.getInt("LifeDef", 10));
			_unit2.setRank(_settings.getInt("RankDef", 0));
			_unit2.setTerrain(_settings.getInt("CellDef", 0));

			
			_fullChart = _settings.getBoolean("FullChart", false);
			_raceListMode = _settings.getInt("RaceListMode", 1);
			_scrollSensitivity = _settings.getInt("SpinSensitivity", 100);
			_unitSize = _settings.getInt("UnitSize", 52);
			_bCombineDamage = _settings.getBoolean("CombineDamage", false);
			_lastVersion = _settings.getString("LastVersion", null);
			_bCombineTerrains = _settings.getBoolean("CombineTerrains", false);
			
			_bShowSplash = _globalSettings.getBoolean("ShowSplash", true);
			_selectedLocale = _globalSettings.getString("Locale", "en");
		}
		else
		{
			OldRestoreSettings();
		}
	}
	
	/**
	 * Reads the older layout: one attacker under "Race1", "Unit1" and so on (gab under plain
	 * "Gab"), and the defender under the "...2" keys. It then reads the same display and global
	 * keys as the indexed format. With empty storage on a first launch, this path runs and yields
	 * one default attacker.
	 */
	private void OldRestoreSettings()
	{
		// only one unit
		_unitAttackers.clear();
		_currentAttacker = 0;
		
		int r = _settings.getInt("Race1", 0);
		UnitData unit = new UnitData();
		unit.setRace(Race.values()[r]);
		unit.setUnit(_settings.getInt("Unit1", 0));
		unit.setLife(_settings.getInt("Life1", 10));
		unit.setRank(_settings.getInt("Rank1", 0));
		unit.setTerrain(_settings.getInt("Cell1", 0));
		unit.setGab(_settings.getInt("Gab", 0));
		_unitAttackers.add(unit);

		_unit2.setRace(Race.values()[_settings.getInt("Race2", 0)]);
		_unit2.setUnit(_settings.getInt("Unit2", 0));
		_unit2.setLife(_settings.getInt("Life2", 10));
		_unit2.setRank(_settings.getInt("Rank2", 0));
		_unit2.setTerrain(_settings.getInt("Cell2", 0));

		_fullChart = _settings.getBoolean("FullChart", false);
		_raceListMode = _settings.getInt("RaceListMode", 1);
		_scrollSensitivity = _settings.getInt("SpinSensitivity", 100);
		_unitSize = _settings.getInt("UnitSize", 52);
		_bCombineDamage = _settings.getBoolean("CombineDamage", false);
		_lastVersion = _settings.getString("LastVersion", null);
		_bCombineTerrains = _settings.getBoolean("CombineTerrains", false);
		
		_bShowSplash = _globalSettings.getBoolean("ShowSplash", true);
		_selectedLocale = _globalSettings.getString("Locale", "en");
	}	
	
	/**
	 * Refills the unit list when the race list mode is not 1 and updates item sizes. It then loads
	 * the current attacker and the defender into the two selectors, passing raiseChangeEvent to
	 * each setUnitData. It needs a non-empty attacker list and a valid _currentAttacker.
	 */
	public void applySettings(
			UnitSelector Unit1, UnitSelector Unit2, IGabGetter gabHolder,
			UniwarDamageCalculatorActivity parent, boolean raiseChangeEvent) 
	{
		if (_raceListMode != 1)
		{
			parent.refillUnitsList();
		}

		parent.updateItemSizes();
		
		UnitData data1 = _unitAttackers.get(_currentAttacker);
		
		Unit1.setUnitData(data1, raiseChangeEvent);
		Unit2.setUnitData(_unit2, raiseChangeEvent);

		gabHolder.setGab(_unitAttackers.get(_currentAttacker).getGab());
	}

	/**
	 * Trims from the end, or appends new UnitSelectors, until the selector count equals the
	 * attacker count. For example, 5 selectors and 3 attackers removes index 4, then index 3;
	 * removing backward keeps the remaining indices valid.
	 */
	private void makeAttackersSameSize(UniwarDamageCalculatorActivity parent, ArrayList<UnitSelector> Unit1Arr) {
		// make the selector list as long as the attacker list
		int unit1Size = Unit1Arr.size();
		int unitAttackersSize = _unitAttackers.size();
		if (unit1Size != unitAttackersSize)
		{
			if (unit1Size > unitAttackersSize)
			{
				for (int i = unit1Size-1; i >= unitAttackersSize; i--)
				{
					Unit1Arr.remove(i);
				}
			}
			else
			{
				for (int i = unit1Size; i < unitAttackersSize; i++)
				{
					Unit1Arr.add(new UnitSelector(parent));
				}
			}
		}
	}

	public void setLocale(String locale) {
		_selectedLocale = locale;
	}
	
	public void setRaceListMode(int mode)
	{
		_raceListMode = mode;
	}

	public void setUnitSize(int size)
	{
		_unitSize = size;
	}

	public void setScrollSensitivity(int sensitivity)
	{
		_scrollSensitivity = sensitivity;
	}
	
	public void setShowSplash(boolean show)
	{
		_bShowSplash = show;
	}

	public void setFullChart(boolean isChartFull) {
		_fullChart = isChartFull;
	}

	@Override
	public boolean isCombineDamage() {
		return _bCombineDamage;
	}
	
	public void setCombineDamage(boolean isCombine) {
		_bCombineDamage = isCombine;
	}

	public String getLastVersion()
	{
		return _lastVersion;
	}
	public void setLastVersion(String version)
	{
		_lastVersion = version;
	}

	public void setCombineTerrains(boolean isCombine) {
		_bCombineTerrains = isCombine;
	}
	
	@Override
	public boolean isCombineTerrains() {
		return _bCombineTerrains;
	}
	
	@Override
	public int getCurrent() {
		return _currentAttacker;
	}
	
	@Override
	public int getAttackersCount() {
		return _unitAttackers.size();
	}

	/**
	 * The last remaining attacker is never removed. The current index moves only when the removed
	 * attacker was last in the list; otherwise the next attacker slides into the same index. For
	 * example, with size 3 and current 2, index 2 is removed and current becomes 1.
	 */
	@Override
	public void removeAttacker() {
		int size = _unitAttackers.size();
		if (size > 1)
		{
			_unitAttackers.remove(_currentAttacker);
			if (_currentAttacker == size-1)
				_currentAttacker--;
		}
	}

	@Override
	public UnitData getCurrentAttacker() {
		return _unitAttackers.get(_currentAttacker);
	}

	/**
	 * The new attacker is inserted right after the current one and becomes current; for example,
	 * current 0 in [A,B] gives [A,new,B] with current 1. Its race is read from the current
	 * attacker before the index moves.
	 */
	@Override
	public void addAttacker() {
		UnitData unit = new UnitData();
		unit.setLife(10);
		unit.setGab(1);
		unit.setRank(0);
		unit.setTerrain(0);
		unit.setUnit(0);
		unit.setRace(
			getRaceListMode() == 1 
			? getCurrentAttacker().getRace() : Race.Sapiens);
		
		_currentAttacker++;
		_unitAttackers.add(_currentAttacker, unit);
	}

	/**
	 * Stops at the last index, just as prevUnit stops at 0.
	 */
	@Override
	public void nextUnit() {
		if (_currentAttacker != getAttackersCount() - 1)
			_currentAttacker++;
	}
	
	@Override
	public void prevUnit() {
		if (_currentAttacker > 0)
			_currentAttacker--;
	}
}
