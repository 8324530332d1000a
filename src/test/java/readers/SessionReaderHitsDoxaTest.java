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
		assertEquals(Arrays.asList("a", "b", "c"), r.getLabels());
		assertArrayEquals(new float[] {2, 1, 0}, data.get(0), 0f);
		assertArrayEquals(new float[] {0, 0, 1}, data.get(1), 0f);
		assertEquals(Arrays.asList(3, 1), r.getSessionSizes());
	}
}
