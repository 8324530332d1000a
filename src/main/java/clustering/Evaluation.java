/*
 * Compares clusterings and scores them. It gives counts of distinct labels, the Rand index and
 * Rand error over all pairs of points, and contingency-table purity and error. It also gives
 * F-measures, precision, recall and F1 from a confusion matrix, and distance-based compactness,
 * separability and a fuzzy objective over data read in chunks. Most static methods take two
 * parallel label sequences where position i describes the same point in both, so they must be
 * equally long: the first holds computed integer labels, the second usually reference strings.
 * Several overloads build a contingency table with contingence and reduce it through the private
 * row, column and total helpers ni, nj and nn. The instance methods need a data list indexed like
 * the partition and a Comparator whose compare value is used as a distance.
 */
package clustering;

import comparator.Comparator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import readers.IReader;

/*
 * Cette classe possede une multitude de methode permettnat d'evaluer des clusters 
 */

public class Evaluation<D> {

    /**
     * Holds no state; an instance is needed only for the methods tied to the data type D.
     */
    public Evaluation() {
    }

    /*
    Returns the subList made of the h last windows from src.
     */
    public static List<Integer> windowListInteger(List<Integer> src, int h, int width) {
        // Keeps the last h*width elements; a shorter list clamps start to 0 and is copied whole.
        // Example: size 10, h=2, width=3 gives start 4, so elements 4..9. When h is 0 or negative
        // the same list object is returned rather than a new one, so changes to the result then
        // reach src.
        if (h > 0) {
            int start = Math.max(0, src.size() - (h * width));
            int stop = src.size();
            List<Integer> res = new ArrayList<Integer>();
            res.addAll(src.subList(start, stop));
            return res;
        } else
            return src;

    }

    /*
    Returns the subList made of the h last windows from src.
     */
    public static List<String> windowListString(List<String> src, int h, int width) {
        // Same windowing as windowListInteger, applied to strings, with the same return of src
        // itself when h is not positive.
        if (h > 0) {
            int start = Math.max(0, src.size() - (h * width));
            int stop = src.size();
            List<String> res = new ArrayList<String>();
            res.addAll(src.subList(start, stop));
            return res;
        } else
            return src;

    }


	/*
     *calcule le nombre de clusters :
	*/
    public static int getNbClusters(int[] partition) {
        List<Integer> clusters;
        clusters = new ArrayList<Integer>();

        // Counts distinct labels with a linear contains check, so the cost grows as n times the
        // number of clusters; labels need not be contiguous.
        for (int i = 0; i < partition.length; i++) {
            if (!clusters.contains(partition[i])) {
                clusters.add(partition[i]);
            }
        }
        return clusters.size();
    }

    /**
     * List form of the count above; equal Integer values match through equals, not identity.
     */
    public static int getNbClusters(List<Integer> partition) {
        List<Integer> clusters;
        clusters = new ArrayList<Integer>();

        for (int i = 0; i < partition.size(); i++) {
            if (!clusters.contains(partition.get(i))) {
                clusters.add(partition.get(i));
            }
        }
        return clusters.size();
    }

    /*
    Marche avec une liste de String
     */
    public static int getNbClusters2(List<String> partition) {
        List<String> clusters;
        clusters = new ArrayList<String>();

        // Distinct strings match case-sensitively here, whereas the Rand methods compare reference
        // labels ignoring case.
        for (int i = 0; i < partition.size(); i++) {
            if (!clusters.contains(partition.get(i))) {
                clusters.add(partition.get(i));
            }
        }
        return clusters.size();
    }

    /*
     *calcule l'erreur de rand entre deux partitions
     */
    public static double error_rand(int[] partition, List<String> partition2) {
        double res = 0;
        double cpt = 0;
        // Visits each unordered pair once (j starts at i+1) and counts agreement when both
        // partitions group the pair or both split it; the result is the share of disagreeing
        // pairs. Example: [0,0,1] against ["a","b","b"]: pair (0,1) disagrees, (0,2) agrees, (1,2)
        // disagrees, so the error is 1-1/3 ≈ 0.667. With fewer than two points cpt stays 0 and the
        // result is NaN.
        for (int i = 0; i < partition.length; i++) {
            for (int j = i + 1; j < partition.length; j++) {
                boolean b1 = partition[i] == partition[j];
                boolean b2 = partition2.get(i).equalsIgnoreCase(partition2.get(j));
                if ((b1 && b2) || (!b1 && !b2))
                    res++;
                cpt++;
            }
        }
        return 1 - (res / cpt);
    }

    /*
     *calcule l'erreur de rand entre deux partitions
     */
    public static double error_rand(int[] partition, String[] partition2) {
        double res = 0;
        double cpt = 0;
        // Array form of the same pair count; reference labels are compared ignoring case.
        for (int i = 0; i < partition.length; i++) {
            for (int j = i + 1; j < partition.length; j++) {
                boolean b1 = (partition[i] == partition[j]);
                boolean b2 = partition2[i].equalsIgnoreCase(partition2[j]);
                if ((b1 && b2) || (!b1 && !b2))
                    res++;
                cpt++;
            }
        }
        return 1 - (res / cpt);
    }

    /*
     *calcule l'erreur de rand entre deux partitions
     */
    public static double error_rand(List<Integer> partition, List<String> partition2) {
        double res = 0;
        double cpt = 0;
        // List form; comparing intValue keeps Integer boxes from being compared by reference.
        for (int i = 0; i < partition.size(); i++) {
            for (int j = i + 1; j < partition.size(); j++) {
                boolean b1 = (partition.get(i).intValue() == partition.get(j).intValue());
                boolean b2 = partition2.get(i).equalsIgnoreCase(partition2.get(j));
                if ((b1 && b2) || (!b1 && !b2))
                    res++;
                cpt++;
            }
        }
        return 1 - (res / cpt);
    }

    /**
     * Boxes an int array into a new list so array partitions can reach the list-based overloads.
     */
    public static List<Integer> wrapperTab(int[] valeurs) {
        List<Integer> res = new ArrayList<Integer>();
        for (int val : valeurs)
            res.add(val);
        return res;
    }

    /**
     * Same pair loop as error_rand but returns the agreement share itself, so on the same input
     * randIndex and error_rand add up to 1.
     */
    public static double randIndex(List<Integer> partition, List<String> partition2) {
        double res = 0;
        double cpt = 0;
        for (int i = 0; i < partition.size(); i++) {
            for (int j = i + 1; j < partition.size(); j++) {
                boolean b1 = partition.get(i).intValue() == partition.get(j).intValue();
                boolean b2 = partition2.get(i).equalsIgnoreCase(partition2.get(j));
                if ((b1 && b2) || (!b1 && !b2))
                    res++;
                cpt++;
            }
        }
        return res / cpt;
    }

    /**
     * Rand error for two integer partitions; only the grouping matters, so the label values need
     * not match between them.
     */
    public static double error_rand2(List<Integer> partition, List<Integer> partition2) {
        double res = 0;
        double cpt = 0;
        for (int i = 0; i < partition.size(); i++) {
            for (int j = i + 1; j < partition.size(); j++) {
                boolean b1 = partition.get(i).intValue() == partition.get(j).intValue();
                boolean b2 = partition2.get(i).intValue() == partition2.get(j).intValue();
                if ((b1 && b2) || (!b1 && !b2))
                    res++;
                cpt++;
            }
        }
        return 1 - (res / cpt);
    }

    /*
     *calcule l'erreur de rand entre deux partitions
     */
    public static double error_rand(int[] partition, int[] partition2) {
        double res = 0;
        double cpt = 0;
        // Array form of the integer-against-integer pair count.
        for (int i = 0; i < partition.length; i++) {
            for (int j = i + 1; j < partition.length; j++) {
                boolean b1 = partition[i] == partition[j];
                boolean b2 = partition2[i] == partition2[j];
                if ((b1 && b2) || (!b1 && !b2))
                    res++;
                cpt++;
            }
        }
        return 1 - (res / cpt);
    }


    /*
     *calcule l'erreur de contingence entre deux partitions : erreur_contigence=1-purete
     *le 1er parametre de la fonction qui permet de calculer l'erreur de contingence est la autres
     *le 2eme est la vraie
     */
    public static double erreur_contingence(int[] partition, List<String> partition2) {
        // Counts computed cluster against reference label, adds each cluster's largest count, and
        // returns one minus that sum over n. The values in partition index rows directly, so they
        // must be exactly 0..k-1 for k distinct values, or an index exception is thrown.
        int nbcluster1 = getNbClusters(partition);
        int nbcluster2 = getNbClusters2(partition2);
        Map<String, Integer> dico = new HashMap<String, Integer>();

        int count = 0;
        // Gives each distinct reference label a column number in first-seen order.
        for (String value : partition2) {
            if (!(dico.containsKey(value))) {
                dico.put(value, count);
                count++;
            }
        }

        double[][] contingence = new double[nbcluster1][nbcluster2];

        for (int i = 0; i < partition.length; i++)
            contingence[partition[i]][dico.get(partition2.get(i))]++;


        double somme = 0.0;
        double max = 0.0;
        for (int i = 0; i < nbcluster1; i++) {
            max = Double.MIN_VALUE;
            for (int j = 0; j < nbcluster2; j++)
                if (contingence[i][j] > max)
                    max = contingence[i][j];
            somme += max;
        }
        // Example: cluster 0 holds references a,a,b and cluster 1 holds b; maxima 2 and 1 give
        // 1-3/4 = 0.25.
        return 1.0 - (somme / partition.length);
    }

    /*
     *calcule l'erreur de contingence entre deux partitions(bis)
     *le 1er parametre de la fonction qui permet de calculer l'erreur  de contingence est la autres
     *le 2eme est la vraie note que partition2 soit en array list ou list
     */
    public static double error_contingence(int[] partition, List<String> partition2) {
        // Builds the same table as nested maps, so partition may hold any integers. In each
        // cluster the points outside its majority reference label (somme-max) count as errors.
        // When erreur_contingence's label rule holds, both methods give the same value.
        int n = partition.length;
        HashMap<Integer, HashMap<String, Integer>> map;
        map = new HashMap<Integer, HashMap<String, Integer>>();
        for (int i = 0; i < n; i++) {
            if (!map.containsKey(partition[i]))
                map.put(partition[i], new HashMap<String, Integer>());
            if (!map.get(partition[i]).containsKey(partition2.get(i)))
                map.get(partition[i]).put(partition2.get(i), 1);
            else {
                int tmp = map.get(partition[i]).get(partition2.get(i));
                map.get(partition[i]).put(partition2.get(i), tmp + 1);

            }
        }
        double erreur = 0.0;
        for (Integer i : map.keySet()) {
            int max = 0;
            int somme = 0;
            for (String key : map.get(i).keySet()) {
                if (map.get(i).get(key) > max)
                    max = map.get(i).get(key);
                somme += map.get(i).get(key);
            }
            erreur = erreur + somme - max;
        }
        return erreur / n;
    }

    /**
     * Column totals; mat needs at least one row, and every row must be at least as long as the
     * first.
     */
    public static double[] somme_colonne(double[][] mat) {
        double[] res = new double[mat[0].length];
        for (int j = 0; j < mat[0].length; j++) {
            double somme = 0;
            for (int i = 0; i < mat.length; i++) {
                somme += mat[i][j];
            }
            res[j] = somme;
        }
        return res;
    }

    /**
     * Purity as the unweighted mean of max/size per cluster, so a small cluster counts as much as
     * a large one. Example: clusters {a,a,b} and {b} give (2/3+1)/2 ≈ 0.833, while one minus the
     * contingency error is 0.75. It keeps the same 0..k-1 rule on partition as erreur_contingence.
     */
    public static double purete(int[] partition, List<String> partition2) {
        int nbcluster1 = getNbClusters(partition);
        int nbcluster2 = getNbClusters2(partition2);
        Map<String, Integer> dico = new HashMap<String, Integer>();

        int count = 0;
        for (String value : partition2) {
            if (!(dico.containsKey(value))) {
                dico.put(value, count);
                count++;
            }
        }

        double[][] contingence = new double[nbcluster1][nbcluster2];

        for (int i = 0; i < partition.length; i++) {
            contingence[partition[i]][dico.get(partition2.get(i))]++;
        }

        double somme = 0.0;
        double taille_cluster = 0.0;
        double max = 0.0;
        for (int i = 0; i < nbcluster1; i++) {
            max = Double.MIN_VALUE;
            taille_cluster = 0.0;
            for (int j = 0; j < nbcluster2; j++) {
                taille_cluster += contingence[i][j];
                if (contingence[i][j] > max)
                    max = contingence[i][j];
            }
            somme += (max / taille_cluster);
        }
        return (somme / getNbClusters(partition));
    }


    /**
     * Maps integer labels to rows in first-seen order, so any integer values work here, unlike the
     * array overload.
     */
    public static double purete(List<Integer> partition, List<String> partition2) {
        int nbcluster1 = getNbClusters(partition);
        int nbcluster2 = getNbClusters2(partition2);
        Map<Integer, Integer> dico1 = new HashMap<Integer, Integer>();
        Map<String, Integer> dico2 = new HashMap<String, Integer>();

        int count = 0;
        for (Integer value : partition)
            if (!(dico1.containsKey(value))) {
                dico1.put(value, count);
                count++;
            }

        count = 0;
        for (String value : partition2)
            if (!(dico2.containsKey(value))) {
                dico2.put(value, count);
                count++;
            }


        double[][] contingence = new double[nbcluster1][nbcluster2];

        for (int i = 0; i < partition.size(); i++) {
            contingence[dico1.get(partition.get(i))][dico2.get(partition2.get(i))]++;
        }

        double somme = 0.0;
        double taille_cluster = 0.0;
        double max = 0.0;
        for (int i = 0; i < nbcluster1; i++) {
            max = Double.MIN_VALUE;
            taille_cluster = 0.0;
            for (int j = 0; j < nbcluster2; j++) {
                taille_cluster += contingence[i][j];
                if (contingence[i][j] > max)
                    max = contingence[i][j];
            }
            somme += (max / taille_cluster);
        }
        return (somme / getNbClusters(partition));
    }


    /*
    Purity function with a confusion matrix
     */
    public static double purete(int[][] confusion) {
        // Each row is a cluster and the result is the mean of row maximum over row total; every
        // row needs a positive total.
        double somme = 0.0;
        double taille_cluster = 0.0;
        double max = 0.0;
        for (int i = 0; i < confusion.length; i++) {
            max = Double.MIN_VALUE;
            taille_cluster = 0.0;
            for (int j = 0; j < confusion[i].length; j++) {
                taille_cluster += confusion[i][j];
                if (confusion[i][j] > max)
                    max = confusion[i][j];
            }
            somme += (max / taille_cluster);
        }
        return (somme / confusion.length);
    }

    public static double purete2(List<Integer> partition, List<String> partition2) {
        // Size-weighted purity: pi is row i's share of points and maxj the largest within-row
        // share, so pi*maxj is the row maximum over n. Example: rows [2,1] and [0,1] give 2/4+1/4
        // = 0.75, the same as one minus the contingency error.
        int[][] cont = contingence(partition, partition2);
        double n = nn(cont);
        double somme = 0.0;
        for (int i = 0; i < cont.length; i++) {
            double pi = ni(cont, i) / n;
            double pij = cont[i][0] / n;
            double maxj = pij / pi;
            for (int j = 1; j < cont[i].length; j++) {
                double tmp = (cont[i][j] / n) / pi;
                if (tmp > maxj)
                    maxj = tmp;
            }
            somme = somme + pi * maxj;
        }
        return somme;
    }

    /**
     * Same size-weighted purity on a prebuilt table; a row summing to zero makes pi zero and that
     * row's term NaN.
     */
    public static double purete2(int[][] contingence) {
        double n = nn(contingence);
        double somme = 0.0;
        for (int i = 0; i < contingence.length; i++) {
            double pi = ni(contingence, i) / n;
            double pij = contingence[i][0] / n;
            double maxj = pij / pi;
            for (int j = 1; j < contingence[i].length; j++) {
                double tmp = (contingence[i][j] / n) / pi;
                if (tmp > maxj)
                    maxj = tmp;
            }
            somme = somme + pi * maxj;
        }
        return somme;
    }

    /**
     * Count of the majority reference label inside the given cluster row.
     */
    public static int truePositive(int[][] contingence, int cluster) {
        return maxArray(contingence[cluster]);
    }

    /**
     * Share of the cluster's points carrying its majority label; the row must be non-empty and
     * have a positive sum.
     */
    public static double precision_cluster(int[][] contingence, int cluster) {
        return (double) maxArray(contingence[cluster]) / (sumArray(contingence[cluster]));
    }

    /*
     * Ces fonctions suivantes servent aux calculs sur les tableaux de contingences
     */
    private static double ni(int[][] contingence, int i) {
        double somme = 0;
        for (int j = 0; j < contingence[i].length; j++)
            somme = somme + contingence[i][j];
        return somme;
    }

    /**
     * Column total; each row must have an entry at column j.
     */
    private static double nj(int[][] contingence, int j) {
        double somme = 0;
        for (int i = 0; i < contingence.length; i++)
            somme = somme + contingence[i][j];
        return somme;
    }

    /**
     * Grand total of the table, the number of points counted.
     */
    private static double nn(int[][] contingence) {
        double somme = 0;
        for (int i = 0; i < contingence.length; i++)
            somme = somme + ni(contingence, i);
        return somme;
    }

    /**
     * Twice the product of pij/pi and pij/pj over their sum, which reduces to 2*n_ij/(n_i+n_j). A
     * zero cell gives 0/0 = NaN, and Fmeasure then skips it because NaN > maxi is false.
     */
    private static double terme(int[][] contingence, int i, int j, double n, double pj) {
        double pij = contingence[i][j] / n;
        double pi = ni(contingence, i) / n;
        double valeur = (pij / pi) * (pij / pj) / ((pij / pi) + (pij / pj));
        return 2 * valeur;
    }

    /**
     * Builds the table with computed clusters as rows and reference labels as columns, then scores
     * it.
     */
    public static double Fmeasure(List<Integer> partition, List<String> partition2) {
        int[][] contingence = contingence(partition, partition2);
        return Fmeasure(contingence);
    }

    /**
     * For each reference column, takes the best F score over all clusters and weights it by the
     * column share pj. Example: rows [2,1] and [0,1], n=4. Column a's best is 2*2/(3+2) = 0.8,
     * column b's is 2*1/(1+2) ≈ 0.667, so the result is 0.5*0.8+0.5*0.667 ≈ 0.733.
     */
    public static double Fmeasure(int[][] contingence) {
        int k = contingence.length;
        int c = contingence[0].length;
        double n = nn(contingence);
        double somme = 0.0;
        for (int j = 0; j < c; j++) {
            double pj = nj(contingence, j) / n;
            double maxi = 0;
            for (int i = 0; i < k; i++) {
                double tmp = terme(contingence, i, j, n, pj);
                if (tmp > maxi)
                    maxi = tmp;
            }
            somme = somme + pj * maxi;
        }
        // A NaN sum is only printed to standard output; it is still returned.
        if (Double.isNaN(somme))
            System.out.println("Erreur mon pauvre gars");
        return somme;
    }

    /**
     * Same weighted best-match F-measure computed directly as 2*n_ij/(n_i+n_j), so a zero cell
     * gives 0 rather than NaN. The int product 2*cell is divided by a double sum, so nothing is
     * truncated; the example above again yields about 0.733.
     */
    public static double Fmeasure_corr(int[][] contingence) {
        double somme = 0.0;
        double n = nn(contingence);
        for (int j = 0; j < contingence[0].length; j++) {
            double tmp = nj(contingence, j) / n;
            double maxi = Double.MIN_VALUE;
            for (int i = 0; i < contingence.length; i++) {
                double interne = 2 * contingence[i][j] / (ni(contingence, i) + nj(contingence, j));
                if (interne > maxi)
                    maxi = interne;
            }
            somme += tmp * maxi;
        }
        return somme;
    }

    /**
     * The first element seeds the maximum, so negative values work, but values must not be empty.
     */
    public static int maxArray(int[] values) {
        int mx = values[0];
        for (int i = 1; i < values.length; ++i) {
            mx = (values[i] > mx) ? values[i] : mx;
        }
        return mx;
    }

    /**
     * Seeded with the first element, so an empty array throws; the int sum can overflow for very
     * large counts.
     */
    public static int sumArray(int[] values) {
        int sum = values[0];
        for (int i = 1; i < values.length; ++i) {
            sum += values[i];
        }
        return sum;
    }

    /**
     * Rows follow the first-seen order of computed labels and columns that of reference strings,
     * so no row or column is empty. Example: [5,5,7] with ["x","y","y"] gives rows 5 then 7,
     * columns x then y: [[1,1],[0,1]]. Strings match exactly here, case included.
     */
    public static int[][] contingence(List<Integer> partition, List<String> partition2) {
        Map<Integer, Integer> dico1 = new HashMap<Integer, Integer>();
        Map<String, Integer> dico2 = new HashMap<String, Integer>();

        int count = 0;
        for (Integer value : partition)
            if (!(dico1.containsKey(value))) {
                dico1.put(value, count);
                count++;
            }

        count = 0;
        for (String value : partition2)
            if (!(dico2.containsKey(value))) {
                dico2.put(value, count);
                count++;
            }

        int nbcluster1 = dico1.size();
        int nbcluster2 = dico2.size();


        int[][] contingence = new int[nbcluster1][nbcluster2];

        for (int i = 0; i < partition.size(); i++) {
            contingence[dico1.get(partition.get(i))][dico2.get(partition2.get(i))]++;
        }
        return contingence;
    }


    /*
     * Factorielle en double
     */
    public static double fact(int n) {
        // Product n*(n-1)*...*1 in double; n of 0 or below gives 1, and n above 170 overflows to
        // infinity.
        double res = 1;
        while (n > 0) {
            res = res * n;
            n--;
        }
        return res;
    }

    /*
     * Calcul de C_n^k pour la somme sur les contingences.
     * ATTENTION: Transformation en double, pas ideal
     */
    public static double C(int n, int p) {
        // For n above 170 both numerator and denominator can overflow, and infinity over infinity
        // is NaN.
        return fact(n) / (fact(p) * fact(n - p));
    }

    /**
     * Multiplicative form: after step i, res equals C(n, i+1). Example: n=5, p=2 gives 5*1/1 = 5,
     * then 5*4/2 = 10. No factorial is built, so pair counts for large n stay finite.
     */
    public static double Cint(int n, int p) {
        double res = 1;
        for (int i = 0; i < p; i++)
            res = res * (n - i) / (i + 1);
        return res;
    }

    /*
     *Cette fonction ne peut pas marcher si les nombres de clusters sont trop grand : il utilise des c_n^p avec p=2
     */
    public static double randStat(int[][] contingence) {
        // Counts pairs from the table: n2 is all pairs, sommei same-row pairs, sommej same-column
        // pairs, sommeij same-cell pairs. Agreements are pairs split in both
        // (n2-sommei-sommej+sommeij) plus pairs joined in both (sommeij). Example: [[2,1],[0,1]]
        // gives n2=6, sommei=3, sommej=2, sommeij=1, so (6-3-2+2)/6 = 0.5, matching randIndex.
        int n = (int) nn(contingence);
        double n2 = Cint(n, 2);

        double sommei = 0.0;
        for (int i = 0; i < contingence.length; i++) {
            sommei = sommei + Cint((int) ni(contingence, i), 2);
        }

        double sommej = 0.0;
        for (int j = 0; j < contingence[0].length; j++) {
            sommej = sommej + Cint((int) nj(contingence, j), 2);
        }

        double sommeij = 0.0;
        for (int i = 0; i < contingence.length; i++)
            for (int j = 0; j < contingence[i].length; j++) {
                sommeij = sommeij + Cint(contingence[i][j], 2);
            }
        return (n2 - sommei - sommej + 2 * sommeij) / n2;
    }

    /**
     * Boxes the array and delegates, so integer labels need not be contiguous here.
     */
    public static int[][] contingence(int[] partition, List<String> partition2) {
        List<Integer> l = new ArrayList<Integer>();
        for (int val : partition)
            l.add(val);
        return contingence(l, partition2);
    }

    /**
     * List form of the nested-map contingency error; it accepts any Integer labels and matches
     * strings exactly.
     */
    public static double error_contingence(List<Integer> partition, List<String> partition2) {
        int n = partition.size();
        HashMap<Integer, HashMap<String, Integer>> map;
        map = new HashMap<Integer, HashMap<String, Integer>>();
        for (int i = 0; i < n; i++) {
            if (!map.containsKey(partition.get(i)))
                map.put(partition.get(i), new HashMap<String, Integer>());
            if (!map.get(partition.get(i)).containsKey(partition2.get(i)))
                map.get(partition.get(i)).put(partition2.get(i), 1);
            else {
                int tmp = map.get(partition.get(i)).get(partition2.get(i));
                map.get(partition.get(i)).put(partition2.get(i), tmp + 1);

            }
        }
        double erreur = 0;
        for (Integer i : map.keySet()) {
            int max = 0;
            int somme = 0;
            for (String key : map.get(i).keySet()) {
                if (map.get(i).get(key) > max)
                    max = map.get(i).get(key);
                somme += map.get(i).get(key);
            }
            erreur = erreur + somme - max;
        }
        return erreur / n;
    }


    /*
     * Cette fonction retourne la distance intra-cluster du cluster donné en paramètre.
     * Pour cela on utilise une liste de donnees (List<D>), un comparator, et la partition actuelle
	 */
    //TODO L'algo de calcul de la distance peut etre mieux optimisé je pense
    public double distanceIntraCluster(List<D> dat, Comparator<D> cp, int[] partition, int cluster) {
        // Averages the comparator value over each unordered pair whose partition entries both
        // equal cluster; fewer than two members returns 0. The sum is kept in a float, so it is
        // less precise than the double count.
        float somme = 0;
        double nbComp = 0;
        for (int i = 0; i < partition.length; i++) {
            if (partition[i] == cluster) {
                for (int j = i + 1; j < partition.length; j++) {
                    if (partition[j] == cluster) {
                        somme += cp.compare(dat.get(i), dat.get(j));
                        nbComp++;
                    }
                }
            }
        }
        if (nbComp == 0)
            return 0;
        return somme / nbComp;
    }

    /*
     * Cette fonction retourne la compacite du clustering, c'est a dire la distance moyenne entre les objets d'un
     * meme cluster. Pour faire cela, on a besoin d'une reference sur les donnees, d'un comparator, et de la
     * partition.
     */
    public double compacite(List<D> dat, Comparator<D> cp, int[] partition) {
        // Mean comparator value over all same-cluster pairs of the whole partition, so large
        // clusters add more pairs; returns 0 when no two points share a cluster.
        double compacite = 0;
        double nbComp = 0;
        for (int i = 0; i < partition.length; i++) {
            for (int j = i + 1; j < partition.length; j++) {
                if (partition[j] == partition[i]) {
                    compacite += cp.compare(dat.get(i), dat.get(j));
                    nbComp++;
                }
            }
        }
        if (nbComp == 0)
            return 0;
        return compacite / nbComp;
    }

    /*
     * Cette fonction retourne la separabilite du clustering, ie la distance moyenne entre les differents clusters.
     * on a besoin d'une reference sur les donnees, d'un comparator, et de la partition.
     * On fait pour cela la moyenne des distances entre les paires d'elements de deux clusters differents.
     */
    public double separabilite(List<D> dat, Comparator<D> cp, int[] partition) {
        // Same pair loop as compacite, taking only pairs in different clusters; returns 0 when
        // every point is in one cluster.
        double separabilite = 0;
        double nbComp = 0;
        for (int i = 0; i < partition.length; i++) {
            for (int j = i + 1; j < partition.length; j++) {
                if (partition[j] != partition[i]) {
                    separabilite += cp.compare(dat.get(i), dat.get(j));
                    nbComp++;
                }
            }
        }
        if (nbComp == 0)
            return 0;
        return separabilite / nbComp;
    }

    /*
     * Cette fonction retourne la valeur de la fonction objectif Jm en mode "offline" : on ne reevalue pas la
     * liste des medoides. On lit les donnees par blocs de taille chunk.
     */
    public double getR(IReader<D> reader, Comparator<D> cp, List<D> medoids, double m, int chunk) {
        // For each point, adds (sum over medoids of d^(1/(1-m)))^(1-m), reading chunk by chunk; m
        // is a double, so 1/(1-m) is not integer division. For m above 1 a zero distance makes a
        // power infinite and that point's term 0. Example: m=2 with distances 1 and 2 gives 1+0.5
        // = 1.5, then 1.5^-1 ≈ 0.667.
        double R = 0.;
        int c = medoids.size();
        List<D> dat;
        reader.start();
        do {
            reader.next(chunk);
            // The loop stops on the first empty chunk. Reaching close requires the loop to exit
            // normally.
            dat = reader.getDataSet();
            if (!dat.isEmpty()) {
                for (int k = 0; k < dat.size(); k++) {
                    double tmp = 0;
                    for (int i = 0; i < c; i++)
                        tmp += Math.pow(cp.compare(dat.get(k), medoids.get(i)), 1 / (1 - m));
                    R += Math.pow(tmp, 1 - m);
                }
            }
        } while (!dat.isEmpty());
        reader.close();
        return R;
    }


    /**
     * Rows are clusters k and columns classes c. The score is one minus cluster k's points outside
     * class c over all points outside class c. Example: rows [2,1] and [0,1], c=0, k=0 give num=1,
     * denum=2, so 0.5. A single-column table returns 1 directly.
     */
    public static double precision(int[][] confusion, int c, int k) {
        if (confusion[k].length == 1)
            return 1.0;
        double num = 0;
        double denum = 0;
        for (int j = 0; j < confusion[k].length; j++) {
            if (j != c) {
                num += confusion[k][j];
                denum += nj(confusion, j);
            }
        }
        return 1. - num / denum;
    }

    /**
     * Other members of class c inside cluster k, over the nc-1 other members of c. Example: column
     * [2,0] with k=0 gives (2-1)/(2-1) = 1; a zero cell gives a negative value, but
     * recall(confusion, c) weights it by that zero. A class with at most one point gives 1.
     */
    public static double recall(int[][] confusion, int c, int k) {
        double nc = nj(confusion, c);
        if (nc > 1)
            return (confusion[k][c] - 1) / (nc - 1);
        return 1;
    }

    /**
     * Mean over clusters weighted by each cluster's count of class c, so clusters without class c
     * add nothing.
     */
    public static double precision(int[][] confusion, int c) {
        double nc = nj(confusion, c);
        double s = 0.;
        for (int i = 0; i < confusion.length; i++) {
            s += confusion[i][c] * precision(confusion, c, i);
        }
        return s / nc;
    }

    /**
     * Mean of recall over clusters, weighted by each cluster's count of class c.
     */
    public static double recall(int[][] confusion, int c) {
        double nc = nj(confusion, c);
        double s = 0.;
        for (int i = 0; i < confusion.length; i++) {
            s += confusion[i][c] * recall(confusion, c, i);
        }
        return s / nc;
    }

    /**
     * Class-weighted mean of per-class precision; the weights nc cancel the division inside
     * precision(confusion, c), so the result is the cell-weighted sum over n.
     */
    public static double precision(int[][] confusion) {
        double num = 0, denum = 0;
        for (int c = 0; c < confusion[0].length; c++) {
            double nc = nj(confusion, c);
            num += nc * precision(confusion, c);
            denum += nc;
        }

        return num / denum;
    }

    /**
     * Class-weighted mean of per-class recall, built the same way as the aggregate precision.
     */
    public static double recall(int[][] confusion) {
        double num = 0, denum = 0;
        for (int c = 0; c < confusion[0].length; c++) {
            double nc = nj(confusion, c);
            num += nc * recall(confusion, c);
            denum += nc;
        }

        return num / denum;
    }

    /**
     * Harmonic mean of the aggregate recall and precision; it is 0/0 when both are zero.
     */
    public static double f1score(int[][] confusion) {
        double r = recall(confusion);
        double p = precision(confusion);
        return 2 * p * r / (p + r);
    }

    /**
     * Share of cluster k that belongs to class c: n_ck over the row total.
     */
    public static double precision2(int[][] confusion, int c, int k) {
        double nck = confusion[k][c];
        double s = 0;
        for (int i = 0; i < confusion[k].length; i++)
            s += confusion[k][i];
        return nck / s;
    }

    /**
     * Share of class c that falls in cluster k: n_ck over the column total.
     */
    public static double recall2(int[][] confusion, int c, int k) {
        double nck = confusion[k][c];
        double nc = nj(confusion, c);
        return nck / nc;
    }

    /**
     * Weighted by cell counts so the mean follows the points of class c; a class column with no
     * points divides by zero.
     */
    public static double precision2(int[][] confusion, int c) {
        double nc = nj(confusion, c);
        double s = 0.;
        for (int i = 0; i < confusion.length; i++) {
            s += confusion[i][c] * precision2(confusion, c, i);
        }
        return s / nc;
    }

    public static double recall2(int[][] confusion, int c) {
        double nc = nj(confusion, c);
        double s = 0.;
        for (int i = 0; i < confusion.length; i++) {
            s += confusion[i][c] * recall2(confusion, c, i);
        }
        return s / nc;
    }

    /**
     * Example: rows [2,1] and [0,1]. Class a gives 2/3 and class b gives (1*1/3+1*1)/2 = 2/3, so
     * the total is 2/3.
     */
    public static double precision2(int[][] confusion) {
        double num = 0, denum = 0;
        for (int c = 0; c < confusion[0].length; c++) {
            double nc = nj(confusion, c);
            num += nc * precision2(confusion, c);
            denum += nc;
        }
        return num / denum;
    }

    /**
     * Same example: class a gives 1 and class b gives (1*0.5+1*0.5)/2 = 0.5, so the total is 0.75.
     */
    public static double recall2(int[][] confusion) {
        double num = 0, denum = 0;
        for (int c = 0; c < confusion[0].length; c++) {
            double nc = nj(confusion, c);
            num += nc * recall2(confusion, c);
            denum += nc;
        }

        return num / denum;
    }

    /**
     * For that example the score is 2*(2/3)*0.75/(2/3+0.75) ≈ 0.706.
     */
    public static double f1score2(int[][] confusion) {
        double r = recall2(confusion);
        double p = precision2(confusion);
        return 2 * p * r / (p + r);
    }

}
