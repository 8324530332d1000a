package comparator;

/**
 * Minkowski distance of a given order between two vectors of equal length; order 2 is the
 * Euclidean distance.
 */
public class MinkowskiTab implements Comparator<float[]> {

	double ordre;
	
	public MinkowskiTab(double ordre) {
		this.ordre = ordre;
	}

	@Override
	public double compare(float[] v1, float[] v2) {
		double somme = 0;
		for(int i = 0 ; i < v1.length ; i++){
			somme += Math.pow(Math.abs(v1[i]-v2[i]), ordre);
		}
		return Math.pow(somme, 1/ordre);
	}

}
