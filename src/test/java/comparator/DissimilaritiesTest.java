/*
 * Checks single results of four dissimilarities: MinkowskiTab on float vectors, CosineDissim,
 * SessionHitsMap on sparse maps and JaccardSet on integer lists.
 */
package comparator;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class DissimilaritiesTest {

	/** Job 9: Minkowski of orders 1 and 2, as FCMd.main builds it. */
	@Test
	public void minkowskiOfGivenOrder() {
		float[] a = {0, 0};
		float[] b = {3, -4};
		// MinkowskiTab raises each absolute difference to the order, sums and takes that root:
		// sqrt(9 + 16) = 5, and for order 1, 3 + 4 = 7.
		assertEquals(5, new MinkowskiTab(2).compare(a, b), 1e-9);
		assertEquals(7, new MinkowskiTab(1).compare(a, b), 1e-9);
		assertEquals(0, new MinkowskiTab(2).compare(b, b), 1e-9);
	}

	@Test
	public void cosineRunsFromZeroToTwo() {
		CosineDissim cp = new CosineDissim();
		// The three results equal one minus the cosine: parallel vectors give 0, orthogonal 1,
		// opposite 2.
		assertEquals(0, cp.compare(new float[] {1, 2}, new float[] {2, 4}), 1e-6);
		assertEquals(1, cp.compare(new float[] {1, 0}, new float[] {0, 3}), 1e-6);
		assertEquals(2, cp.compare(new float[] {1, 1}, new float[] {-1, -1}), 1e-6);
	}

	@Test
	public void sparseSquaredEuclideanCountsMissingKeysAsZero() {
		Map<Integer, Double> m1 = new HashMap<Integer, Double>();
		Map<Integer, Double> m2 = new HashMap<Integer, Double>();
		m1.put(1, 2.0);
		m2.put(1, 0.5);
		m2.put(2, 1.0);
		// Key 1 gives (2 - 0.5)^2 = 2.25, and key 2, missing from m1, gives (0 - 1)^2 = 1.
		assertEquals(3.25, new SessionHitsMap().compare(m1, m2), 1e-9);
		assertEquals(3.25, new SessionHitsMap().compare(m2, m1), 1e-9);
	}

	@Test
	public void setDifferenceCountsEachSide() {
		JaccardSet cp = new JaccardSet();
		// Only 1 and 3 lie on one side alone; the repeated 2 adds nothing, and order plays no part
		// in the next line.
		assertEquals(2, cp.compare(Arrays.asList(1, 2, 2), Arrays.asList(2, 3)), 0);
		assertEquals(0, cp.compare(Arrays.asList(1, 2), Arrays.asList(2, 1)), 0);
	}
}
