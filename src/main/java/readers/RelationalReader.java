package readers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Allows to read relational matrices
 * First column must correspond to the object ID
 * Note: implements IReader<Integer> with the data equal to the row number
 */
public class RelationalReader implements IReader<Integer> {

	double[][] distances;
	String[] ids;
	
	int size;
	
	String filename;
	
	String separateur = ";";
	
	List<Integer> dat = null;
	
	BufferedReader br = null;
	
	int count;
	
	
	/**
	 * Creates a new RelationalReader with separator caractere
	 * @param separateur
	 */
	public RelationalReader(String separateur) {
		this.separateur  =  separateur;
	}
	
	
	/**
	 * Reads file and returns a table of integer (row number)
	 */
	@Override
	public List<Integer> read(String filename) {
		dat = new ArrayList<Integer>();
		try{
			
			this.filename = filename;
			
			String line = null;
			String[] tmp = null;
			count = 0;
			boolean init = true;
			
			br = new BufferedReader(new FileReader(new File(filename)));
			
			while ((line = br.readLine()) != null) {
				
				// bypass comment lines
				if (line.startsWith("#")) {
					continue;
				}
					
				// split takes a regular expression, so separators such as "|" or "." must be given
				// escaped.
				tmp = line.split(separateur);

				// The first row that is not a comment fixes size. The file may hold at most size
				// data rows, each with at least size+1 fields.
				if(init){
					// size is -1 to exclude the id column
					size = tmp.length-1;
					ids = new String[size];
					distances = new double[size][size];
					init = false;
				}
				ids[count] = tmp[0];
				for(int i = 1; i <= size; i++) {
					// With ";" as separator, the row "a;0;1.5;2" gives id "a" and distances row
					// [0, 1.5, 2], with size 3.
					distances[count][i-1] = new Double(tmp[i]);
				}
				// Each data item is the row number. Comment lines do not advance count.
				dat.add(count);
				count++;
				
			}
		}catch (FileNotFoundException e) {
			System.err.println("File not found " + filename);
			e.printStackTrace();
		} catch (IOException e) {
			System.err.println("I/O error while accessing " + filename);
			e.printStackTrace();
		} finally {
			close();
		}
		
		return dat;
	}

	/**
	 * Opens the stream
	 * @param filename
	 */
	@Override
	public void open(String filename) {
		// Only resets the state and opens the stream. Rows are parsed by read, not here.
		try {
			
			this.filename = filename;
			
			count = 0;
			dat = new ArrayList<Integer>();
			br = new BufferedReader(new InputStreamReader(new FileInputStream(filename)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Closes the stream
	 */
	@Override
	public void close() {
		try {
			if (br != null) {
				br.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Not implemented for this class
	 * @param n
	 */
	@Override
	public void next(int n) {
		
		System.err.println("Method not implemented for this class");
		
	}

	@Override
	public List<String> getLabels() {
		
		System.err.println("Method not implemented for this class");
		
		return null;
	}

	@Override
	public List<Integer> getDataSet() {
		return dat;
	}

	@Override
	public int count() {
		return count;
	}

	@Override
	public void start() {
		System.err.println("Method not implemented for this class. Use open(filename) instead.");
	}
	
	/**
	 * Returns the distance between the two indexed data points
	 * @param dat1
	 * @param dat2
	 * @return the distance
	 */
	public double getDistance(Integer dat1, Integer dat2){
		// Both arguments are row numbers taken from getDataSet.
		return distances[dat1][dat2];
	}

	/**
	 * @see readers.IReader#reset()
	 */
	@Override
	public void reset() {
		// Reopens the file last passed to open or read, so one of them must be called first.
		try {
			if(br != null)
				br.close();
			
			br = new BufferedReader(new InputStreamReader(new FileInputStream(filename)));
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int size() {
		return this.count;
	}
	
	

}
