/*
 * Checks URL similarities looked up by index into one shared list and split into segments by a
 * separator, null in most calls and a pipe in one.
 */
package comparator;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class UrlSimilaritiesTest {

	static final List<String> URLS = Arrays.asList("a/b/c", "a/b/d", "A/B/C", "x/y", "a/b", "a/c/d");

	/** Job 10: shared leading segments, earlier ones weighing more, case ignored. */
	@Test
	public void similarityUrlsWeighsLeadingSegments() throws Exception {
		// The values fit weights 3, 2, 1 on the segments of a three-segment path: a/b/c and a/b/d
		// share the first two, (3 + 2)/6.
		SimilarityUrls su = new SimilarityUrls(URLS, null);
		assertEquals(1, su.compare(0, 0), 0);
		assertEquals(5. / 6, su.compare(0, 1), 1e-9);
		assertEquals(5. / 6, su.compare(1, 0), 1e-9);
		assertEquals(1, su.compare(0, 2), 1e-9);
		assertEquals(0, su.compare(0, 3), 0);
		// With two segments the weights fit 2 and 1, so sharing only a gives 2/3.
		assertEquals(2. / 3, new SimilarityUrls(Arrays.asList("a|b", "a|c"), "\\|").compare(0, 1), 1e-9);
	}

	@Test
	public void nasraouiCountsLeadingSegmentsCappedAtOne() throws Exception {
		SimilarityUrlsNasraoui99 su = new SimilarityUrlsNasraoui99(URLS, null);
		// a/b and a/c/d share only the leading a.
		assertEquals(0.5, su.compare(4, 5), 1e-9);
		assertEquals(1, su.compare(0, 2), 0);
		assertEquals(1, su.compare(4, 4), 0);
		assertEquals(0, su.compare(0, 3), 0);
	}

	@Test
	public void nullUrlListRefused() {
		int refused = 0;
		try {
			new SimilarityUrls(null, "/");
		} catch (Exception e) {
			refused++;
		}
		try {
			new SimilarityUrlsNasraoui99(null, "/");
		} catch (Exception e) {
			refused++;
		}
		// Both constructors must throw on a null list.
		assertEquals(2, refused);
	}
}
