/*
 * Scores two groups of dataset indices by the smallest element comparison over every cross pair.
 */
package comparator;

import java.util.List;

public class Agregate_Min<D> implements Comparator<List<Integer>> {
	List<D> dataset;
	Comparator<D> cp;
	
	public Agregate_Min(List<D> dataset, Comparator<D> comp) {
		this.dataset = dataset;
		this.cp = comp;
	}

	@Override
	public double compare(List<Integer> dat1, List<Integer> dat2) {
		// If either list is empty, Double.MAX_VALUE is returned unchanged.
		double dmin=Double.MAX_VALUE;
		for(Integer i: dat1)
			for(Integer j:dat2){
				double d=cp.compare(dataset.get(i), dataset.get(j));
				if(d<dmin) dmin=d;
			}
		return dmin;
	}
}
