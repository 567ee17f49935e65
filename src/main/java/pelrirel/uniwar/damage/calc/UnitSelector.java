package pelrirel.uniwar.damage.calc;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * One side of the calculator: the unit, terrain, health and rank of the held UnitData, and the
 * chart of the damage this side deals. The attacker side also steps through the gang-up
 * attackers that the settings hold.
 */
public class UnitSelector extends LinearLayout {
	// A hex has six neighbours, so six units at most can gang up on one defender.
	private static final int MaxAttackers = 6;

	// In CellType order.
	private static final Cell[] Cells = {
		new Cell("", R.drawable.earth, true, true, false),
		new Cell("", R.drawable.base, true, true, false),
		new Cell("", R.drawable.forrest, true, true, false),
		new Cell("", R.drawable.mountain, true, false, false),
		new Cell("", R.drawable.dessert, true, true, false),
		new Cell("", R.drawable.swamp, true, true, false),
		new Cell("", R.drawable.water, false, false, true),
		new Cell("", R.drawable.port, true, true, true),
		new Cell("", R.drawable.medical_base, true, true, false) };

	// Earth and MedicalBase, and Base and Port, give equal bonuses in every table, so each pair
	// shows as one cell.
	private static final Cell[] CombinedCells = {
		new Cell("", R.drawable.medic_plain, true, true, false),
		new Cell("", R.drawable.base_port, true, true, true),
		Cells[2], Cells[3], Cells[4], Cells[5], Cells[6] };
	private static final CellType[] CombinedTypes = {
		CellType.Earth, CellType.Base, CellType.Forrest, CellType.Mountain,
		CellType.Dessert, CellType.Swamp, CellType.Water };
	// Position in CombinedCells of each CellType, by ordinal.
	private static final int[] CombinedIndex = { 0, 1, 2, 3, 4, 5, 6, 1, 0 };

	private final ArrayList<UnitDataChangedEventListener> _listeners = new ArrayList<UnitDataChangedEventListener>();
	private ISettingsHolder _settings;
	private boolean _isAttacker;
	private RadioGroup _gabGroup;
	private UnitData _data;
	private UnitType _unitType;
	private int _raceListMode = 1;
	// set while the views are filled from the data, so that their listeners stay quiet
	private boolean _updating;
	private float _touchX;

	private int _itemBackground;
	private int _selectedItemBackground;
	private ImageAdapter _unitAdapter;
	private TerrainAdapter _terrainAdapter;
	private CellType[] _cellTypes;

	private GridView _unitsGrid;
	private GridView _terrainsGrid;
	private ScrollView _lifeScroller;
	private RadioGroup _lifeGroup;
	private RadioGroup _rankGroup;
	private TextView _numberText;
	private Chart _chart;

	public UnitSelector(Context context) {
		this(context, null);
	}

	public UnitSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.unit_selector_layout, this, true);

		TypedArray a = context.obtainStyledAttributes(R.styleable.SelectableList);
		_itemBackground = a.getResourceId(R.styleable.SelectableList_itemBackground, 0);
		_selectedItemBackground = a.getResourceId(R.styleable.SelectableList_selectedItemBackground, 0);
		a.recycle();

		_unitsGrid = (GridView) findViewById(R.id.units2);
		_terrainsGrid = (GridView) findViewById(R.id.terrains);
		_lifeScroller = (ScrollView) findViewById(R.id.lifeScroller);
		_lifeGroup = (RadioGroup) findViewById(R.id.radioLife);
		_rankGroup = (RadioGroup) findViewById(R.id.radioRank);

		_chart = new Chart(context);
		_chart.title = context.getString(R.string.willCauseDamage);
		((FrameLayout) findViewById(R.id.chartHolder)).addView(_chart);

		UnitSelectorOnClick onClick = new UnitSelectorOnClick();
		_unitsGrid.setOnItemClickListener(onClick);
		_terrainsGrid.setOnItemClickListener(onClick);
		_unitsGrid.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return swipeRace(event);
			}
		});

		RadioGroup.OnCheckedChangeListener radioListener = new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (_updating || _data == null || checkedId == View.NO_ID)
					return;
				int index = group.indexOfChild(group.findViewById(checkedId));
				if (group == _lifeGroup)
					_data.setLife(index + 1);
				else
					_data.setRank(index);
				raiseChangedEvent();
			}
		};
		_lifeGroup.setOnCheckedChangeListener(radioListener);
		_rankGroup.setOnCheckedChangeListener(radioListener);

		findViewById(R.id.addUnitButton).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (_settings.getAttackersCount() >= MaxAttackers) {
					Toast.makeText(getContext(), R.string.AddError, Toast.LENGTH_SHORT).show();
					return;
				}
				_settings.addAttacker();
				showAttacker();
			}
		});
		findViewById(R.id.removeUnitButton).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (_settings.getAttackersCount() <= 1) {
					Toast.makeText(getContext(), R.string.RemoveError, Toast.LENGTH_SHORT).show();
					return;
				}
				_settings.removeAttacker();
				showAttacker();
			}
		});

		// previous button, "n/count", next button
		LinearLayout numberButtons = (LinearLayout) findViewById(R.id.numberButtons);
		_numberText = (TextView) numberButtons.getChildAt(1);
		numberButtons.getChildAt(0).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				_settings.prevUnit();
				showAttacker();
			}
		});
		numberButtons.getChildAt(2).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				_settings.nextUnit();
				showAttacker();
			}
		});
	}

	public void setIsAttacker(boolean isAttacker) {
		_isAttacker = isAttacker;
	}

	/**
	 * Only the attacker side gets the gab group and shows the buttons that add, remove and step
	 * through the attackers.
	 */
	public void setSettingsHolder(ISettingsHolder settings, boolean isAttackerSide, RadioGroup gabGroup) {
		_settings = settings;
		_gabGroup = gabGroup;

		int visibility = isAttackerSide ? VISIBLE : GONE;
		findViewById(R.id.addUnitButton).setVisibility(visibility);
		findViewById(R.id.removeUnitButton).setVisibility(visibility);
		findViewById(R.id.numberButtons).setVisibility(visibility);

		_unitAdapter = new ImageAdapter(getContext(), settings.getUnitSize(),
				Units.getUnits(Race.Sapiens, _isAttacker), _itemBackground, _selectedItemBackground);
		_unitsGrid.setAdapter(_unitAdapter);
		initTerrains();
	}

	public void addOnChangeListener(UnitDataChangedEventListener listener) {
		_listeners.add(listener);
	}

	/**
	 * Reads the lists' selections back into the held data, then tells the listeners.
	 */
	public void raiseChangedEvent() {
		if (_data != null)
			readAdapters();
		for (UnitDataChangedEventListener listener : _listeners)
			listener.UnitDataChanged(this);
	}

	public boolean isReady() {
		return _data != null;
	}

	public Unit getUnit() {
		return (Unit) _unitAdapter.getSelectedItem();
	}

	public CellType getCellType() {
		return _cellTypes[(int) _terrainAdapter.getItemId(_terrainAdapter.SelectedItem)];
	}

	public int getLife() {
		return _data.getLife();
	}

	public int getRank() {
		return _data.getRank();
	}

	public int getGab() {
		return _data.getGab();
	}

	public void setGab(int gab) {
		_data.setGab(gab);
	}

	/**
	 * Holds this very object: every later choice is written into it.
	 */
	public void setUnitData(UnitData data, boolean raiseChangeEvent) {
		_data = data;
		showData();
		if (raiseChangeEvent)
			raiseChangedEvent();
	}

	/**
	 * Copies the data into the held object. Data from the other side indexes that side's list,
	 * so the unit is looked up there and found again in this side's list.
	 */
	public void setUnitData(UnitData data, boolean raiseChangeEvent, boolean fromOtherSide) {
		ImageNameProvider[] from = getUnitsList(data.getRace(), fromOtherSide != _isAttacker);
		Unit unit = (Unit) from[data.getUnit()];

		_data.setRace(data.getRace());
		_data.setUnit(indexOf(getUnitsList(data.getRace(), _isAttacker), unit));
		_data.setLife(data.getLife());
		_data.setRank(data.getRank());
		_data.setTerrain(data.getTerrain());
		setUnitData(_data, raiseChangeEvent);
	}

	public UnitData getUnitDataCopy() {
		UnitData copy = new UnitData();
		copy.setRace(_data.getRace());
		copy.setUnit(_data.getUnit());
		copy.setLife(_data.getLife());
		copy.setRank(_data.getRank());
		copy.setTerrain(_data.getTerrain());
		copy.setGab(_data.getGab());
		return copy;
	}

	/**
	 * Mode 1 lists one race's units, any other mode all of them. The selected unit stays
	 * selected where the new list holds it.
	 */
	public void refillUnitsList(int mode) {
		_raceListMode = mode;
		if (_data == null)
			return;

		Unit unit = getUnit();
		_data.setRace(raceOf(unit));
		_data.setUnit(indexOf(getUnitsList(_data.getRace(), _isAttacker), unit));
		setUnitData(_data, false);
	}

	/**
	 * Rebuilds the terrain list for the combine setting, keeping the chosen terrain.
	 */
	public void initTerrains() {
		boolean combine = _settings.isCombineTerrains();
		_cellTypes = combine ? CombinedTypes : CellType.values();
		_terrainAdapter = new TerrainAdapter(getContext(), _settings.getTerrainSize(),
				combine ? CombinedCells : Cells, _itemBackground, _selectedItemBackground);
		_terrainsGrid.setAdapter(_terrainAdapter);
		_unitType = null;

		if (_data != null)
			showData();
		raiseChangedEvent();
	}

	public void updateItemSizes(int unitSize, int textSize) {
		_unitAdapter.setUnitSize(unitSize);
		_unitsGrid.setColumnWidth(Math.round(_unitAdapter.convertToPixels(unitSize)));

		int terrainSize = _settings.getTerrainSize();
		_terrainAdapter.setUnitSize(terrainSize);
		_terrainsGrid.setColumnWidth(Math.round(_terrainAdapter.convertToPixels(terrainSize)));

		for (RadioGroup group : new RadioGroup[] { _lifeGroup, _rankGroup }) {
			updateRadioSize(getContext(), group, _settings.getRadioSize());
			for (int i = 0; i < group.getChildCount(); i++)
				((RadioButton) group.getChildAt(i)).setTextSize(textSize);
		}
	}

	public static void updateRadioSize(Context context, RadioGroup group, int size) {
		int pixels = Math.round(ImageAdapter.convertToPixels(context, size));
		for (int i = 0; i < group.getChildCount(); i++)
			group.getChildAt(i).setLayoutParams(new RadioGroup.LayoutParams(pixels, pixels));
	}

	public static void SetRadioGroup(RadioGroup group, int index) {
		((RadioButton) group.getChildAt(index)).setChecked(true);
	}

	public void setChartSeries(double[] series) {
		_chart.series = series;
		setRendererMax();
	}

	public void redrawChart() {
		_chart.invalidate();
	}

	public void updateChartTitle(String title) {
		_chart.title = title;
		_chart.invalidate();
	}

	/**
	 * A full chart spans every damage value and 0 to 100 percent; otherwise it ends at the last
	 * damage with a chance and at the highest chance.
	 */
	public void setRendererMax() {
		double[] series = _chart.series;
		if (_settings.isChartFull()) {
			_chart.count = series.length;
			_chart.max = 100;
			return;
		}
		_chart.count = 0;
		_chart.max = 0;
		for (int i = 0; i < series.length; i++) {
			if (series[i] > 0)
				_chart.count = i + 1;
			_chart.max = Math.max(_chart.max, series[i]);
		}
	}

	private void showAttacker() {
		setUnitData(_settings.getCurrentAttacker(), false);
		SetRadioGroup(_gabGroup, _data.getGab());
		raiseChangedEvent();
	}

	private void showData() {
		_updating = true;

		_unitAdapter.SelectedItem = _data.getUnit();
		// setUnits moves a selection past the end of the list to the first unit
		_unitAdapter.setUnits(getUnitsList(_data.getRace(), _isAttacker));
		findViewById(R.id.raceChangeBrackets).setVisibility(_raceListMode == 1 ? VISIBLE : GONE);

		filterTerrains();
		int index = _cellTypes == CombinedTypes ? CombinedIndex[_data.getTerrain()] : _data.getTerrain();
		for (int i = 0; i < _terrainAdapter.getCount(); i++) {
			if (_terrainAdapter.getItemId(i) == index)
				_terrainAdapter.setSelectedItem(i);
		}

		SetRadioGroup(_lifeGroup, _data.getLife() - 1);
		SetRadioGroup(_rankGroup, _data.getRank());
		_lifeScroller.post(new ScrollTrick(_lifeScroller, _lifeGroup.getChildAt(_data.getLife() - 1)));

		if (_gabGroup != null)
			_numberText.setText((_settings.getCurrent() + 1) + "/" + _settings.getAttackersCount());

		_updating = false;
		readAdapters();
	}

	private void readAdapters() {
		Unit unit = getUnit();
		_data.setUnit(_unitAdapter.SelectedItem);
		_data.setRace(raceOf(unit));
		filterTerrains();
		_data.setTerrain(getCellType().ordinal());

		_unitAdapter.notifyDataSetChanged();
		_terrainAdapter.notifyDataSetChanged();
	}

	private void filterTerrains() {
		UnitType type = getUnit().getUnitType();
		if (type != _unitType) {
			_unitType = type;
			_terrainAdapter.filterByUnitType(type);
		}
	}

	/**
	 * A horizontal swipe over the units, longer than the sensitivity, goes to the next race
	 * (to the left) or the previous one (to the right), wrapping.
	 */
	private boolean swipeRace(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			_touchX = event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_UP && _raceListMode == 1 && _data != null) {
			float distance = event.getX() - _touchX;
			if (Math.abs(distance) > ImageAdapter.convertToPixels(getContext(), _settings.getScrollSensitivity())) {
				Race[] races = Race.values();
				int step = distance < 0 ? 1 : races.length - 1;
				_data.setRace(races[(_data.getRace().ordinal() + step) % races.length]);
				setUnitData(_data, true);
				return true;
			}
		}
		return false;
	}

	private ImageNameProvider[] getUnitsList(Race race, boolean isAttacker) {
		return _raceListMode == 1 ? Units.getUnits(race, isAttacker) : Units.getUnits();
	}

	// A unit missing from the list (a resurface unit among the defenders) becomes the unit of
	// the same name, and else the first one.
	private int indexOf(ImageNameProvider[] units, Unit unit) {
		int index = Arrays.asList(units).indexOf(unit);
		String name = unit.getName(getContext());
		for (int i = 0; index < 0 && i < units.length; i++) {
			if (units[i].getName(getContext()).equals(name))
				index = i;
		}
		return Math.max(index, 0);
	}

	private Race raceOf(Unit unit) {
		for (Race race : Race.values()) {
			if (Arrays.asList(Units.getUnits(race, true)).contains(unit))
				return race;
		}
		return _data.getRace();
	}

	/**
	 * A bar for each damage value up to count, scaled to max, each with its chance in percent.
	 */
	private static class Chart extends View {
		String title = "";
		double[] series = new double[0];
		int count;
		double max;
		private final Paint _textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final Paint _barPaint = new Paint();

		Chart(Context context) {
			super(context);
			_textPaint.setColor(Color.WHITE);
			_textPaint.setTextAlign(Paint.Align.CENTER);
			_textPaint.setTextSize(ImageAdapter.convertToPixels(context, 10));
			_barPaint.setColor(Color.rgb(51, 181, 229));
		}

		@Override
		protected void onDraw(Canvas canvas) {
			float textSize = _textPaint.getTextSize();
			canvas.drawText(title, getWidth() / 2f, textSize, _textPaint);
			if (count == 0 || max <= 0)
				return;

			float top = textSize * 2.2f;
			float bottom = getHeight() - textSize * 1.2f;
			float width = (float) getWidth() / count;
			for (int i = 0; i < count; i++) {
				float middle = (i + 0.5f) * width;
				float barTop = bottom - (float) (series[i] / max) * (bottom - top);
				canvas.drawRect(middle - width * 0.4f, barTop, middle + width * 0.4f, bottom, _barPaint);
				canvas.drawText(String.valueOf(series[i]), middle, barTop - textSize * 0.2f, _textPaint);
				canvas.drawText(String.valueOf(i), middle, getHeight() - textSize * 0.2f, _textPaint);
			}
		}
	}
}
