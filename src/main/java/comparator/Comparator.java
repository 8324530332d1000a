/*
 * Defines the two-argument double score that every comparator here implements.
 */
package comparator;

public interface Comparator<D> {
	
	public double compare(D dat1, D dat2);
}
