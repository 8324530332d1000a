/*
 * Scores two groups of dataset indices by the largest element comparison over every cross pair.
 */
package comparator;

import java.util.List;

public class Agregate_Max<D> implements Comparator<List<Integer>> {
	List<D> dataset;
	Comparator<D> cp;
	
	public Agregate_Max(List<D> dataset, Comparator<D> comp) {
		this.dataset = dataset;
		this.cp = comp;
	}

	public double compare(List<Integer> dat1, List<Integer> dat2) {
		// Because the maximum starts at 0, negative comparisons never raise the result above 0.
		double dmax=0;
		for(Integer i: dat1)
			for(Integer j:dat2){
				double d=cp.compare(dataset.get(i), dataset.get(j));
				if(d>dmax) dmax=d;
			}
		// Either list being empty returns 0 unchanged.
		return dmax;
	}
}
