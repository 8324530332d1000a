/*
 * Holds one session's header fields and two parallel lists of url indices and status strings. The
 * dictionary is the owner's list, so toString looks up each index in it and writes the block
 * format that the reader parses.
 */
package readers;

import java.util.ArrayList;
import java.util.List;

class InternalSession {

	String ip;
	String id;
	String useragent;
	String startdate;
	
	List<Integer> urls = new ArrayList<Integer>();
	List<String> status = new ArrayList<String>();
	
	List<String> dictionnaire;
	
	public InternalSession(List<String> dictionnaire_urls) {
		this.dictionnaire = dictionnaire_urls;
	}
	
	public void setIP(String value){
		this.ip = value;
	}
	
	public void setID(String value){
		this.id = value;
	}
	
	public void setUA(String value){
		this.useragent = value;
	}
	
	public void setSD(String value){
		this.startdate = value;
	}
	
	public void add(int url, String http_status){
		urls.add(url);
		status.add(http_status);
	}
	
	public int size(){
		return urls.size();
	}
	
	/**
	 * Repeats indexOf and removes the same position from both lists, so they stay aligned; an
	 * absent index changes nothing.
	 */
	public void filter(int remove_url) {
		int index = -1;
		do {
			index = this.urls.indexOf(remove_url);
			if (index > -1) {
				this.urls.remove(index);
				this.status.remove(index);
			}
		} while (index > -1);
	}
	
	@Override
	public String toString(){
		String out = "session-start:\n";
		
		out += "length:" + size() + "\n";
		out += "ip:" + ip + "\n";
		out += "id:" + id + "\n";
		out += "user-agent:" + useragent + "\n";
		out += "start-date:" + startdate + "\n";
		out += "urls:\n";
		for(int i = 0; i < urls.size(); i++){
			out += dictionnaire.get(urls.get(i)) + " " + status.get(i) + "\n";
		}
		out += "session-stop\n";
		
		return out;
	}
	
}
