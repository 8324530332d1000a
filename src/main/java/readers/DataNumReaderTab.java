package readers;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a labelled numeric data file, one object a line: its attributes then its class label,
 * separated by blanks (spaces or tabs). Lines starting with # are skipped.
 * Example line:

1.5 2.25 a

 */
public class DataNumReaderTab implements IReader<float[]> {
	
	int count;
	
	List<float[]> data;
	List<String> labels;
	String src;
	
	BufferedReader br;
	
	String line;
	
	public DataNumReaderTab(){
		
	}
	
	/**
	 * Returns the whole data set; getLabels then gives the class of each row.
	 */
	@Override
	public List<float[]> read(String filename) {
		open(filename);
		try {
			next(Integer.MAX_VALUE);
		} finally {
			close();
		}
		return data;
	}
	
	/**
	 * Remembers the file and opens the stream at its beginning.
	 */
	@Override
	public void open(String filename) {
		src = filename;
		start();
	}
	
	/**
	 * Reads up to n rows, continuing from the current stream position, and replaces data and
	 * labels with just that batch. Both are empty at the end of the file.
	 */
	@Override
	public void next(int n) {
		data = new ArrayList<float[]>();
		labels = new ArrayList<String>();
		count = 0;
		try {
			while(count < n && (line = br.readLine()) != null) {
				
				// bypass comment and blank lines
				line = line.trim();
				if(line.startsWith("#") || line.isEmpty()) {
					continue;
				}
				
				String[] tmp = line.split("\\s+");
				float[] obj = new float[tmp.length-1];
				for(int i = 0; i < obj.length; i++) {
					obj[i] = Float.parseFloat(tmp[i]);
				}
				data.add(obj);
				// the last field is the class label
				labels.add(tmp[tmp.length-1]);
				count++;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void close() {
		try {
			if (br != null) {
				br.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Class label of each row of the latest read or next call.
	 */
	@Override
	public List<String> getLabels() {
		return this.labels;
	}
	
	@Override
	public List<float[]> getDataSet() {
		return this.data;
	}
	
	@Override
	public int count() {
		return this.data.size();
	}
	
	/**
	 * Reopens the file last passed to open or read.
	 */
	@Override
	public void start() {
		close();
		try {
			br = new BufferedReader(new InputStreamReader(new FileInputStream(src)));
		} catch (IOException e) {
			e.printStackTrace();
		}
		count = 0;
	}
	
	@Override
	public void reset() {
		start();
	}
	
	/**
	 * Number of rows read by the latest read or next call, reset by start.
	 */
	@Override
	public int size() {
		return this.count;
	}
	
}
