/*
 * Dissimilarity of two hit arrays indexed by URL: S12 takes the larger of S1, a hit cosine, and
 * S2, which weights pairs by URL similarity, and compare returns (1 - S12) squared.
 */
package comparator;

public class WebNasraoui99 implements Comparator<byte[]> {
	
	SimilarityUrlsNasraoui99 su;
	
	public WebNasraoui99(SimilarityUrlsNasraoui99 simurls){
		su=simurls;
	}
	
	private double S1( byte[] session1, byte[] session2 ){
		double res=0;
		double n1=0;
		double n2=0;
			// session2 must be at least as long as session1.
			for(int i=0; i<session1.length; i++){
				res=res+(session1[i]*session2[i]);
				n1+=session1[i];
				n2+=session2[i];
			}
		return res/(Math.sqrt(n1)*Math.sqrt(n2));
	}
	
	/**
	 * Weights every pair of hits (i, j) by the similarity of their URLs.
	 */
	private double S2( byte[] session1, byte[] session2 ){
		double res=0;
		double n1=0;
		double n2=0;
			for(int i=0; i<session1.length; i++){
				for(int j=0; j<session2.length; j++){
					// Array positions are passed as URL indices, so position i must match entry i
					// of the URL list.
					res=res+(session1[i]*session2[j]*su.compare(i, j));
				}
				n1+=session1[i];
				n2+=session2[i];
				}
		return res/(n1*n2);
	}
	
	public double S12( byte[] session1, byte[] session2 ){
		return Math.max(S1(session1, session2), S2(session1, session2));
	}
	
	public double compare(byte[] dat1, byte[] dat2) {
		// Example: an S12 of 1 gives 0, and an S12 of 0.5 gives 0.25.
		return Math.pow(1-S12(dat1, dat2),2);
	}

}
