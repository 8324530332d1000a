/*
 * Scores two groups of dataset indices by the mean of the element comparator over every cross pair
 * of members.
 */
package comparator;

import java.util.List;

public class Agregate_Avg<D> implements Comparator<List<Integer>> {
	List<D> dataset;
	Comparator<D> cp;
	
	public Agregate_Avg(List<D> dataset, Comparator<D> comp) {
		this.dataset = dataset;
		this.cp = comp;
	}

	public double compare(List<Integer> dat1, List<Integer> dat2) {
		double somme=0;
		double cpt=0;
		for(Integer i: dat1)
			for(Integer j:dat2){
				somme+=cp.compare(dataset.get(i), dataset.get(j));
				cpt++;
			}
		// When either list is empty, cpt stays 0 and the result is NaN.
		return somme/cpt;
	}
}
