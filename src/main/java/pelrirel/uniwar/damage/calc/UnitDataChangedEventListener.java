/*
 * Callback for a change in a unit's data, receiving the view that raised it.
 */
package pelrirel.uniwar.damage.calc;

import android.view.View;

public interface UnitDataChangedEventListener {
	public void UnitDataChanged(View caller);
}
