/*
 * Scores two URLs, looked up by index, by their count of equal leading segments (ignoring case),
 * divided by the longer segment count minus one.
 */
package comparator;

import java.util.List;

public class SimilarityUrlsNasraoui99 implements Comparator<Integer>{

	List<String> urls;
	String separator="/";
	
	public SimilarityUrlsNasraoui99(List<String> urls, String separator) throws Exception{
		if(urls == null)throw new Exception("Parametre vide");
		this.urls = urls;
		if(separator!=null) this.separator=separator;
	}

	@Override
	public double compare(Integer dat1, Integer dat2) {
		String[] path1=urls.get(dat1).split(separator);
		String[] path2=urls.get(dat2).split(separator);
		double res=0;
		int i=0;
		boolean suite=true;
		while(i<path1.length && i<path2.length && suite){
			if(path1[i].equalsIgnoreCase(path2[i])){
				res++;
				suite=true;
				i++;
			}
			else suite=false;
		}
		// Math.max(1, ...) keeps the divisor positive; for example "a/b/c" against "a/x/y" gives
		// 1/2 = 0.5.
		res=res/Math.max(1, Math.max(path1.length, path2.length)-1);
		// Identical paths would give n/(n-1), so the cap holds them at 1.
		return Math.min(1,res);
	}
	


}
