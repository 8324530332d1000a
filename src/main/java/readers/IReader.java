/*
 * Reader contract for items of type D: load a whole file with read, or stream it with open, start,
 * next, reset and close.
 */
package readers;

import java.util.List;

public interface IReader<D> {

	public List<D> read(String filename);
	
	public void open(String filename);
	
	public void reset();
	
	public void close();
	
	public void next(int n);
	
	public List<String> getLabels();
	
	public List<D> getDataSet();
	
	public int count();
	
	public void start();
	
	public int size();
	
	 
}
