/*
 * Checks SessionReaderHitsDoxa on session files built with FilterSessionFileTest.session: the URL
 * dictionary that getLabels returns, hit-count vectors with one entry per dictionary URL,
 * user-agent ids and session sizes. read gives every vector at once, while open builds the
 * dictionary and next(n) hands out vectors in batches. setGeneralisationLevel, called before read,
 * merges URLs sharing their leading segments.
 */
package readers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SessionReaderHitsDoxaTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	File sessions(String text) throws Exception {
		File f = tmp.newFile();
		Files.writeString(f.toPath(), text);
		return f;
	}

	/** Slip 4: read on a new reader sizes every vector over the whole dictionary. */
	@Test
	public void readOnNewReaderGivesVectorsOverWholeDictionary() throws Exception {
		File f = sessions(FilterSessionFileTest.session("u1", "/a", "/b", "/a")
				+ FilterSessionFileTest.session("u2", "/c"));
		SessionReaderHitsDoxa r = new SessionReaderHitsDoxa();
		List<float[]> data = r.read(f.getPath());
		// The dictionary keeps URLs in first-seen order without their leading slash.
		assertEquals(Arrays.asList("a", "b", "c"), r.getLabels());
		// u1 hits a twice and b once; u2's vector still has three entries though it holds one URL.
		assertArrayEquals(new float[] {2, 1, 0}, data.get(0), 0f);
		assertArrayEquals(new float[] {0, 0, 1}, data.get(1), 0f);
		// Sizes count each session's URLs, repeats included.
		assertEquals(Arrays.asList(3, 1), r.getSessionSizes());
	}

	/** Job 5: open then next(n) in batches, the dictionary, ids and session sizes. */
	@Test
	public void streamsSessionsInBatches() throws Exception {
		// u2 keeps its length header of 2, but its second hit line is replaced by text that is not
		// a hit line.
		String bad = FilterSessionFileTest.session("u2", "/d", "/bad").replace("/bad \"-\" \"u2\" 200 512", "no match");
		File f = sessions(FilterSessionFileTest.session("u1", "http://www.doxa.fr/a/b?x=1", "/a/b", "/a/c") + bad
				+ FilterSessionFileTest.session("u3", "/a/c") + FilterSessionFileTest.session("u4", "/d"));
		SessionReaderHitsDoxa r = new SessionReaderHitsDoxa();
		r.open(f.getPath());
		// The dictionary is complete right after open, before any next; the full URL with its
		// query maps onto a/b.
		assertEquals(Arrays.asList("a/b", "a/c", "d"), r.getLabels());
		r.next(2);
		assertEquals(2, r.size());
		// u1's first two URLs both map to a/b.
		assertArrayEquals(new float[] {2, 1, 0}, r.getDataSet().get(0), 0f);
		// u2's replaced line adds no hit.
		assertArrayEquals(new float[] {0, 0, 1}, r.getDataSet().get(1), 0f);
		r.next(2);
		assertArrayEquals(new float[] {0, 1, 0}, r.getDataSet().get(0), 0f);
		assertArrayEquals(new float[] {0, 0, 1}, r.getDataSet().get(1), 0f);
		r.next(2);
		// All four sessions were handed out above, so this batch is empty.
		assertEquals(0, r.count());
		// Ids are the user-agent values, and ids and sizes cover all four sessions after the
		// batches.
		assertEquals(Arrays.asList("u1", "u2", "u3", "u4"), r.getId());
		// u2's size is 2, as its header says, though its vector counts one hit.
		assertEquals(Arrays.asList(3, 2, 1, 1), r.getSessionSizes());
	}

	/** Find 7: close right after open, before any next, does not throw. */
	@Test
	public void closeRightAfterOpen() throws Exception {
		SessionReaderHitsDoxa r = new SessionReaderHitsDoxa();
		r.open(sessions(FilterSessionFileTest.session("u1", "/a")).getPath());
		// The test passes if close does not throw.
		r.close();
	}

	@Test
	public void generalisationLevelMergesUrls() throws Exception {
		File f = sessions(FilterSessionFileTest.session("u1", "/a/b/x", "/a/c", "/d") + FilterSessionFileTest.session("u2", "/a/b/y"));
		SessionReaderHitsDoxa r = new SessionReaderHitsDoxa();
		r.setGeneralisationLevel(2);
		List<float[]> data = r.read(f.getPath());
		// With level 2, a/b/x and a/b/y merge into a/b/, trailing slash kept, while a/c and d stay
		// as they are.
		assertEquals(Arrays.asList("a/b/", "a/c", "d"), r.getLabels());
		// u2's only URL, a/b/y, counts as a hit on a/b/.
		assertArrayEquals(new float[] {1, 0, 0}, data.get(1), 0f);
	}
}
