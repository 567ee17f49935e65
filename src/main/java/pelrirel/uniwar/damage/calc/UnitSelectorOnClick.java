/*
 * When a gallery item is clicked, stores its position as the adapter's selection. It then finds
 * the enclosing UnitSelector by walking up the view parents and has it raise its change event.
 */
package pelrirel.uniwar.damage.calc;

import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;

public class UnitSelectorOnClick implements AdapterView.OnItemClickListener {
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		ImageAdapter adapter = (ImageAdapter)parent.getAdapter();
		adapter.SelectedItem = position;
		
		ViewParent viewParent = parent.getParent();
		UnitSelector unitSelector = findUnitSelector(viewParent);
		unitSelector.raiseChangedEvent();
	}

	/**
	 * Checks the given parent first, then climbs until it reaches a UnitSelector or the top of the
	 * hierarchy; returns null when none is found.
	 */
	public static UnitSelector findUnitSelector(ViewParent view)
	{
		ViewParent viewParent = view;
		UnitSelector unitSelector = CastToUnitSelector(view);
		while (unitSelector == null)
		{
			if(viewParent == null)break;
			viewParent = viewParent.getParent();
			unitSelector = CastToUnitSelector(viewParent);
		}
		return unitSelector;
	}
	
	private static UnitSelector CastToUnitSelector(ViewParent viewParent) {
		UnitSelector unitSelector = null;
		if(viewParent instanceof UnitSelector)
			unitSelector = (UnitSelector)viewParent;
		return unitSelector;
	}
}
