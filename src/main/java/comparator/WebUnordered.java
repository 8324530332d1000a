/*
 * Dissimilarity of two URL index lists, ignoring order: one minus their summed cross-pair URL
 * comparison, normalised by each list's comparison with itself.
 */
package comparator;

import java.util.List;

public class WebUnordered implements Comparator<List<Integer>>{
	
	Comparator<Integer> compurls;
	
	public WebUnordered(Comparator<Integer> su){
		this.compurls=su;
	}


	@Override
	public double compare(List<Integer> dat1, List<Integer> dat2) {
		// Example: two identical single-URL lists whose self-comparison is 1 give 1 - 1/sqrt(1*1)
		// = 0.
		return 1-(norme(dat1,dat2) / Math.sqrt(norme(dat1,dat1)*norme(dat2,dat2)));
	}

	private double norme(List<Integer> session1, List<Integer> session2){
		double norme=0;
		for(Integer s1: session1){
			for(Integer s2: session2){
				norme += compurls.compare(s1, s2);
			}
		}
		return norme;
	}

}
