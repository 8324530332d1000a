/*
 * Checks the static scorers of Evaluation (Rand error, purity, contingency table, F-measures,
 * cluster counts) on one six-item clustering, then its instance indices and getR on
 * one-dimensional points. P, PL and T hold the same clustering as an int array, a boxed list and
 * string classes, so every overload is held to one expected value.
 */
package clustering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import comparator.MinkowskiTab;
import readers.DataNumReaderTab;
import readers.SessionReaderHitsDoxa;

public class EvaluationTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	// Clusters {3 a, 1 b} and {2 b}: 15 pairs, 10 of them agree.
	static final int[] P = {0, 0, 0, 0, 1, 1};
	static final List<Integer> PL = Evaluation.wrapperTab(P);
	static final List<String> T = Arrays.asList("a", "a", "a", "b", "b", "b");

	/** Job 7: Rand error in its forms, classes compared ignoring case. */
	@Test
	public void randErrorInEachForm() {
		// Of the 15 pairs, 4 share both cluster and class and 6 differ in both, so 5 disagree and
		// the error is 5/15.
		assertEquals(1. / 3, Evaluation.error_rand(P, T), 1e-9);
		assertEquals(1. / 3, Evaluation.error_rand(P, new String[] {"a", "A", "a", "b", "B", "b"}), 1e-9);
		assertEquals(1. / 3, Evaluation.error_rand(PL, T), 1e-9);
		// Integer labels 5 and 7 give the same error: only equality of labels counts, not their
		// values.
		assertEquals(1. / 3, Evaluation.error_rand(P, new int[] {5, 5, 5, 7, 7, 7}), 1e-9);
		assertEquals(1. / 3, Evaluation.error_rand2(PL, Arrays.asList(5, 5, 5, 7, 7, 7)), 1e-9);
		// Cluster ids need not match class ids: items 0 and 1 share both, and every other pair
		// differs in both, so no pair disagrees.
		assertEquals(0, Evaluation.error_rand(new int[] {1, 1, 0}, new int[] {0, 0, 2}), 1e-9);
	}

	@Test
	public void purityAndContingencyErrors() {
		int[][] cont = Evaluation.contingence(P, T);
		// Rows are clusters, columns classes a then b: cluster 0 holds 3 a and 1 b, cluster 1
		// holds 2 b.
		assertEquals(Arrays.deepToString(new int[][] {{3, 1}, {0, 2}}), Arrays.deepToString(cont));
		// unweighted (3/4 + 2/2) / 2 against size-weighted (3 + 2) / 6
		assertEquals(0.875, Evaluation.purete(P, T), 1e-9);
		assertEquals(0.875, Evaluation.purete(Arrays.asList(4, 4, 4, 4, 9, 9), T), 1e-9);
		assertEquals(0.875, Evaluation.purete(cont), 1e-9);
		assertEquals(5. / 6, Evaluation.purete2(PL, T), 1e-9);
		assertEquals(5. / 6, Evaluation.purete2(cont), 1e-9);
		// 1/6 is one minus the weighted purity 5/6: the single b in cluster 0 is the only
		// misplaced item.
		assertEquals(1. / 6, Evaluation.erreur_contingence(P, T), 1e-9);
		assertEquals(1. / 6, Evaluation.error_contingence(P, T), 1e-9);
		assertEquals(1. / 6, Evaluation.error_contingence(PL, T), 1e-9);
		assertEquals(0.75, Evaluation.precision_cluster(cont, 0), 1e-9);
		assertEquals(2, Evaluation.getNbClusters(P));
		assertEquals(2, Evaluation.getNbClusters(PL));
		assertEquals(2, Evaluation.getNbClusters2(T));
	}

	@Test
	public void fMeasuresPrecisionAndRecall() {
		int[][] cont = Evaluation.contingence(PL, T);
		// class a best in cluster 0 (6/7), class b in cluster 1 (4/5), each weighing 1/2
		assertEquals(29. / 35, Evaluation.Fmeasure_corr(cont), 1e-9);
		// The 29/35 averages class a's best F, 2*(3/4)*1/(3/4+1) = 6/7, and class b's,
		// 2*1*(2/3)/(1+2/3) = 4/5.
		assertEquals(29. / 35, Evaluation.Fmeasure(PL, T), 1e-9);
		// cluster 0 holds no item of class 0: the empty cell counts as 0, not NaN
		assertEquals(29. / 35, Evaluation.Fmeasure(new int[][] {{0, 2}, {3, 1}}), 1e-9);
		assertEquals(1, Evaluation.Fmeasure(Arrays.asList(0, 0, 1, 1), Arrays.asList("a", "a", "b", "b")), 1e-9);
		assertEquals(2. / 3, Evaluation.precision(cont), 1e-9);
		assertEquals(1, Evaluation.recall(cont, 0), 1e-9);
		assertEquals(1. / 3, Evaluation.recall(cont, 1), 1e-9);
		assertEquals(2. / 3, Evaluation.f1score(cont), 1e-9);
		assertEquals(0.75, Evaluation.precision2(cont), 1e-9);
		assertEquals(7. / 9, Evaluation.recall2(cont), 1e-9);
		// 42/55 is the harmonic mean of the two values above: 2*(3/4)*(7/9)/(3/4+7/9).
		assertEquals(42. / 55, Evaluation.f1score2(cont), 1e-9);
		assertEquals(1, Evaluation.precision(new int[][] {{2}, {1}}, 0, 1), 1e-9);
	}

	@Test
	public void windowsAndBinomials() {
		List<Integer> src = Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9);
		assertEquals(Arrays.asList(4, 5, 6, 7, 8, 9), Evaluation.windowListInteger(src, 2, 3));
		assertEquals(src, Evaluation.windowListInteger(src, 4, 3));
		// assertSame: a first argument of 0 must hand back the very list passed in, not a copy.
		assertSame(src, Evaluation.windowListInteger(src, 0, 3));
		assertEquals(Arrays.asList("a", "b", "b", "b"), Evaluation.windowListString(T, 2, 2));
		assertSame(T, Evaluation.windowListString(T, -1, 2));
		assertEquals(10, Evaluation.Cint(5, 2), 0);
		assertEquals(10, Evaluation.C(5, 2), 1e-9);
		assertEquals(19900, Evaluation.Cint(200, 2), 0);
		assertTrue(Double.isNaN(Evaluation.C(200, 2)));
	}

	/**
	 * Wraps each value as a one-element vector, so MinkowskiTab(2) between two points is the
	 * absolute difference of their values.
	 */
	static List<float[]> line(float... xs) {
		List<float[]> dat = new ArrayList<float[]>();
		for (float x : xs)
			dat.add(new float[] {x});
		return dat;
	}

	/** Job 8: internal indices of a partition of 0, 1, 3 | 10, 14. */
	@Test
	public void internalIndices() {
		List<float[]> dat = line(0, 1, 3, 10, 14);
		int[] part = {0, 0, 0, 1, 1};
		Evaluation<float[]> ev = new Evaluation<float[]>();
		MinkowskiTab cp = new MinkowskiTab(2);
		// Cluster 0 holds 0, 1 and 3, with pair distances 1, 3 and 2 whose mean is 2; cluster 1's
		// single pair gives 4.
		assertEquals(2, ev.distanceIntraCluster(dat, cp, part, 0), 1e-6);
		assertEquals(4, ev.distanceIntraCluster(dat, cp, part, 1), 1e-6);
		assertEquals(0, ev.distanceIntraCluster(dat, cp, new int[] {0, 0, 0, 1, 2}, 2), 0);
		// Pooling the four within-cluster pairs gives (1 + 3 + 2 + 4) / 4 = 2.5, not the mean 3 of
		// the two cluster values.
		assertEquals(2.5, ev.compacite(dat, cp, part), 1e-9);
		// The six cross pairs measure 10, 14, 9, 13, 7 and 11, summing to 64.
		assertEquals(64. / 6, ev.separabilite(dat, cp, part), 1e-9);
		assertEquals(0, ev.separabilite(dat, cp, new int[5]), 0);
	}

	@Test
	public void getRStreamsNumericFileInChunks() throws Exception {
		File f = tmp.newFile("d.txt");
		// The expected sum covers all five rows, so getR must read the merely opened reader to its
		// end.
		Files.writeString(f.toPath(), "0 a\n1 a\n3 a\n10 b\n14 b\n");
		DataNumReaderTab r = new DataNumReaderTab();
		r.open(f.getPath());
		// 1/(1 + 1/10) + 0 + 1/(1/2 + 1/7) + 0 + 1/(1/13 + 1/4); a point on a medoid adds 0
		double expected = 1 / 1.1 + 14. / 9 + 52. / 17;
		assertEquals(expected, new Evaluation<float[]>().getR(r, new MinkowskiTab(2), line(1, 10), 2, 2), 1e-6);
	}

	@Test
	public void getRStreamsSessionFileInChunks() throws Exception {
		File f = tmp.newFile("s.ses");
		String s = "";
		// Each session becomes a hit-count vector over a and b: {2, 0}, {0, 1} and {1, 1}.
		String[][] sessions = {{"/a", "/a"}, {"/b"}, {"/a", "/b"}};
		for (String[] urls : sessions) {
			s += "session-start:\nlength:" + urls.length + "\nuser-agent:u\nurls:\n";
			for (String u : urls)
				s += u + " \"-\" \"u\" 200 1\n";
			s += "session-stop\n";
		}
		Files.writeString(f.toPath(), s);
		SessionReaderHitsDoxa r = new SessionReaderHitsDoxa();
		r.open(f.getPath());
		List<float[]> medoids = new ArrayList<float[]>();
		medoids.add(new float[] {2, 0});
		medoids.add(new float[] {0, 1});
		// only {1, 1} lies off the medoids: 1/(1/sqrt(2) + 1) = 2 - sqrt(2)
		assertEquals(2 - Math.sqrt(2), new Evaluation<float[]>().getR(r, new MinkowskiTab(2), medoids, 2, 2), 1e-6);
	}

	/** Slip 1: the Rand statistic of a contingency table equals randIndex on the same items. */
	@Test
	public void randStatEqualsRandIndex() {
		assertEquals(1, Evaluation.randStat(new int[][] {{2, 0}, {0, 2}}), 1e-9);
		List<Integer> partition = Arrays.asList(0, 0, 0, 0, 1, 1);
		List<String> truth = Arrays.asList("a", "a", "a", "b", "b", "b");
		double expected = Evaluation.randIndex(partition, truth);
		// 2/3 is the 10 agreeing pairs out of 15 worked out for P and T above.
		assertEquals(2. / 3, expected, 1e-9);
		assertEquals(expected, Evaluation.randStat(Evaluation.contingence(partition, truth)), 1e-9);
	}
}
