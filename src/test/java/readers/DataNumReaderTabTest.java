/*
 * Drives DataNumReaderTab through read, which takes the whole file, and through open, next, start
 * and close, where each batch replaces the one before.
 */
package readers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DataNumReaderTabTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Job 4: comment skipped, spaces and tabs, whole file then chunks. */
	@Test
	public void readsRowsAndLabelsWholeOrInChunks() throws Exception {
		File f = tmp.newFile("d.txt");
		Files.writeString(f.toPath(), "# x y class\n1 2 a\n3\t4\tb\n5 6 a\n");
		DataNumReaderTab r = new DataNumReaderTab();
		// The # line is skipped, so three rows remain; the tab-separated row parses like the
		// others.
		assertEquals(3, r.read(f.getPath()).size());
		assertArrayEquals(new float[] {3, 4}, r.getDataSet().get(1), 0f);
		assertEquals(Arrays.asList("a", "b", "a"), r.getLabels());

		r.open(f.getPath());
		r.next(2);
		assertEquals(2, r.size());
		// Only one row is left, so this batch holds just the third row.
		r.next(2);
		assertEquals(Arrays.asList("a"), r.getLabels());
		assertArrayEquals(new float[] {5, 6}, r.getDataSet().get(0), 0f);
		r.next(2);
		// At end of file next leaves empty lists, so count reads 0.
		assertEquals(0, r.count());
		// start reopens the file, so the next batch begins again at the first row.
		r.start();
		r.next(1);
		assertEquals(Arrays.asList("a"), r.getLabels());
		assertArrayEquals(new float[] {1, 2}, r.getDataSet().get(0), 0f);
		r.close();
	}
}
