/*
 * Names the three races as fixed constants.
 */
package pelrirel.uniwar.damage.calc;

public enum Race {
	Sapiens,
	Khareleans,
	Titans
}
