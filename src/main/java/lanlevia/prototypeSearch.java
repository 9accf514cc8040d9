/*
 * Traces a search text from matching sentences to report rows and then to report names through
 * three database lookups, each taking a Statement from DBStrings.getSql. Callers pass findS's
 * result to findR and findR's to findFiles. Results go into static lists that are never cleared,
 * so every call appends to what earlier calls found.
 */
package lanlevia;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class prototypeSearch {

	public static ArrayList sentences= new ArrayList();
	
	public static ArrayList findS(String str){
	try {
		Statement sql = DBStrings.getSql();

		PreparedStatement sentenceQuery = sql.getConnection().prepareStatement("SELECT sid FROM sentences WHERE ( sentence LIKE ? )");
		// Lowercases the text and wraps it in % wildcards so any sentence containing it matches.
		sentenceQuery.setString(1, "%" + str.toLowerCase() + "%");
		ResultSet sentenceSelect = sentenceQuery.executeQuery();
	    while (sentenceSelect.next()) {
	    	
	    		sentences.add(Integer.parseInt(sentenceSelect.getString(1)));
	    	}
	    
	    sentenceQuery.close();
	    sql.close();
				
	} catch (SQLException e) {
		
		e.printStackTrace();
	}
	    return sentences;
	}
	
public static ArrayList reports=new ArrayList();

public static ArrayList findR(ArrayList sentences){
	try {
		Statement sql = DBStrings.getSql();
		
		for (int i=0;i<sentences.size();i++){
		ResultSet reportSelect = sql.executeQuery("SELECT rid,secid FROM reportcontent WHERE ( sid = " +sentences.get(i)+")");
        
		while (reportSelect.next()) {
        	structureRSS rss=new structureRSS(reportSelect.getInt(1),reportSelect.getInt(2),Integer.parseInt(sentences.get(i).toString()));
        		reports.add(rss);
        	}
		}
        sql.close();
	} catch (SQLException e) {

		e.printStackTrace();
	}
	    return reports;
	}

public static ArrayList files=new ArrayList();

public static ArrayList findFiles(ArrayList reports){

	try {
		Statement sql = DBStrings.getSql();
		
		for (int i=0;i<reports.size();i++){
			
		// The id is the element's string form parsed as an int, then integer-divided by ten, so 57
		// becomes 5.
		ResultSet fileSelect = sql.executeQuery("SELECT name FROM report WHERE ( rid = " +Integer.parseInt(reports.get(i).toString())/10+")");
	    
		while (fileSelect.next()) {
	    	files.add(fileSelect.getString(1));
	    }
		
		}
	    sql.close();
		
					
	} catch (SQLException e) {
		
		e.printStackTrace();
	}
	    return files;
	}

}
