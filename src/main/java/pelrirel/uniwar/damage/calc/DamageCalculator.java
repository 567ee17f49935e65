/*
 * Turns attack and defence values into a 13-slot percentage distribution of damage dealt, adding
 * gab and ranks, clamping a hit chance, then summing binomial terms per damage level.
 */
package pelrirel.uniwar.damage.calc;

import android.annotation.SuppressLint;

public class DamageCalculator {
	public static double[] Calculate(Unit attackerUnit, CellType attackerCell, int attackerHealthLeft, int attackerRank,  
									 Unit defenderUnit, CellType defenderCell, int gab, int defenderHealthLeft, int defenderRank, 
									 boolean combineDamage) {
		int attack = attackerUnit.getFullAttack(attackerCell, defenderUnit.getUnitType());
		int defence = defenderUnit.getFullDefence(defenderCell) + defenderRank;
		double[] result = getResultArray();
		if (attack > 0) {
			attack += gab + attackerRank;
			for (int i = 0; i <= attackerHealthLeft; ++i) {
				// Each point of attack over defence adds 5% to a base of 50%, so attack 12 against
				// defence 8 gives 0.7 before clamping to [0, 1].
				double p = (0.5 + 0.05*(attack - defence));
				if (p > 1.0) p = 1.0;
				if (p < 0.0) p = 0.0;
				double probability = CalculateProbability(i, p, attackerHealthLeft);
				// With combineDamage, probability for damage above the defender's remaining health
				// is added to the slot at that health, and the higher slot is zeroed.
				if (combineDamage && i > defenderHealthLeft) {
					result[defenderHealthLeft] += probability;
					result[i] = 0.0;
				}
				else result[i] = probability;
			}
		}
		round(result);
		return result;
	}
	
	@SuppressLint("ParserError")
	private static void round(double[] result) {
		final int len = result.length;
		for(int i=0;i<len;++i) {
			// Scales by 1000, rounds, then divides by 10, so 0.12345 becomes 123 and then 12.3
			// percent.
			result[i] = (double)Math.round(result[i]*1000)/10;
		}
	}

	/**
	 * Sums binomial terms C(n,k)·p^k·q^(n−k) with n = 6·maxI trials over the six values k =
	 * 6i..6i+5, interleaving the power factors with the coefficient factors.
	 */
	private static double CalculateProbability(int i,
			double p,
			int maxI) {
		double result = 0.0;
		final double reverseP = 1 - p;
		for(int j=0;j<=5;++j) {
			int k = i*6 + j;
			int n = maxI*6;
			int nk = n - k;
			int kPowP = 0;
			int nkPowQ = 0;
			double stepResult = 1.0;
			for(int st=0;st<k;++st) {
				stepResult *= (double)( n - st )/( k - st );
				if (kPowP < k) {
					stepResult *= p;
					++kPowP;
				}
				if (nkPowQ < nk) {
					stepResult *= reverseP;
					++nkPowQ;
				}
			}
			while(kPowP < k) {
				stepResult *= p;
				++kPowP;
			}
			while(nkPowQ < nk) {
				stepResult *= reverseP;
				++nkPowQ;
			}
			result += stepResult;
		}
		return result;
	}

	private static double[] getResultArray() {
		double[] result = new double[13];
		for(int i=0;i<result.length;++i) {
			result[i] = 0.0;
		}
		return result;
	}
}
