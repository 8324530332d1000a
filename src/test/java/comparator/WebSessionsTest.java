/*
 * Checks session dissimilarities built over the URLs a/b, a/c and d, with sessions given as byte
 * vectors over these URLs or as lists of URL indices.
 */
package comparator;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class WebSessionsTest {

	static final List<String> URLS = Arrays.asList("a/b", "a/c", "d");

	/** Slip 2: identical sessions are at distance 0, the URL-weighted term included. */
	@Test
	public void nasraouiGivesZeroForIdenticalSessions() throws Exception {
		WebNasraoui99 cp = new WebNasraoui99(new SimilarityUrlsNasraoui99(URLS, null));
		// A session holding only the first URL.
		byte[] s = {1, 0, 0};
		assertEquals(1, cp.S12(s, s), 1e-9);
		assertEquals(0, cp.compare(s, s), 1e-9);
	}

	/** Slip 3: the given insert, delete and fixed substitute costs are charged. */
	@Test
	public void levenshteinChargesGivenCosts() throws Exception {
		// Here the substitute cost comes from the URL similarity.
		WebLevenshtein sim = new WebLevenshtein(new SimilarityUrls(URLS, null), 2, 2);
		assertEquals(1, sim.compare(Arrays.asList(0, 1), Arrays.asList(0)), 1e-9);
		WebLevenshtein fixed = new WebLevenshtein(0.5, 1, 3);
		// The three expected values fit each single edit cost divided by the longer length 2: a
		// substitution 0.5/2, a deletion 3/2 and an insertion 1/2.
		assertEquals(0.25, fixed.compare(Arrays.asList(0, 1), Arrays.asList(0, 2)), 1e-9);
		assertEquals(1.5, fixed.compare(Arrays.asList(0, 1), Arrays.asList(0)), 1e-9);
		assertEquals(0.5, fixed.compare(Arrays.asList(1), Arrays.asList(0, 1)), 1e-9);
	}

	/** Job 11: unordered URL-set cosine over pairwise URL similarities. */
	@Test
	public void unorderedIgnoresOrder() throws Exception {
		WebUnordered cp = new WebUnordered(new SimilarityUrls(URLS, null));
		assertEquals(0, cp.compare(Arrays.asList(0, 1), Arrays.asList(1, 0)), 1e-9);
		// a/b and a/c have URL similarity 2/3, and 1 - 2/3 = 1/3.
		assertEquals(1. / 3, cp.compare(Arrays.asList(0), Arrays.asList(1)), 1e-9);
		// a/b and d share no segment, giving the largest value, 1.
		assertEquals(1, cp.compare(Arrays.asList(0), Arrays.asList(2)), 1e-9);
	}
}
