/*
 * Reads a session log into InternalSession objects, removes chosen urls from them and writes the
 * remaining sessions back in the same block format. Each normalised url is stored once in the
 * shared urls list, and sessions keep only its index. So filter must run after read has built that
 * list, and export resolves the indices through the same list. Sessions left with no urls after
 * filtering are discarded.
 */
package readers;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FilterSessionFile {

	/**
	 * A url's position in urls is the id stored in sessions, so entries must not be removed or
	 * reordered.
	 */
	List<InternalSession> sessions = new ArrayList<InternalSession>();
	List<String> urls = new ArrayList<String>();
	
	String line;
	
	public FilterSessionFile() {
		
	}
	
	public void read(String filename, int niveau_generalisation){
		  
		  try(BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(filename)))){
			  
			  Pattern p = Pattern.compile("^(.*?) \"(.*?)\" \"(.*?)\" (.*?) (.*?)$");
			  Matcher m;
			  
			  InternalSession tmpses = null;
			  int taille = 0;
			  
			  tmpses = new InternalSession(urls);
			  
			  while((line = br.readLine()) != null){
				  // A session is stored only when its stop line arrives. session-start lines match
				  // no branch and are ignored, and lines after the last stop line are never added.
				  if(line.matches("session-stop.*")) {
					  sessions.add(tmpses);
					  tmpses = new InternalSession(urls);
					  continue;
				  }
				  if(line.matches("ip:.*")) {
					  tmpses.setIP(line.split(":", 2)[1].trim());
					  continue;
				  }
				  if(line.matches("id:.*")) {
					  tmpses.setID(line.split(":", 2)[1].trim());
					  continue;
				  }
				  if(line.matches("user-agent:.*")) {
					  tmpses.setUA(line.split(":", 2)[1].trim());
					  continue;
				  }
				  if(line.matches("start-date:.*")) {
					  tmpses.setSD(line.split(":", 2)[1].trim());
					  continue;
				  }
				  if(line.matches("length:.*")) {
					  // This count also applies to later sessions until another length line
					  // replaces it.
					  taille = new Integer(line.split(":")[1].trim());
					  continue;
				  }
				  if(line.matches("urls:.*")) {
					  // Consumes exactly taille following lines as url entries; lines that do not
					  // match the pattern are skipped but still counted.
					  for(int i = 0; i < taille ; i++) {
						  m = p.matcher(br.readLine());
						  if(m.matches()){
							  String url = m.group(1).trim();
							  String status = "\"" + m.group(2) + "\" \"" + m.group(3) + "\" " + m.group(4) + " " + m.group(5);
							  
							  url=pretraitement_url(url,niveau_generalisation);
							  
							  if(!urls.contains(url)){
								  urls.add(url);
							  }
							  
							  Integer urlId = urls.indexOf(url);
							  
							  tmpses.add(urlId,status);
							  
						  }
					  }
					  
				  }
			  }
			  
		  } catch(Exception e){
			  e.printStackTrace();
		  }
	}
	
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
	
	public void filter(List<String> remove_urls) {
		for (String url : remove_urls) {
			// An unknown url gives -1, which no session holds, so nothing is removed, but sessions
			// that are already empty are still dropped.
			int index = urls.indexOf(url);
			
			List<InternalSession> toKeep = new ArrayList<InternalSession>();
			for (InternalSession ses : sessions) {
				ses.filter(index);
				if (ses.size() > 0) {
					toKeep.add(ses);
				}
			}
			this.sessions = toKeep;
		}
	}
	
	public void export(String output_filename) {
		try (BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(output_filename))))) {
			for (InternalSession s : sessions) {
				bw.write(s.toString());
			}
		} catch (FileNotFoundException e) {
	         e.printStackTrace();
	    }catch (IOException e) {
	         e.printStackTrace();
	    }
	}
	
	
	public static void main(String[] args) {
		
		String filename = "./dat/web/doxa.ses";
		String output_filename = "./dat/web/doxa_notemplate.ses";
		// A negative level turns off segment generalisation.
		int level = -1;
		FilterSessionFile fs = new FilterSessionFile();
		fs.read(filename, level);
		List<String> u = new ArrayList<String>();
		u.add("template.php");
		fs.filter(u);
		fs.export(output_filename);
		
	}
	
}
