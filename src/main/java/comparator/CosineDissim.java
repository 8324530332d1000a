/*
 * Returns one minus the cosine of two float vectors, from 0 for parallel vectors to 2 for opposite
 * ones.
 */
package comparator;

public class CosineDissim implements Comparator<float[]> {

	@Override
	public double compare(float[] v1, float[] v2) {
		double somme = 0;
		double somme1 = 0;
		double somme2 = 0;
		// The loop runs over v1's length, so v2 must be at least as long.
		for(int i = 0 ; i < v1.length ; i++){
			 somme += (v1[i]*v2[i]);
			 somme1 += v1[i]*v1[i];
			 somme2 += v2[i]*v2[i];
		}
		
		return 1 - (somme / (Math.sqrt(somme1*somme2)));
	}

}
