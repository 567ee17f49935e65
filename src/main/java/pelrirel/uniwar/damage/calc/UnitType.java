/*
 * Unit categories; Unit uses the ordinal as the index into its attack array, so the order matters.
 */
package pelrirel.uniwar.damage.calc;

public enum UnitType {
	GroundLight, GroudHeavy, Aerial, Aquatic;
}
