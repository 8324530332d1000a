package clustering;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class EvaluationTest {

	/** Slip 1: the Rand statistic of a contingency table equals randIndex on the same items. */
	@Test
	public void randStatEqualsRandIndex() {
		assertEquals(1, Evaluation.randStat(new int[][] {{2, 0}, {0, 2}}), 1e-9);
		List<Integer> partition = Arrays.asList(0, 0, 0, 0, 1, 1);
		List<String> truth = Arrays.asList("a", "a", "a", "b", "b", "b");
		double expected = Evaluation.randIndex(partition, truth);
		assertEquals(2. / 3, expected, 1e-9);
		assertEquals(expected, Evaluation.randStat(Evaluation.contingence(partition, truth)), 1e-9);
	}
}
