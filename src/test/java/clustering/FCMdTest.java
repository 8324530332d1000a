/*
 * Runs FCMd on labelled numeric rows, on integer sets compared with JaccardSet, on random Gaussian
 * groups and on small lines of values, then checks the partition, medoids and iteration count it
 * exposes. Each test calls cluster before createPartition, getMedoids or getNbIter; the third
 * argument of cluster is the number of clusters, as the partition ids and medoid counts show.
 * Several tests repeat cluster many times on one FCMd object and require the check to hold on
 * every run.
 */
package clustering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import comparator.JaccardSet;
import comparator.MinkowskiTab;
import readers.DataNumReaderTab;
import readers.IReader;

public class FCMdTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Job 1: labelled file read, clustered and scored as FCMd.main does. */
	@Test
	public void experimentGivesRandErrorOfEachFile() throws Exception {
		File f = tmp.newFile("alea.txt");
		Files.writeString(f.toPath(), "0 0 a\n0.5 0 a\n0 0.5 a\n9 9 b\n9.5 9 b\n9 9.5 b\n");
		IReader<float[]> stream = new DataNumReaderTab();
		// read fills the labels that getLabels hands to error_rand below.
		List<float[]> ds = stream.read(f.getPath());
		FCMd<float[]> algo = new FCMd<float[]>();
		algo.cluster(ds, new MinkowskiTab(2), 2, 4);
		int[] resultat = algo.createPartition();
		assertEquals(6, resultat.length);
		double err = Evaluation.error_rand(resultat, stream.getLabels());
		// Only the range of the error is checked, not a value.
		assertTrue(err >= 0 && err <= 1);
	}

	/** Job 3: any data with any dissimilarity, here URL sets with JaccardSet. */
	@Test
	public void clusterGivesPartitionMedoidsAndIterations() {
		List<List<Integer>> dat = new ArrayList<List<Integer>>();
		dat.add(Arrays.asList(1, 2));
		dat.add(Arrays.asList(1, 2, 3));
		dat.add(Arrays.asList(1, 3));
		dat.add(Arrays.asList(7, 8));
		dat.add(Arrays.asList(7, 8, 9));
		dat.add(Arrays.asList(8, 9));
		FCMd<List<Integer>> algo = new FCMd<List<Integer>>();
		algo.cluster(dat, new JaccardSet(), 2, 4);
		int[] partition = algo.createPartition();
		assertEquals(6, partition.length);
		for (int k : partition)
			assertTrue(k == 0 || k == 1);
		assertEquals(2, algo.getMedoids().size());
		// contains compares lists by value, so each medoid must equal one of the input sets.
		for (List<Integer> med : algo.getMedoids())
			assertTrue(dat.contains(med));
		assertTrue(algo.getNbIter() >= 1 && algo.getNbIter() <= FCMd.nbitermax);
	}

	/** Slip 6: after a restore, a medoid still lies in its own cluster. */
	@Test
	public void restoredMedoidsLieInTheirOwnCluster() {
		// A fixed seed makes the 90 points the same on every test run.
		Random r = new Random(3);
		float[][] centres = {{0, 0}, {1, 0}, {0.5f, 0.9f}};
		List<float[]> dat = new ArrayList<float[]>();
		for (float[] c : centres)
			for (int i = 0; i < 30; i++)
				dat.add(new float[] {c[0] + 0.1f * (float) r.nextGaussian(), c[1] + 0.1f * (float) r.nextGaussian()});
		FCMd<float[]> algo = new FCMd<float[]>();
		for (int run = 0; run < 20; run++) {
			algo.cluster(dat, new MinkowskiTab(2), 3, 6);
			List<float[]> meds = algo.getMedoids();
			for (int k = 0; k < 3; k++)
				assertEquals(k, algo.createPartition()[dat.indexOf(meds.get(k))]);
		}
	}

	/** Find 1: a candidate equal to the first of several medoids is not taken again. */
	@Test
	public void medoidsStayDistinct() {
		List<float[]> dat = new ArrayList<float[]>();
		// Two separate arrays hold 0, so three distinct values rule out taking both zeros as
		// medoids.
		for (float x : new float[] {0, 0, 1, 2, 10})
			dat.add(new float[] {x});
		FCMd<float[]> algo = new FCMd<float[]>();
		for (int run = 0; run < 80; run++) {
			algo.cluster(dat, new MinkowskiTab(2), 3, 4);
			float a = algo.getMedoids().get(0)[0], b = algo.getMedoids().get(1)[0], c = algo.getMedoids().get(2)[0];
			assertTrue(a != b && a != c && b != c);
		}
	}

	/** Find 4: a candidate's score weights each distance by that point's membership. */
	@Test
	public void medoidIsTheCentreOfItsGroup() {
		List<float[]> dat = new ArrayList<float[]>();
		for (float x : new float[] {0, 1, 2, 100, 101, 102})
			dat.add(new float[] {x});
		FCMd<float[]> algo = new FCMd<float[]>();
		int split = 0;
		for (int run = 0; run < 30; run++) {
			algo.cluster(dat, new MinkowskiTab(2), 2, 3);
			float a = algo.getMedoids().get(0)[0], b = algo.getMedoids().get(1)[0];
			// Medoids that start in one group may stay there; once split, they are the centres.
			if (Math.min(a, b) < 50 && Math.max(a, b) > 50) {
				split++;
				assertEquals(102, a + b, 0);
				// With one medoid per group and a sum of 102, the pairs 0+102 and 2+100 also fit;
				// requiring 1 or 101 leaves only the centres.
				assertTrue(a == 1 || a == 101);
			}
		}
		// At least one of the 30 runs must separate the groups, or the checks above never ran.
		assertTrue(split > 0);
	}
}
