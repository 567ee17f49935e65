/*
 * Lists the terrain kinds that attack and defence lookups take as input.
 */
package pelrirel.uniwar.damage.calc;

public enum CellType {
	Earth,
	Base,
	Forrest,
	Mountain,
	Dessert,
	Swamp,
	Water,
	Port,
	MedicalBase
}
