/*
 * Scores two groups of dataset indices by their mean cross-pair comparison, scaled by
 * n1*n2/(n1+n2), where n1 and n2 are the summed weights of each group.
 */
package comparator;

import java.util.List;

public class Agregate_AvgWard<D> implements Comparator<List<Integer>> {
	List<D> dataset;
	List<Double> weights;
	Comparator<D> cp;
	
	public Agregate_AvgWard(List<D> dataset, List<Double> weights,  Comparator<D> comp) {
		this.dataset = dataset;
		this.weights = weights;
		this.cp = comp;
	}

	public double compare(List<Integer> dat1, List<Integer> dat2) {
		double somme=0;
		double cpt=0;
		int iter=1;
		double n1=0;
		double n2=0;
		for(Integer i: dat1){
			n1+=weights.get(i);
			for(Integer j:dat2){
				// the weights of dat2 are summed during the first pass only
				if(iter==1) n2+=weights.get(j);
				somme+=cp.compare(dataset.get(i), dataset.get(j));
				cpt++;
			}
			if(iter==1) iter=2;
		}
		// Example: weights 1 and 2, one pair at distance 3, give 3*1*2/(3*1) = 2.
		somme=somme*n1*n2/((n1+n2)*cpt);
		return somme;
	}
}
