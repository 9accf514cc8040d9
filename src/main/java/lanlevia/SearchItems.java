/*
 * Searches for report file names by words, doctor name, examination type, or required and excluded
 * diseases with a location, building each SQL text by concatenation and running it on one shared
 * Statement. Each search returns the names joined by commas, or "" when there are none. Text from
 * callers goes through temizle, which doubles single quotes, before it is placed inside a quoted
 * literal. Each ResultSet is read to the end before the next executeQuery, since a new query on
 * the same Statement closes the previous ResultSet. Most failures are printed or ignored, and the
 * search returns whatever it had gathered so far.
 */
package lanlevia;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;

public class SearchItems {
	
	/**
	 * Obtained once when the class is initialised and used by every method.
	 */
	static Statement sql = DBStrings.getSql();
	
	// sorguya eklenecek metindeki tek tirnaklari kacirir
	private static String temizle(String s){
		if(s == null)
			return null;
		return s.replace("'", "''");
	}
	
	/**
	 * Splits the words on single spaces. The first word's ids seed aL with a count of 1, and each
	 * later word raises the count only for ids already seeded. An id is kept when its count
	 * reaches the number of words, so it must match every word: for "kist sol", id 7 matching both
	 * reaches 2 and is kept, while id 9 matching only "kist" stays at 1 and is dropped. DISTINCT
	 * keeps one word from counting an id twice.
	 */
	public static String genelArama(String aranacakKelimeler, String aranacakBolgeler){
		String[] kelimeler = aranacakKelimeler.split(" ");
		ArrayList<String> aL = new ArrayList<String>();
		HashMap<String,Integer> hM = new HashMap<String, Integer>();
		try{
			ResultSet rs = sql.executeQuery(sqlOlustur(kelimeler[0],aranacakBolgeler));
			while(rs.next()){
				aL.add(rs.getString(1).toString());
				hM.put(rs.getString(1).toString(), 1);
			}
		}catch(Exception ex){System.out.println("1<<<<<<<<<<" + ex.getMessage());}
		int eskiDeger = 0;
		for(int i=1; i<kelimeler.length ; i++){
			try{
				ResultSet rs = sql.executeQuery(sqlOlustur(kelimeler[i],aranacakBolgeler));
				while(rs.next()){
					if(aL.contains(rs.getString(1).toString())){
						eskiDeger = hM.get(rs.getString(1).toString());
						hM.remove(rs.getString(1).toString());
						hM.put(rs.getString(1).toString(), eskiDeger+1);
					}
				}
			}catch(Exception ex){System.out.println("222<<<<<<<<<<" + ex.getMessage());}
		}
		// Each file name is prefixed with a comma, and substring(1) drops the first comma.
		String finishim = "";
		for(int i=0; i<aL.size(); i++){
			if(hM.get(aL.get(i).toString()) >= kelimeler.length){
				try{
					ResultSet rs = sql.executeQuery("SELECT filename FROM reports WHERE rid = " + aL.get(i).toString() + ";");
					while(rs.next()){
						finishim += "," + rs.getString(1).toString();
					}
				}catch(Exception ex){}
			}
		}
		if(finishim.isEmpty())
			return "";
		return finishim.substring(1);
	}
	
	/**
	 * sections is a comma-separated list of secid values, and a first entry of "0" means no
	 * section filter. Otherwise the first appended piece starts with ")" to close the LIKE group
	 * opened after WHERE: for "1,3" the tail is ") AND (secid = '1' OR secid = '3');".
	 */
	private static String sqlOlustur(String str, String sections){
		String[] section = sections.split(",");
		str = temizle(str);
		if(section[0].equals("0")){
			return "SELECT  DISTINCT id FROM sonuclar WHERE yer like '%" + str + "%' OR hastalik like '%" + str + "%' OR zaman like '%" + str + "%' OR boyut like '%" + str + "%' OR yuklem like '%" + str + "%';";
		}
		String strEkle = "";
		boolean flag = true;
		for(String str1 : section){
			
			if(flag){
				strEkle += ") AND (secid = '" + temizle(str1) + "'";
				flag = false;
			}
			else{
				strEkle += " OR secid = '" + temizle(str1) + "'";
			}
		}
		strEkle += ");";
		return ("SELECT  DISTINCT id FROM sonuclar WHERE (yer like '%" + str + "%' OR hastalik like '%" + str + "%' OR zaman like '%" + str + "%' OR boyut like '%" + str + "%' OR yuklem like '%" + str + "%'" + strEkle);
	}
	
	/**
	 * Collects the report ids whose doctor name contains the text, then the file names for each
	 * id; a failure ends the search with the names gathered so far.
	 */
	public static String doktorArama(String doktor){
		ArrayList aL = new ArrayList<String>();
		String finishim = "";
		try{
			ResultSet rs = sql.executeQuery("SELECT rid FROM doctors WHERE name like '%" + temizle(doktor) + "%';");
			while(rs.next()){
				aL.add(rs.getString(1).toString());
			}
			for(int i=0; i<aL.size(); i++){
				rs = sql.executeQuery("SELECT filename FROM reports WHERE rid = " + aL.get(i).toString() + ";");
				while(rs.next()){
					finishim += "," + rs.getString(1).toString();
				}
			}
		}catch(Exception ex){}
		if(finishim.isEmpty())
			return "";
		return finishim.substring(1);
	}
	
	/**
	 * Follows the same two steps as doktorArama, matching on the examination type instead of the
	 * doctor name.
	 */
	public static String benzerRaporArama(String raporIsmi){
		ArrayList aL = new ArrayList<String>();
		String finishim = "";
		try{
			ResultSet rs = sql.executeQuery("SELECT rid FROM examination WHERE type like '%" + temizle(raporIsmi) + "%';");
			while(rs.next()){
				aL.add(rs.getString(1).toString());
			}
			for(int i=0; i<aL.size(); i++){
				rs = sql.executeQuery("SELECT filename FROM reports WHERE rid = " + aL.get(i).toString() + ";");
				while(rs.next()){
					finishim += "," + rs.getString(1).toString();
				}
			}
			if(finishim.isEmpty())
				return "";
			return finishim.substring(1);
		}catch(Exception ex){}
		return finishim;
	}
	
	/**
	 * Both disease lists are comma-separated. An empty hastalik splits into one empty string,
	 * whose LIKE '%%' matches every row with a disease value, so only the other filters then
	 * apply.
	 */
	public static String detayliArama(String yer, String hastalik, String hastalikOlmayacak){
		
		ArrayList<String> aL = new ArrayList<String>();
		ArrayList<String> aL2 = new ArrayList<String>();
		HashMap<String,Integer> hM = new HashMap<String, Integer>();
		
		String[] olmayacaklar = hastalikOlmayacak.split(",");
		String[] olacaklar = hastalik.split(",");
		try{
			
			String subQuery = "";
			// Fills aL2 with every id in sonuclar except those that have a row marked olumlu =
			// 'true' whose disease matches any excluded name.
			if(!hastalikOlmayacak.isEmpty() && olmayacaklar.length > 0)
			{
				for(int i = 0;i < olmayacaklar.length;i++)
				{
					subQuery += " OR hastalikTablosu.hastalik like '%" + temizle(olmayacaklar[i]) + "%'";
				}
				// 3 is the length of the leading " OR".
				subQuery = subQuery.substring(3);//ilk or'u cikar
					
				String query = 	"SELECT id FROM sonuclar\n" +
								"EXCEPT\n" +
								"SELECT DISTINCT hastalikTablosu.id FROM\n" +
								"(SELECT * FROM sonuclar WHERE olumlu = 'true') hastalikTablosu\n" +
								"WHERE " + subQuery + ";";
				
				ResultSet rs = sql.executeQuery(query);
				while(rs.next()){
					aL2.add(rs.getString(1));
				}
				
			}
			// Counts the required diseases the same way genelArama counts words, so an id stays
			// only if it matches all of them.
			ResultSet rs = sql.executeQuery("SELECT DISTINCT id FROM sonuclar WHERE hastalik like '%" + temizle(olacaklar[0]) + "%'");
			while(rs.next()){
				aL.add(rs.getString(1).toString());
				hM.put(rs.getString(1).toString(), 1);
				
			}
		}catch(Exception ex){System.out.println("1<<<<<<<<<<" + ex.getMessage());}
		int eskiDeger = 0;
		for(int i=1; i<olacaklar.length ; i++){
			try{
				ResultSet rs = sql.executeQuery("SELECT DISTINCT id FROM sonuclar WHERE hastalik like '%" + temizle(olacaklar[i]) + "%'");
				while(rs.next()){
					if(aL.contains(rs.getString(1).toString())){
						eskiDeger = hM.get(rs.getString(1).toString());
						hM.remove(rs.getString(1).toString());
						hM.put(rs.getString(1).toString(), eskiDeger+1);
					}
				}
			}catch(Exception ex){System.out.println("222<<<<<<<<<<" + ex.getMessage());}
		}
		String finishim = "";

		for(int i=0; i<aL.size(); i++){
			//bulunmak istenmeyen hastalik verilmediyse aL2'ye bakilmiyor; verildiyse rapor aL2'de olmali (bos aL2: her rapor dislanir)
			if(hM.get(aL.get(i).toString()) >= olacaklar.length && (hastalikOlmayacak.isEmpty() || aL2.contains(aL.get(i)))){
				try{
					// Applies the location filter last, through the join of reports to sonuclar on
					// rid = id, so an id whose rows never match yer adds no file name.
					ResultSet rs = sql.executeQuery("SELECT DISTINCT filename FROM reports INNER JOIN sonuclar on reports.rid = sonuclar.id WHERE rid = " + aL.get(i).toString() + " AND yer like '%" + temizle(yer) + "%';" );
					
					while(rs.next()){
						finishim += "," + rs.getString(1).toString();
					}
				}catch(Exception ex){}
			}
		}
		if(finishim.isEmpty())
			return "";
		return finishim.substring(1);
	}
	
	/**
	 * Wraps each distinct examination type in report tags; with no rows it still returns one empty
	 * pair.
	 */
	public static String Raporlar(){
		String finishim = "";
		try{
			ResultSet rs = sql.executeQuery("SELECT DISTINCT type FROM examination;");
			while(rs.next()){
				finishim += "<report>" + rs.getString(1) + "</report>";
			}
		}catch(Exception ex){}
		if(finishim.isEmpty())
			return "<report></report>";
		return finishim;
	}
	
}
