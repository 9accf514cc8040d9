/*
 * Holds one report, section and sentence id triple, built by findR from a reportcontent row.
 */
package lanlevia;

public class structureRSS {
private int sid;
private int secid;
private int rid;

public structureRSS(int rid, int secid, int sid){
	
	this.rid = rid;
	this.secid = secid;
	this.sid = sid;
}

public int getSid() {
	return sid;
}
public int getSecid() {
	return secid;
}
public int getRid() {
	return rid;
}

}
