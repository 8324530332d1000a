/*
 * Checks that FilterSessionFile, after read, filter and export, writes sessions back in the same
 * block format without the filtered URL. session builds one block: a header whose length line
 * counts the URLs, a urls: line, one hit line per URL carrying agent, status and size, then
 * session-stop; filter runs the whole read, filter and export sequence and returns the written
 * text.
 */
package readers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FilterSessionFileTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static String session(String ua, String... urls) {
		String s = "session-start:\nlength:" + urls.length + "\nip:1.2.3.4\nid:-\nuser-agent:" + ua
				+ "\nstart-date:06/12/2012:10:19:58 +0100\nurls:\n";
		for (String u : urls)
			s += u + " \"-\" \"" + ua + "\" 200 512\n";
		return s + "session-stop\n";
	}

	static String filter(File src, File out) throws Exception {
		FilterSessionFile fs = new FilterSessionFile();
		fs.read(src.getPath(), -1);
		fs.filter(Arrays.asList("template.php"));
		fs.export(out.getPath());
		return Files.readString(out.toPath());
	}

	/** Job 2: the URL removed everywhere, the emptied session dropped, the format kept. */
	@Test
	public void removesUrlAndDropsEmptiedSessions() throws Exception {
		File src = tmp.newFile("doxa.ses");
		Files.writeString(src.toPath(), session("ua1", "/a.php?x=1", "/template.php")
				+ session("ua2", "/template.php") + session("ua3", "http://www.doxa.fr/b/c.php"));
		String out = filter(src, tmp.newFile("out.ses"));
		assertFalse(out.contains("template.php"));
		// Splitting on the marker gives one piece more than its count; two sessions remain because
		// ua2's only URL was removed.
		assertEquals(2, out.split("session-start:").length - 1);
		// ua1's length drops from 2 to 1 and its other header lines are kept.
		assertTrue(out.contains("length:1\nip:1.2.3.4\nid:-\nuser-agent:ua1\n"));
		// The kept URL loses its leading slash and its query string.
		assertTrue(out.contains("urls:\na.php \"-\" \"ua1\" 200 512\nsession-stop\n"));
		// Scheme and host are stripped as well, leaving the path without its leading slash.
		assertTrue(out.endsWith("urls:\nb/c.php \"-\" \"ua3\" 200 512\nsession-stop\n"));
	}

	/** Slip 5: header values holding a colon are written back whole. */
	@Test
	public void keepsHeaderValuesWithColons() throws Exception {
		File src = tmp.newFile("ua.ses");
		String ses = session("Mozilla/5.0 (X11; rv:109.0) Gecko/20100101", "/a");
		Files.writeString(src.toPath(), ses);
		// Apart from the URL's leading slash, the output must equal the input text, including the
		// header lines whose values contain colons.
		assertEquals(ses.replace("/a ", "a "), filter(src, tmp.newFile("out.ses")));
	}
}
