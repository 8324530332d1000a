/*
 * Scores two groups of dataset indices by their largest cross-pair comparison, scaled by
 * n1*n2/(n1+n2), where n1 and n2 are the summed weights of each group.
 */
package comparator;

import java.util.List;

public class Agregate_MaxWard<D> implements Comparator<List<Integer>> {
	List<D> dataset;
	List<Double> weights;
	Comparator<D> cp;
	
	public Agregate_MaxWard(List<D> dataset, List<Double> weights, Comparator<D> comp) {
		this.dataset = dataset;
		this.weights = weights;
		this.cp = comp;
	}

	public double compare(List<Integer> dat1, List<Integer> dat2) {
		double dmax=0;
		int iter=1;
		double n1=0;
		double n2=0;
		for(Integer i: dat1){
			n1+=weights.get(i);
			for(Integer j:dat2){
				// the weights of dat2 are summed during the first pass only
				if(iter==1) n2+=weights.get(j);
				double d=cp.compare(dataset.get(i), dataset.get(j));
				if(d>dmax) dmax=d;
			}
			if(iter==1) iter=2;
		}
		// Example: weights 1 and 3 and a largest distance of 2 give 2*1*3/4 = 1.5.
		dmax=dmax*n1*n2/(n1+n2);
		return dmax;
	}
}
