/*
 * Supplies the gab value that the recalculator adds to the first attack.
 */
package pelrirel.uniwar.damage.calc;

public interface IGabGetter {
	int getGab();
	void setGab(int gab);
}
