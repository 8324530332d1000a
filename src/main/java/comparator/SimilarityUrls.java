/*
 * Scores two URLs, looked up by index, by their common leading path segments, with earlier
 * segments weighted more; equal strings score 1.
 */
package comparator;

import java.util.List;

public  class SimilarityUrls  implements Comparator<Integer> {

	List<String> urls;

	/**
	 * String.split treats the separator as a regular expression.
	 */
	String separator = "/";

	public SimilarityUrls(List<String> urls, String separator) throws Exception
	{
		if(urls == null) throw new Exception("Parametre vide");
		this.urls = urls;
		if(separator!=null) this.separator = separator;
	}

	public double compare(Integer dat1, Integer dat2) {

		String path1 = urls.get(dat1);
		String path2 = urls.get(dat2);

		// Putting the lexically smaller path first makes the score independent of argument order.
		int cmp = path1.compareTo(path2);
		if (cmp == 0) return 1d;
		else if (cmp > 0)
		{
			String tmp = path2;
			path2 = path1;
			path1 = tmp;
		}

		String[] tab1 = path1.split(separator);
		String[] tab2 = path2.split(separator);

		// split drops trailing empty strings, so a path made only of separators yields an empty
		// array.
		if (tab1.length == 0 || tab2.length == 0) return 0;


		int taille_min = Math.min(tab1.length, tab2.length);
		int taille_max = Math.max(tab1.length, tab2.length);

		int simi = 0;

		for(int i = 0; i < taille_min; i++){

			if(tab1[i].equalsIgnoreCase(tab2[i])){
				// A match at segment i adds taille_max - i, so the first segment weighs most.
				simi = simi + taille_max - i ;
			}else{

				break;
			}

		}

		// nb is 1+2+...+taille_max; for example "a/b" against "a/c" gives simi 2 and nb 3, so the
		// score is 2/3.
		double nb = (taille_max * (taille_max + 1)) / 2.0;

		return simi/nb;

	}

}
