/*
 * Reads a report from a file whose lowercased path ends in txt (read as UTF-8) or rtf, and splits
 * its text at the headers "Klinik bilgi:", "Teknik:", "Bulgular:" and "Sonuç:". Whatever comes
 * before the first found header becomes the name part. The constructor does all the reading and
 * splitting once, and the getters hand out the stored parts. getSonuc and getDoctors also cut
 * their text before a trailing block (removeLast) and at the first doctor title (findDoctors). The
 * file name sits in a static field that the static readers use, so the constructor must set it
 * before they run, and all instances share it.
 */
package lanlevia;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.rtf.RTFEditorKit;

public class ReportSeparator {

	/**
	 * Static, so dosyaOku(), rtfOku() and txtOku() read the file name given to the most recently
	 * constructed instance.
	 */
	private static String dosyaAdi;
	private String text;
	/**
	 * Holds the start offset of each header in text, or -1 when that header is absent; slot 0
	 * stays 0 so the name part always starts at the beginning.
	 */
	private int[] indexes;
	private String[] sections;
	
	public ReportSeparator(String filename){
		indexes = new int[]{0,0,0,0,0};//0: isimlerin indexi, 1: klinik bilginin indexi, 2: teknigin, 3: bulgularin indexi, 4: sonucun indexi;
		sections = new String[]{"","","","",""};//0: isimler, 1: klinik bilgi, 2: teknik, 3: bulgu, 4: sonuc;
		dosyaAdi = filename;
		try {
			// If the file is missing or too large, dosyaOku returns null and the next indexOf
			// throws a NullPointerException; the last catch then leaves every section as "".
			text = dosyaOku();
			indexes[1] = text.indexOf("Klinik bilgi:");
			indexes[2] = text.indexOf("Teknik:");
			indexes[3] = text.indexOf("Bulgular:");
			indexes[4] = text.indexOf("Sonu\u00e7:");
		
			// A found header's part runs to the next header that was also found, passing over
			// absent ones: with no "Teknik:", the "Klinik bilgi:" part runs up to "Bulgular:". In
			// slots 0 to 3 a part with no later header found stays "", while slot 4 runs to the
			// end of the text.
			for(int i=0; i<5; i++){
				if(indexes[i] != -1){
					if(i==4){
						sections[4] = text.substring(indexes[4]).trim();
					}
					for(int j=i+1; j<5; j++){
						if(indexes[j] != -1){
							sections[i] = text.substring(indexes[i], indexes[j]).trim();
							break;
						}
					}
				}
			}
			// Each part still starts with its own header, which is dropped by that header's
			// length: 13 for "Klinik bilgi:", 7 for "Teknik:", 9 for "Bulgular:" and 6 for
			// "Sonuç:". The name part has no header and keeps its text.
			if(!sections[1].equals("")){
				sections[1] = sections[1].substring(13).trim();
			}
			if(!sections[2].equals("")){
				sections[2] = sections[2].substring(7).trim();
			}
			if(!sections[3].equals("")){
				sections[3] = sections[3].substring(9).trim();
			}
			if(!sections[4].equals("")){
				sections[4] = sections[4].substring(6).trim();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public String getName() throws FileNotFoundException, UnsupportedEncodingException, IOException{
		return sections[0];
	}
	
	public String getTeknik() throws FileNotFoundException, UnsupportedEncodingException, IOException{
		return sections[2];
	}
	
	public String getKlinikBilgi() throws FileNotFoundException, UnsupportedEncodingException, IOException{
		return sections[1];
	}
	
	public String getBulgu() throws FileNotFoundException, UnsupportedEncodingException, IOException{
		return sections[3];
		
	}
	
	/**
	 * Returns "" when there is no "Sonuç:" header. Otherwise it cuts the trailing block first and
	 * then cuts at the first doctor title; a title at position 0 does not cut, because only a
	 * position above 0 is used.
	 */
	public String getSonuc() throws FileNotFoundException, UnsupportedEncodingException, IOException{
		String yazi = sections[4];
		if(indexes[4] == -1)
			return "";
		yazi = removeLast(yazi);
		int son = findDoctors(yazi);
		if(son > 0){
			yazi = yazi.substring(0, son);
		}
		yazi = yazi.trim();
		return yazi;
		
	}
	
	/**
	 * Searches for the first title in the whole report text rather than in the "Sonuç:" part, and
	 * returns everything from that title to the end, without the trailing block.
	 */
	public String getDoctors() throws FileNotFoundException, UnsupportedEncodingException, IOException{
		// A report with no title has no doctors.
		int sayi = findDoctors(text);
		if(sayi == -1)
			return "";
		String yazi = text.substring(sayi);
		yazi = removeLast(yazi);
		yazi = yazi.trim();
		return yazi;
	}
	
	/**
	 * Returns the smallest position at which "Prof", "Dr" or "Doç" occurs, or -1 if none occurs.
	 * While min is -1 it takes each result as it comes, so misses before the first hit are passed
	 * over: with "Prof" absent, "Dr" at 30 and "Doç" at 12, min goes -1, 30, 12.
	 */
	public int findDoctors(String yazi) throws FileNotFoundException, UnsupportedEncodingException, IOException{
		Vector<String> doc = new Vector<String>();
		doc.add("Prof");
		doc.add("Dr");
		doc.add("Do\u00e7");
		int uzunluk = doc.size();
		int min = -1;
		int yer = 0;
		for(int i=0; i<uzunluk; i++){
			yer = yazi.indexOf(doc.elementAt(i));
			if(min == -1)
				min = yer;
			else{
				if(yer == -1)
					continue;
				else{
					if(yer < min)
						min = yer;
				}
			}
		}
		return min;
	}
		
	/**
	 * Prints a message and returns null when the file is missing or longer than Integer.MAX_VALUE
	 * bytes, since txtOku sizes a char array from that length. Any ending other than txt or rtf
	 * returns "".
	 */
	public static String dosyaOku() throws FileNotFoundException, UnsupportedEncodingException, IOException, BadLocationException{
		//dosya oncelikle var mi yokmu diye kontrol edilmeli
		File dosya = new File(dosyaAdi);
		if(!dosya.exists()){
			System.out.println("Dosya bulunamad\u0131.\n");
			return null;
		}
		long uzunluk = dosya.length();
		if(uzunluk > Integer.MAX_VALUE){
			System.out.println("Dosya \u00e7ok b\u00fcy\u00fck.");
			return null;
		}
		
		String paragraf = "";
		if(dosya.getAbsolutePath().toLowerCase().endsWith("txt")){
			paragraf = txtOku(uzunluk);
		}
		else if(dosya.getAbsolutePath().toLowerCase().endsWith("rtf")){
			paragraf = rtfOku();
		}
		
		return paragraf;
	}
	
	/**
	 * Reads the given path as RTF whatever its ending, without touching the shared file name; any
	 * failure is printed and the method returns "".
	 */
	public static String dosyaOku(String dosyaYolu){
		String paragraf = "";
		try{
			//dosya oncelikle var mi yokmu diye kontrol edilmeli
			File dosya = new File(dosyaYolu);
			if(!dosya.exists()){
				System.out.println("Dosya bulunamad\u0131.\n");
				return null;
			}
			long uzunluk = dosya.length();
			if(uzunluk > Integer.MAX_VALUE){
				System.out.println("Dosya \u00e7ok b\u00fcy\u00fck.");
				return null;
			}
			paragraf = rtfOku(dosyaYolu);
		}
		catch (Exception ex) { System.out.println("Dosya okurken exception:\t" + ex);}
		
		return paragraf;
	}
	
	/**
	 * Returns the text before the earliest marker from hepsi that occurs, or "" when none occurs
	 * or the earliest one is at position 0; misses before the first hit are passed over as in
	 * findDoctors.
	 */
	private String getSection(String yazi, Vector<String> hepsi){
		int uzunluk = hepsi.size();
		int min = -1;
		int yer = 0;
		for(int i=0; i<uzunluk; i++){
			yer = yazi.indexOf(hepsi.elementAt(i));
			if(min == -1)
				min = yer;
			else{
				if(yer != -1 && yer < min)
					min = yer;
			}
		}
		if(min == -1){
			return "";
		}
		return yazi.substring(0, min);
	}

	/**
	 * Cuts everything from two characters before the fixed word onward, dropping that word and the
	 * two characters in front of it.
	 */
	private String removeLast(String yazi){
		// Multi text ise en sonda mutlaka Hastanenin bilgileri var
		if(yazi.indexOf("Hacettepe") != -1)
			yazi = yazi.substring(0, yazi.indexOf("Hacettepe")-2);
		return yazi;
	}
	
	private static String rtfOku() throws FileNotFoundException, IOException, BadLocationException{
		RTFEditorKit rtf = new RTFEditorKit();
		DefaultStyledDocument doc = new DefaultStyledDocument();
		try(FileInputStream fi = new FileInputStream(dosyaAdi)){
			rtf.read(fi, doc, 0);
		}
		// The RTF reader gives the report's bytes as Cp1252 letters: they are taken back as bytes and
		// decoded as the Turkish code page the reports are written in, whatever the platform's is.
		String donus = new String(doc.getText(0, doc.getLength()).getBytes("Cp1252"), "Cp1254");
		// replaceAll takes a regular expression, but these tags hold no special characters, so
		// they are removed as literal text.
		donus = donus.replaceAll("<sonuc>", "");
		donus = donus.replaceAll("</sonuc>", "");
		
		return donus;
	}
	
	/**
	 * Decodes the same way as rtfOku(), but reads the path passed in instead of the shared file
	 * name.
	 */
	private static String rtfOku(String dosyaYolu) throws FileNotFoundException, IOException, BadLocationException{
		RTFEditorKit rtf = new RTFEditorKit();
		DefaultStyledDocument doc = new DefaultStyledDocument();
		try(FileInputStream fi = new FileInputStream(dosyaYolu)){
			rtf.read(fi, doc, 0);
		}
		String donus = new String(doc.getText(0, doc.getLength()).getBytes("Cp1252"), "Cp1254");
		donus = donus.replaceAll("<sonuc>", "");
		donus = donus.replaceAll("</sonuc>", "");
		
		return donus;
	}
	
	private static String txtOku(long uzunluk) throws FileNotFoundException, UnsupportedEncodingException, IOException{
		FileInputStream fis = new FileInputStream(dosyaAdi);
		// Sized by the byte count, which is never less than the number of UTF-8 characters decoded
		// from those bytes, so the whole file fits.
		char[] cbuf = new char[(int)uzunluk];
		String donus = "";
		// A letter may take more than one byte, so only the characters read are kept.
		int okunan = 0;
		try(InputStreamReader is = new InputStreamReader(fis, "UTF-8")){
			int n;
			// When the buffer is full the requested length is 0, so read returns 0 and the loop
			// ends; at end of file read returns -1. Example: a 10-byte file holding six one-byte
			// and two two-byte letters fills 8 of the 10 slots.
			while((n = is.read(cbuf, okunan, cbuf.length - okunan)) > 0)
				okunan += n;
		}
		for(int i=0; i<okunan; i++)
			donus = donus + cbuf[i];
		
		return donus;
	}
}
