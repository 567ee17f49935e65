/*
 * Wraps ImageAdapter's terrain list with a list of allowed indices into the full list, so only
 * terrains the given unit type supports are shown. Position lookups map through that list to the
 * base adapter; while the list is empty, each overridden method falls through to the full list.
 */
package pelrirel.uniwar.damage.calc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class TerrainAdapter extends ImageAdapter
{
	private ArrayList<Integer> _filteredItems = new ArrayList<Integer>();
	
	public TerrainAdapter(Context c, int unitSize, ImageNameProvider[] units, int itemBackground, int selectedItemBackground) {
		super(c, unitSize, units, itemBackground, selectedItemBackground);
		
		_filteredItems = new ArrayList<Integer>();
	}
	
	/**
	 * Keeps the same terrain selected if it is still allowed, otherwise clamps the selection.
	 * Returns true when the old terrain stays visible or another one had to be selected.
	 */
	@SuppressLint("ParserError")
	public boolean filterByUnitType(UnitType unit)
	{
		// Maps SelectedItem through the current filter to a base index, resetting it to 0 when out
		// of range, so the old Cell can be found in the full list.
		int oldSelectedIndex = (int) getItemId(SelectedItem);
		if (oldSelectedIndex >= super.getCount())
			oldSelectedIndex = 0;
		
		Cell oldCell = (Cell) super.getItem(oldSelectedIndex);
		int newSelectedIndex = -1;
		
		_filteredItems.clear();

		boolean needsRecalc = false;
		
		int len = super.getCount();
		for (int i = 0; i < len; i++)
		{
			Cell cell = (Cell) super.getItem(i);
			if (cell.supportsUnit(unit))
			{
				_filteredItems.add(i);
				// Compares references: the same Cell object from the base list marks the old
				// selection's new position.
				if (oldCell == cell)
					newSelectedIndex = _filteredItems.size() - 1;
			}
		}

		int newCount = _filteredItems.size();
		if (newSelectedIndex >= 0) 
        {
			SelectedItem = newSelectedIndex;
			needsRecalc = true;
        }
		else needsRecalc = true;

		// Clamps after filtering; for example, with 5 allowed terrains and SelectedItem 7, the
		// selection becomes 4.
		if (SelectedItem >= newCount)
		{
			SelectedItem = newCount - 1;
			needsRecalc = true;
		}
		
		notifyDataSetChanged();
		return needsRecalc;
	}
	
	@Override
	public int getCount() {
		int count = _filteredItems.size();
		if (count == 0)
			count = super.getCount();
		return count;
	}
	
	@Override
	public Object getItem(int position) {
		int count = _filteredItems.size();
		int index = position;
		if (count > 0)
		{
			if (count > position)
				index = _filteredItems.get(position);
		}
		// A position past the filtered end yields null rather than a base item.
		if (position >= count 
				&& count != 0)
			return null;
		return super.getItem(index);
	}
	
	@Override
	public long getItemId(int position) {
		int count = _filteredItems.size();
		int index = position;
		if (count > 0)
		{
			if (position < count)
				index = _filteredItems.get(position);
		}
		return super.getItemId(index);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int count = _filteredItems.size();
		int index = position;
		if (count > 0)
		{
			index = _filteredItems.get(position);			
		}
		return super.getView(index, convertView, parent);
	}
}
