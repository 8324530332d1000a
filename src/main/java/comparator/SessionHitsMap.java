/*
 * Squared Euclidean distance between two sparse vectors keyed by integer, where a missing key
 * counts as 0.
 */
package comparator;

import java.util.Map;

public class SessionHitsMap  implements Comparator<Map<Integer,Double>> {

	public double compare(Map<Integer,Double> dat1, Map<Integer,Double> dat2) {
		double somme=0;
		for(Integer url1 : dat1.keySet()){
			if(dat2.containsKey(url1)) somme+=Math.pow(dat1.get(url1)-dat2.get(url1),2.0);
			else somme+=Math.pow(dat1.get(url1),2.0);
		}
		for(Integer url2 : dat2.keySet()){
			// Keys shared by both maps were already counted in the first loop.
			if(!dat1.containsKey(url2)) somme+=Math.pow(dat2.get(url2),2.0);
		}
		return somme;
	}

}
