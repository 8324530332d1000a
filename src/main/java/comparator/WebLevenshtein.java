package comparator;

import java.util.List;

/**
 * Edit distance between URL sequences, where substituting costs one minus the URL similarity,
 * or a fixed cost when no URL similarity is given.
 */
public class WebLevenshtein implements Comparator<List<Integer>> {
	
	double ins=1;
	double del=1;
	double subval=0.5;
	Comparator<Integer> sub=null;
	
	public WebLevenshtein(Comparator<Integer> substitute, double insert, double delete) {
		this.sub=substitute;
		this.ins=insert;
		this.del=delete;
	}
	
	public WebLevenshtein(double substitute, double insert, double delete) {
		this.subval=substitute;
		this.ins=insert;
		this.del=delete;
	}

	public double compare(List<Integer> dat1, List<Integer> dat2) {
		int n=dat1.size();
		int m=dat2.size();
		int i, j;
		Integer url1, url2;
		double cost=0;

		double [][] l=new double[n+1][m+1];

		// First column and row give the cost of deleting or inserting every element.
		for (i=0; i<=n; i++) l[i][0] = i*del;

		for (j=0; j<=m; j++) l[0][j] = j*ins;

		for(i=1; i<= n; i++){
			url1 = dat1.get(i-1);
			for(j=1; j<= m; j++){
				url2=dat2.get(j-1);
				// A similarity of 1 makes substitution free, and a similarity of 0 costs a full
				// edit. With no URL similarity, two different URLs cost the fixed substitute value.
				if(sub!=null) cost = 1-sub.compare(url1, url2);
				else cost = url1.equals(url2) ? 0 : subval;
				l[i][j]=Math.min(Math.min(l[i-1][j]+del,l[i][j-1]+ins),l[i-1][j-1]+cost); 
			}
		}
		// Divided by the longer length, so e.g. three mismatched pairs give 1; two empty lists
		// give NaN.
		return l[n][m]/Math.max(n, m);
	}
}
