/*
 * Gives ImageAdapter an image id and a display name for each item it shows, as Cell does.
 */
package pelrirel.uniwar.damage.calc;

import android.content.Context;

public interface ImageNameProvider {
	String getName(Context context);
	int getImageId();
}
