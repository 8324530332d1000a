/*
 * Reads the distance between two item indices from a RelationalReader, and reports its item count
 * as the size.
 */
package comparator;

import readers.RelationalReader;

public class Relational implements Comparator<Integer> {
	RelationalReader rr;
	
	public Relational(RelationalReader reader) {
		this.rr = reader;
	}

	public double compare(Integer dat1, Integer dat2) {
		return rr.getDistance(dat1, dat2);
	}
	
	public int getSize(){
		return rr.count();
	}
}
