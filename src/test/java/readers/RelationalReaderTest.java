/*
 * Reads a semicolon-separated dissimilarity matrix whose rows start with a name, then clusters the
 * row numbers with FCMd through the Relational comparator built on that reader.
 */
package readers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import clustering.FCMd;
import comparator.Relational;

public class RelationalReaderTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Job 6: a matrix read, compared by row number, and clustered with FCMd through Relational. */
	@Test
	public void readsMatrixAndClustersRowNumbers() throws Exception {
		File f = tmp.newFile("m.csv");
		// Rows a and b lie 1 apart and c and d 1.5 apart, while the two pairs lie 5 or 6 apart.
		Files.writeString(f.toPath(), "# id;a;b;c;d\na;0;1;5;6\nb;1;0;5;6\nc;5;5;0;1.5\nd;6;6;1.5;0\n");
		RelationalReader rr = new RelationalReader(";");
		List<Integer> dat = rr.read(f.getPath());
		// read returns row numbers, not the row names.
		assertEquals(Arrays.asList(0, 1, 2, 3), dat);
		Relational cp = new Relational(rr);
		assertEquals(4, cp.getSize());
		// compare(3, 2) reads row d, column c; compare(0, 3) row a, column d.
		assertEquals(1.5, cp.compare(3, 2), 0);
		assertEquals(6, cp.compare(0, 3), 0);

		FCMd<Integer> algo = new FCMd<Integer>();
		algo.cluster(dat, cp, 2, 2);
		assertEquals(4, algo.createPartition().length);
		assertEquals(2, algo.getMedoids().size());
		// The medoids are row numbers taken from dat.
		for (Integer med : algo.getMedoids())
			assertTrue(dat.contains(med));
	}
}
