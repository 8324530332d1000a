/*
 * Compares three linkages between two clusters of one-dimensional points, given as lists of row
 * indices into dat, and their Ward forms under unit weights.
 */
package comparator;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class AgregateTest {

	/** Job 12: linkages between {0, 1} and {3, 10, 14}, Ward factor 2*3/(2+3) = 1.2. */
	@Test
	public void linkagesAndWardForms() {
		List<float[]> dat = new ArrayList<float[]>();
		for (float x : new float[] {0, 1, 3, 10, 14})
			dat.add(new float[] {x});
		List<Double> w = Arrays.asList(1., 1., 1., 1., 1.);
		MinkowskiTab cp = new MinkowskiTab(2);
		List<Integer> c1 = Arrays.asList(0, 1);
		List<Integer> c2 = Arrays.asList(2, 3, 4);
		// pairs 3, 10, 14, 2, 9, 13
		assertEquals(8.5, new Agregate_Avg<float[]>(dat, cp).compare(c1, c2), 1e-9);
		assertEquals(2, new Agregate_Min<float[]>(dat, cp).compare(c1, c2), 1e-9);
		assertEquals(14, new Agregate_Max<float[]>(dat, cp).compare(c1, c2), 1e-9);
		// With unit weights each Ward value is the plain linkage times 1.2: 8.5*1.2, 2*1.2 and
		// 14*1.2.
		assertEquals(10.2, new Agregate_AvgWard<float[]>(dat, w, cp).compare(c1, c2), 1e-9);
		assertEquals(2.4, new Agregate_MinWard<float[]>(dat, w, cp).compare(c1, c2), 1e-9);
		assertEquals(16.8, new Agregate_MaxWard<float[]>(dat, w, cp).compare(c1, c2), 1e-9);
	}
}
