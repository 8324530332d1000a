package clustering;

import comparator.Comparator;
import comparator.MinkowskiTab;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import readers.DataNumReaderTab;
import readers.IReader;

public class FCMd<D> {
	
	/**
	 * Nombre d'iterations maximales du FCMd
	 */
	public final static int nbitermax=1000;
	
	/**
	 * Degre de recouvrement
	 */
	public final static float m=2f;
	
	Random r;
	
	/**
	 * Nombre de cluster ou partition souhaites
	 */
	int c;
	
	/**
	 * Nombre de candidat au medoide
	 */
	int p;
	
	/**
	 * Matrice d'appartenance a chaque cluster
	 * u[i][j] :
	 * 	i- 1 donnee
	 *  j- 1 partition
	 *  Valeur : appartenance de la donnee i a la partition j
	 */
	float[][] u;
	
	int[] partition;
	
	int nbiter;
	
	/**
	 * Contient les medoids, initialisation puis en cours d'algorithme
	 */
	List<D> medoids;
	
	/**
	 * Contient, pour chaque cluster, les indices des p donnees d'appartenance la plus forte.
	 */
	int[][] xcp;
	
	/**
	 * Insertiondans la liste triee
	 * @param xcp
	 * @param k
	 * @param i
	 */
	public void insere(int[][] xcp, int k, int i) {
		// xcp[k] stays sorted by decreasing u[.][k], with -1 marking free slots. Shifting right
		// drops the weakest entry when the list is full.
		for(int j = 0; j < p; j++) {
			if(xcp[k][j] == -1) {
				xcp[k][j] = i;
				break;
			}
			else if(u[xcp[k][j]][k] < u[i][k]) {
				System.arraycopy(xcp[k], j, xcp[k], j+1, p-j-1);
				xcp[k][j] = i;
				break;
			}
		}
	}
	
	public void cluster(List<D> dat,Comparator<D> cp, int c, int p) {
		this.c = c;
		this.p = p;
		r = new Random();
		medoids = initialisation(dat, c);
		List<D> memory = null;
		double L = Double.MAX_VALUE;
		double Lmem;
		int i;
		nbiter = 0;
		do {
			nbiter++;
			
			// p must not exceed dat.size(). Otherwise -1 slots remain in xcp and majMedoid indexes
			// u with -1.
			xcp = new int[c][p];
			
			i = 0;
			for(; i < c; i++) {
				for(int j = 0; j < p; j++)
					xcp[i][j] = -1;
			}
			
			u = new float[dat.size()][c];
			
			for(i = 0; i  < dat.size() ; i++) {
				float som = 0;
				for(int k = 0; k < c; k++) {
					u[i][k] = innerTerm(cp,dat.get(i),medoids.get(k));
					// A point lying on a medoid gives an infinite term. Capping it at
					// Float.MAX_VALUE keeps the division finite and gives that cluster a
					// membership close to 1.
					if(u[i][k] == Float.POSITIVE_INFINITY || u[i][k] == Float.NEGATIVE_INFINITY || Float.isNaN(u[i][k])) u[i][k] = Float.MAX_VALUE;
					som += u[i][k];
				}
				
				// u[i][k] must be normalised before insere, because it is compared with rows that
				// are already normalised.
				for(int k = 0; k < c; k++) {
					u[i][k] = u[i][k]/som;
					
					// Recherche de p plus grandes valeurs de u pour une partition k donnee
					insere(xcp,k,i);
				}
			}
			
			memory = medoids;
			Lmem = L;
			
			medoids = new ArrayList<D>();
			
			// On trouve un nouveau medoide dans le petit voisinage des donnees
			L = 0;
			// Medoids are appended in cluster order, so index k of the new list matches cluster k.
			for(int k = 0; k < c; k++) 
				L += majMedoid(dat, cp, medoids, k);
			
		}while(nbiter < nbitermax && L < Lmem);
		
		// The last update raised the cost, so the previous medoids are restored. An equal cost
		// keeps the new ones.
		if(L > Lmem) {
			medoids = memory;
			for(i = 0; i < dat.size(); i++) {
				float som = 0f;
				for(int k = 0; k < c; k++)  {
					u[i][k] = innerTerm(cp,dat.get(i),medoids.get(k));
					if(u[i][k] == Float.POSITIVE_INFINITY || u[i][k] == Float.NEGATIVE_INFINITY || Float.isNaN(u[i][k])) u[i][k] = Float.MAX_VALUE;
					som += u[i][k];
				}
				for(int k = 0; k < c; k++)  {
					u[i][k] /= som;
				}
			}
		}
		
		partition = new int[dat.size()];
		for(i = 0; i < dat.size(); i++) {
			int bestc = 0;
			// Ties go to the lowest cluster index.
			for(int j = 1; j < c; j++) {
				if(u[i][j] > u[i][bestc])
					bestc =j;
			}
			partition[i] = bestc;
		}
	}
	
	public List<D> initialisation(List<D> data, int k) {
		List<Integer> indices = new ArrayList<Integer>();
		int candidat = -1;
		// k must not exceed data.size(). Indices must be distinct, so otherwise this retry loop
		// never ends.
		for(int i = 0; i < k; i++) {
			do {
			candidat = r.nextInt(data.size());
			}while(indices.contains(candidat));
			indices.add(candidat);
		}
		List<D> centres = new ArrayList<D>();
		for(int i = 0; i < k; i++) {
			centres.add(data.get(indices.get(i)));
		}
		return centres;
	}
	
	/**
	 * Inverse squared distance. Distances 1 and 2 to two medoids give terms 1 and 0.25, so
	 * memberships 0.8 and 0.2 once normalised. A zero distance yields infinity.
	 */
	public float innerTerm(Comparator<D> cp, D obj, D med) {
		return (float) Math.pow(cp.compare(obj, med),-2);
	}
	
	public int[] createPartition() {
		return partition;
	}
	
	private double majMedoid(List<D> dat, Comparator<D> cp, List<D> meds, int k) {
		int[] cands = xcp[k];
		
		double[] scores = new double[p];
		// Score de chaque candidat : somme des distances aux donnees, ponderees par leur appartenance
		for(int i = 0; i < p; ++i)
			for(int j = 0; j<dat.size(); ++j) {
				scores[i] += Math.pow(u[j][k], m) * cp.compare(dat.get(cands[i]), dat.get(j));
			}
		
		double min = Double.MAX_VALUE;
		int indicemin = -1;
		for(int i = 0; i < p; ++i)
			if(!estMedoide(dat.get(cands[i]),meds,cp) && scores[i] < min) {
				min = scores[i];
				indicemin = i;
			}
		
		// When every candidate is already a medoid, candidate 0 is reused and Double.MAX_VALUE is
		// returned. This keeps L from dropping below Lmem, so the loop ends.
		if(indicemin == -1) {
			System.out.println("Il aurait fallu prendre une valeur de p plus grande ou un jeu de donnees moins homogene :-)");
			indicemin = 0;
		}
		medoids.add(dat.get(cands[indicemin]));
		return min;
	}
	
	/**
	 * Verification que l'objet obj ne soit pas egal a l'un des medoides trouves
	 * @param obj
	 * @return
	 */
	private boolean estMedoide(D obj, List<D> meds, Comparator<D> cp) {
		if(meds.isEmpty()) return false;
		boolean estMed;
		estMed = cp.compare(obj,meds.get(0)) == 0;
		for(int i = 1; !estMed && i< meds.size(); i++) {
			estMed = cp.compare(obj, meds.get(i))==0;
		}
		return estMed;
	}
	
	/**
	 * Retourne les medoids trouves par l'algorithme FCMd
	 * @return
	 */
	public List<D> getMedoids() {
		return medoids;
	}
	
	public int getNbIter() {
		return nbiter;
	}
	
	/**
	 * Cette classe sert a tester l'algorithme FCMd et etudier ses caratericques
	 * en fonction des parametres donnes
	 * @param args
	 */
	public static void main(String[] args) {
		try {
			Comparator<float[]> cp = new MinkowskiTab(2);
			IReader<float[]> stream = new DataNumReaderTab();
			String chemin = "./dat/data/";
			String filename = "liste_alea2.txt";
			String absolutePath = chemin + filename;
			System.out.println("Reading " + absolutePath);
			File src = new File(absolutePath);
			BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(src)));
			String ligne = "";
			int kint;
			FCMd<float[]> algo = new FCMd<float[]>();
			while( (ligne=br.readLine()) != null) {
				// Each line is "file k", and p is set to 2k candidates.
				String fichier = ligne.split(" ")[0];
				String k = ligne.split(" ")[1];
				kint = new Integer(k);
				
				List<float[]> ds =  stream.read(chemin+"/"+fichier);
				long start = System.currentTimeMillis();
				algo.cluster(ds, cp, kint,kint*2);
				int[] resultat = algo.createPartition();
				long stop = System.currentTimeMillis();
				System.out.println(fichier + " : " + Evaluation.error_rand(resultat, stream.getLabels()) + " ["+ (stop-start)/1000. +" s.]");
			}
			br.close();
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

}
