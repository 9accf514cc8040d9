package lanlevia;

public class structureRSS {
private int sid;
private int secid;
private int rid;

/**
 * Arguments are taken in the order rid, secid, sid.
 */
public structureRSS(int x, int y, int z){
	
	rid = x;
	secid = y;
	sid = z;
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
