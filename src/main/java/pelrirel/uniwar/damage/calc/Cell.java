/*
 * Describes one terrain kind for the picker: a display name, a drawable id, and flags for which
 * unit classes it supports. getName ignores its Context and returns the stored name.
 */
package pelrirel.uniwar.damage.calc;

import android.content.Context;

public class Cell implements ImageNameProvider {
	private String _name;	
	private int _imageId;
	private boolean _bSupportLight;
	private boolean _bSupportHeavy;
	private boolean _bSupportAquatic;	

	public Cell(String name, int imageId, boolean bSupportLight, boolean bSupportHeavy, boolean bSupportAquatic) {
		_name = name;
		_imageId = imageId;
		_bSupportLight = bSupportLight;
		_bSupportHeavy = bSupportHeavy;
		_bSupportAquatic = bSupportAquatic;		
	}

	public String getName(Context context) {
		return _name;
	}
	
	public int getImageId() {
		return _imageId;
	}
	
	public boolean getSupportLight() {
		return _bSupportLight;
	}
	public boolean getSupportHeavy() {
		return _bSupportHeavy;
	}
	public boolean getSupportAquatic() {
		return _bSupportAquatic;
	}

	public boolean supportsUnit(UnitType unit) {
		// Aerial units fit every terrain, and each other type needs its own flag, so a type not
		// listed here gets false.
		return unit == UnitType.Aerial ||
			(unit == UnitType.Aquatic && _bSupportAquatic) ||
			(unit == UnitType.GroudHeavy && _bSupportHeavy) ||
			(unit == UnitType.GroundLight && _bSupportLight);
	}
}
