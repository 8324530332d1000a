package readers;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a set of sessions and return the corresponding vectors
 * Session example:

session-start:
length:8
ip:127.0.0.1
id:-
user-agent:test
start-date:06/12/2012:10:19:58 +0100
urls:
/office/systeme/ssi/connecter 200
/OFFICE/Default.aspx 200
/OFFICE/fichier/editeur/FCKEditor/editor/filemanager/browser/default/browser.html?Type=File&Connector=connectors/aspx/connector_browser.aspx&ServerPath=/OFFICE/fichiers/&CKEditorFuncNum=CKEditorFuncNum&langCode=fr 500
/OFFICE/templates/templatetransmission.aspx 200
/OFFICE/fichier/editeur/FCKEditor/editor/filemanager/browser/default/browser.html?Type=File&Connector=connectors/aspx/connector_browser.aspx&ServerPath=/OFFICE/fichiers/&CKEditorFuncNum=CKEditorFuncNum&langCode=fr 500
/OFFICE/systeme/admin/TypeEditeur.aspx 200
/OFFICE/systeme/admin/TypeEditeur.aspx 200
/OFFICE/systeme/ssi/connecter 200
session-stop

 */
public class SessionReaderHitsDoxa implements IReader<float[]> {
	
	final boolean verbose = false;
	
	int count;
	int stream_size;
	/**
	 * Number of attributes, set by open or read. Vectors built by next have this length.
	 */
	int natt;
	int generalisation = -1;
	
	List<float[]> data;
	List<String> id;
	List<Integer> tailles;
	List<String> urls;
	String src;
	
	BufferedReader br;
	
	String line;
	
	public SessionReaderHitsDoxa(){
		
	}
	
	@Override
	public void close() {
		try {
			if (br != null)
				br.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public int count() {
		return this.data.size();
	}

	@Override
	public List<float[]> getDataSet() {
		return this.data;
	}
	
	@Override
	public List<String> getLabels() {
		return this.urls;
	}
	
	public List<String> getId(){
		return this.id;
	}
	
	public List<Integer> getSessionSizes(){
		return this.tailles;
	}

	/**
	 * Reads up to n sessions, continuing from the current stream position, and replaces data with
	 * just that batch. open must run first, with the same generalisation level, to build urls and
	 * natt.
	 */
	@Override
	public void next(int n) {
		try
		{
			// br is null right after open, so the first call restarts from the beginning of the
			// file.
			if (br == null) {
				br = new BufferedReader(new InputStreamReader(new FileInputStream(src)));
			}
			data = new ArrayList<float[]>();
			
			int taille = 0;
			
			Pattern p = Pattern.compile("^(.*?) \"(.*?)\" \"(.*?)\" (.*?) (.*?)$");
			Matcher m;
			
			float [] tmpses = new float[natt];
			
			Integer urlId;
			count = 0;
			int compteur = 0;

			
			// The compteur check comes after readLine, so stopping after n sessions consumes one
			// extra line. In the shown format that line is the next session-start, which no branch
			// uses.
			while((line = br.readLine()) != null && compteur < n) {
				
				// session-end tag : new session completly read --------------------
				if(line.matches("session-stop.*")) {
					count++;
					// increments number of read sessions
					compteur++;
					
					// add to the list
					data.add(tmpses);
					
					// reset session vector
					tmpses = new float[natt];
					continue;
				}
				
				// length tag : number of urls in session -------------------------
				if(line.matches("length:.*")) {
					
					taille = new Integer(line.split(":")[1].trim());
					// tailles and id are not reset here, so they keep growing across calls.
					tailles.add(taille);
					continue;
				}
				
				// user id tag ---------------------------------------------------
				if(line.matches("user-agent:.*")) {
					
					// The id list is filled from the user-agent line.
					id.add(line.split(":", 2)[1].trim());
					continue;
				}
				
				// urls tag : read the next 'taille' tags ------------------------
				if(line.matches("urls:.*")) {
					for(int i = 0; i < taille ; i++) {
						m = p.matcher(br.readLine());
						if(m.matches()){
							String url = m.group(1).trim();
							url=pretraitement_url(url,generalisation);
							// A URL absent from the dictionary built by open gives -1 here.
							urlId = urls.indexOf(url);
							tmpses[urlId]++;

						}
					}
				}
			}
		} catch (IOException e1)
		{
			e1.printStackTrace();
		}
	}

	@Override
	/**
	 * Builds the different url attributes 
	 */
	public void open(String filename) {
		// First pass over the whole file: it only collects distinct URLs and counts sessions in
		// stream_size. No vectors are built.
		try {
			count = 0;
			
			data = new ArrayList<float[]>();
			id = new ArrayList<String>();
			tailles = new ArrayList<Integer>();
			urls = new ArrayList<String>();
			
			src = filename;
			
			br = new BufferedReader(new InputStreamReader(new FileInputStream(filename)));
			
			
			int taille = 0;
			
			stream_size = 0;
			
			
			
			Pattern p = Pattern.compile("^(.*?) \"(.*?)\" \"(.*?)\" (.*?) (.*?)$");
			Matcher m;
			
			while((line = br.readLine()) != null) {
				
				// session-end tag : new session completly read --------------------
				if(line.matches("session-stop.*")) {
					
					
					// increments number of read sessions
					stream_size++;

					continue;
				}
				
				// length tag : number of urls in session -------------------------
				if(line.matches("length:.*")) {
					
					taille = new Integer(line.split(":")[1].trim());
					continue;
				}
				
				// urls tag : read the next 'taille' tags ------------------------
				if(line.matches("urls:.*")) {
					for(int i = 0; i < taille ; i++) {
						
						m = p.matcher(br.readLine());
						if(m.matches()){
							String url = m.group(1).trim();
							url=pretraitement_url(url,generalisation);
							if(!urls.contains(url)){
								urls.add(url);
							}
						}
					}
				}
			}
			
			natt = urls.size();
			
			br.close();
			// Makes the next call to next reopen the file from the beginning.
			br = null;
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	/**
	 * Returns the whole session set represented through the attributes composed of all different urls 
	 * atributed value are number of times visited
	 * Builds the whole dictionary and resets the lists with open first, so that every vector has its
	 * length, then counts visits in a second pass.
	 */
	public List<float[]> read(String filename) {
		try {
			open(filename);
			
			br = new BufferedReader(new InputStreamReader(new FileInputStream(filename)));
			
			int taille = 0;
			
			Pattern p = Pattern.compile("^(.*?) \"(.*?)\" \"(.*?)\" (.*?) (.*?)$");
			Matcher m;
			
			float [] tmpses = new float[this.natt];
			
			Integer urlId;
			
			while((line = br.readLine()) != null) {
				
				// session-end tag : new session completly read --------------------
				if(line.matches("session-stop.*")) {
					count++;
					
					// add to the list
					data.add(tmpses);
					
					// reset session vector
					tmpses = new float[this.natt];
					continue;
				}
				
				// length tag : number of urls in session -------------------------
				if(line.matches("length:.*")) {
					
					taille = new Integer(line.split(":")[1].trim());
					tailles.add(taille);
					continue;
				}
				
				// user id tag ---------------------------------------------------
				if(line.matches("user-agent:.*")) {
					
					id.add(line.split(":", 2)[1].trim());
					continue;
				}
				
				// urls tag : read the next 'taille' tags ------------------------
				if(line.matches("urls:.*")) {
					for(int i = 0; i < taille ; i++) {
						
						m = p.matcher(br.readLine());
						if(m.matches()){
							String url = m.group(1).trim();
							url=pretraitement_url(url,generalisation);
							urlId = urls.indexOf(url);
							// A URL repeated in a session adds to the same attribute. In the
							// sample session, "OFFICE/systeme/admin/TypeEditeur.aspx" gets 2.
							tmpses[urlId]++;

						}
					}
					
				}
			}
			
			br.close();
			
			return data;
			
		} catch (Exception e) {
			e.printStackTrace();
			close();
			// Any exception, including a parsing error, yields null.
			return null;
		}
		
	}

	@Override
	public void start() {
		if (br != null) {
			try {
				br.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			br = new BufferedReader(new InputStreamReader(new FileInputStream(src)));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		count = 0;
	}
	
	/**
	 * Extracts from URL only the pertinent information: attribute
	 * @param url
	 * @param generalisation
	 * @return the preprocessed url
	 */
	private String pretraitement_url(String url, int generalisation){
		int val;
		
		// delestage des parametres : val = position du premier '?'
		val = url.indexOf("?",0);
		if(val>-1){
			// on ne garde que ce qu'il y avant les parametres
			url = url.substring(0,val);
		}
		
		// delestage du protocole : val = position du premier '://'
		val = url.indexOf("://",0);
		if(val>-1){
			// on ne garde que ce qu'il y apres le protocole
			url = url.substring(val+3,url.length());
		}
		
		// delestage du domaine : val = position du premier '/'
		val = url.indexOf("/",0);
		if(val>-1){
			// on ne garde que ce qu'il y apres le domaine, protocole etc...
			url = url.substring(val+1, url.length());
		}
		
		// si pas de generalisation, sortie
		if(generalisation<=0){
			return url;
		}
		
		// deconstruction de l'url en segment "niveau/niveau secondaire/niveau suivant/..."
		String [] tmp = url.split("/");		
						
		// si nombre niveaux existantes inferieur a la demande, sortie
		if(tmp.length<=generalisation){
			return url;
		}
		
		String res = tmp[0] + "/";
		for(int i=1 ; i < Math.min(generalisation, tmp.length) ; i++)
			res += tmp[i] + "/";
		
		return res;
	}
	
	/**
	 * Must be set before open or read, since the dictionary is built with it.
	 */
	public void setGeneralisationLevel(int level){
		this.generalisation = level; 
	}

	@Override
	public void reset() {
		try {
			if(br != null)
				br.close();
			
			br = new BufferedReader(new InputStreamReader(new FileInputStream(src)));
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Number of sessions read by the latest read or next call, reset by start.
	 */
	@Override
	public int size() {
		return this.count;
	}

}
