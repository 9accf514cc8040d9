/*
 * Turns a sentence into labelled spans using the database behind DBStrings.getSql(). Each word is
 * first analysed with WordZemberek, and every analysis is stored as a type-and-suffix key with an
 * id in tables ekler and wz. sorgu then builds every combination of those ids and cuts the
 * sentence, left to right, into the longest spans whose id sequence has rows in table oge. All
 * methods share the static Statement sql and ResultSet rs, so each query replaces rs for all of
 * them.
 */
package lanlevia;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Sorgula {
    /**
     * One Statement serves the whole class. By JDBC rules a new query on it closes the ResultSet
     * it returned before, so each result is read before sql runs again.
     */
    static Statement sql = DBStrings.getSql();
    static ResultSet rs = null;
    /**
     * Inserts one recognised span of sentence sid, with obek in column part and oge in column
     * type. An SQLException is logged and not rethrown, so the caller gets no sign of it.
     */
    private static void databaseEkle(String obek,String oge,int sid){
        try {
            PreparedStatement ekle = sql.getConnection().prepareStatement("INSERT INTO sentenceparts ( sid,part,type ) VALUES( ?,?,? )");
            ekle.setInt(1, sid);
            ekle.setString(2, obek);
            ekle.setString(3, oge);
            ekle.executeUpdate();
            ekle.close();
        } catch (SQLException ex) {
            Logger.getLogger(Sorgula.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    /**
     * Appends to ekler[i] the key of every analysis of kelimeler[i]: the root type text followed
     * by the suffix list text, with nothing between keys. ekler must be as long as kelimeler and
     * must already hold strings, as sifirla leaves them; += on a null entry would start the text
     * with "null".
     */
    private static void ekleriAyarla(String[] kelimeler, String[] ekler) throws FileNotFoundException, UnsupportedEncodingException, IOException {
        for (int i = 0; i < kelimeler.length; i++) {
            WordZemberek wz = new WordZemberek(kelimeler[i]);
            for (int j = 0; j < wz.length(); j++) {
                ekler[i] += wz.getTip(j).toString() + wz.getEkler(j).toString();
            }
        }
    }
    /**
     * Fills ids[i] with the eklerid stored for key ekler[i]. It returns false at the first key
     * with no row, leaving later ids unchanged, and returns true only when every key was found.
     */
    private static boolean idleriAyarla(String[] ekler, int[] ids) throws SQLException {
        for (int i = 0; i < ekler.length; i++) {
            rs = sql.executeQuery("SELECT eklerid FROM ekler WHERE ekler='" + ekler[i] + "'");
            if (!rs.next()) {
                return false;
            } else {
                ids[i] = rs.getInt(1);
            }
        }
        return true;
    }
    // Kelimeyi parametre olarak baglayarak sorguyu calistirir
    private static ResultSet kelimeSorgula(String sorguMetni, String kelime) throws SQLException {
        PreparedStatement ps = sql.getConnection().prepareStatement(sorguMetni);
        // closing the result set closes the statement too
        ps.closeOnCompletion();
        ps.setString(1, kelime);
        return ps.executeQuery();
    }
    /**
     * Makes sure every word has rows in wz. A word already there is skipped. Otherwise each
     * Zemberek analysis becomes a key, the key is found in or added to ekler to get its id, and a
     * (word, id) row is added unless present. Exceptions are caught per word, so the next word
     * still runs.
     */
    public static void kelimeleriDatabaseEkle(String[] kelimeler) {
        for (String str : kelimeler) {               //Kelimeler arraydan ayriyor
            try {
                rs = kelimeSorgula("SELECT * FROM wz WHERE kelime=?", str);
                boolean kayitli = rs.next();
                rs.close();
                if (!kayitli) {            //Database'de yoksa
                    WordZemberek wz = new WordZemberek(str);
                    // A word Zemberek rejects gets no wz row, so sorgu then finds no combination
                    // for any sentence containing it and returns null.
                    if (wz.length() == 0) {
                        System.out.println("Kelime tanımlanmamış.\t" + str);
                    } else {

                        for (int i = 0; i < wz.length(); i++) {
                            int id = 0;
                                String ekler = wz.getTip(i).toString() + wz.getEkler(i).toString();
                                rs = sql.executeQuery("SELECT eklerid FROM ekler WHERE ekler='" + ekler + "'");
                                if (rs.next()) {
                                    id = rs.getInt(1);
                                } else {
                                    // The insert does not give eklerid, so the id is read back
                                    // with a second lookup of the key.
                                    sql.executeUpdate("INSERT INTO ekler(ekler) VALUES('" + ekler + "')");
                                    rs = sql.executeQuery("SELECT eklerid FROM ekler WHERE ekler='" + ekler + "'");
                                    rs.next();
                                    id = rs.getInt(1);
                                }
                                System.out.println("Geldi");
                                // If two analyses of the word give the same key, the (word, id)
                                // pair is still inserted only once.
                                rs = kelimeSorgula("SELECT * FROM wz WHERE kelime=? AND eklerid=" + id, str);
                                if (!rs.next()) {
                                    PreparedStatement ekle = sql.getConnection().prepareStatement("INSERT INTO wz VALUES(?," + id + ")");
                                    ekle.setString(1, str);
                                    ekle.executeUpdate();
                                    ekle.close();
                                }
                                rs.close();
                            }
                        }
                    
                }
            } catch (Exception ex) {
                System.out.println("Exception");
                System.out.println(ex.toString());
            }
        }
    }
    private static void sifirla(String[] ekler) {
        for (int i = 0; i < ekler.length; i++) {
            ekler[i] = "";
        }
    }
    /**
     * Removes every single quote, e.g. "Ali'nin" becomes "Alinin".
     */
    public static String temizle(String str){
        return str.replaceAll("'","");
    }
    /**
     * Returns one entry per recognised span, made of its words, its label and the word "öneri",
     * separated by "   >>>   ". It returns null when there is no combination or on SQLException,
     * and an empty Vector when no span starting at the first word matches. Words are split on
     * single spaces, so punctuation stays attached.
     */
    public static Vector<String> sorgu(String cumle) {
        try {
            String[] kelimeler = cumle.split(" ");
            kelimeleriDatabaseEkle(kelimeler);

            // Butun kombinasyonlar bulunuyor

            ArrayList<String> olasiliklar = new ArrayList<String>();
            // eklendi is 0 until the first word has seeded olasiliklar; every later word extends
            // the existing entries instead.
            int eklendi = 0;
            for (int i = 0; i < kelimeler.length; i++) {
                // Each word multiplies the combinations. First-word ids {3,5} give ["3","5"];
                // second-word ids {7,8} then give ["3;7","5;7","3;8","5;8"]. A word with no wz
                // rows empties the list for good.
                rs = kelimeSorgula("SELECT eklerid FROM wz WHERE kelime =?", kelimeler[i]);
                ArrayList<String> yeniOlasiliklar = new ArrayList<String>();
                while(rs.next()){
                    if(eklendi == 0){
                        olasiliklar.add(""+rs.getInt(1));
                    } else {
                        for (int j = 0; j < olasiliklar.size(); j++) {
                            yeniOlasiliklar.add(olasiliklar.get(j)+";"+rs.getInt(1));
                        }
                    }
                }
                rs.close();
                if(eklendi == 0) eklendi=1;
                else {
                    olasiliklar.clear();
                    for(int t = 0; t < yeniOlasiliklar.size(); t++)
                        olasiliklar.add(yeniOlasiliklar.get(t));
                }
            }
            Vector<String> donus = new Vector<String>();
            if(olasiliklar.size() == 0) return null;
            // kaldin is the first word not yet covered. tmpSon is the exclusive end of the span
            // being tried, and son is the word count, which is the same in every combination.
            int kaldin = 0;
            int son = olasiliklar.get(0).split(";").length;
            int tmpSon = son;

            // Greedy longest match: the span kaldin..tmpSon loses its last word while no
            // combination matches, and after a match the search restarts behind it at full length.
            // The loop stops when all words are covered or the span shrinks to nothing. With 3
            // words, if 0..3 fails and 0..2 matches, 2..3 is tried next.
            while(kaldin != son && kaldin != tmpSon){
                int maxSayi = 0;
                boolean yok = true;
                String obek = "";
                String oge = "";
                for (int i = 0; i < olasiliklar.size(); i++) {
                    String[] tmp = olasiliklar.get(i).split(";");
                    int[] ids = new int[tmp.length];
                    for (int j = 0; j < tmp.length; j++) {
                        ids[j] = Integer.parseInt(tmp[j]);
                    }
                    // The span's ids joined with ";" and compared as text with column eklerids.
                    // For example, ids 3;7;9 with kaldin 1 and tmpSon 3 give "7;9".
                    String str = "";
                    for (int j = kaldin; j < tmpSon; j++) {
                        str += ";" + ids[j];
                    }
                    if (str.length() >= 1) {
                        str = str.substring(1);
                    }
                    if (str.length() == 0) {
                        break;
                    }
                    // Column 2 is taken as the label and column 3 as its count.
                    rs = sql.executeQuery("SELECT * FROM oge WHERE eklerids = '" + str + "'");
                    int sayi = 0;
                    // en çok sayı usalt
                    while (rs.next()) {
                        yok=false;
                        String tmpOge = rs.getString(2);
                        sayi = rs.getInt(3);
                        // Only a strictly larger count replaces the choice, so on a tie the first
                        // row wins. A row with a count of zero or less still marks the span as
                        // matched but leaves obek and oge empty.
                        if (sayi > maxSayi) {
                            maxSayi = sayi;
                            obek = "";
                            for (int j = kaldin; j < tmpSon; j++) {
                                obek += kelimeler[j] + " ";
                            }
                            oge = tmpOge;
                        }
                    }
                }
                // No combination has this span, so its last word is dropped and the span is tried
                // again.
                if(yok){
                    tmpSon--;
                }else{
                    kaldin = tmpSon;
                    tmpSon = son;
                    System.out.println(obek);
                    System.out.println(oge);
                    donus.add(obek+"   >>>   "+oge+"   >>>   öneri");
                }
            }
            
            return donus;
        } catch (SQLException ex) {
            Logger.getLogger(Sorgula.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }
    /**
     * Runs the same combination and longest-match steps as sorgu on one built-in sample and prints
     * each span and label. It does not call kelimeleriDatabaseEkle, so only words already in wz
     * give ids, and it returns without output if any word has none.
     */
    public static void main(String[] args) {
        try {
            String soru1 = "Her iki memede transvers izlenmiştir.";
            String soru2 = "Sol transvers ve sigmoid sinüsler açık izlenmiştir.";
            String soru3 = "Normal sınırlarda bilateral mamografi";
            String soru4 = "Spiküler lezyon veya şüpheli mikrokalsifikasyon kümesi izlenmemiştir.";
            String soru5 = "Her iki memede büyük olasılıkla benign milimetrik nodül";
            String soru6 = "Mesane trabekülasyonu artmıştır";
            String soru7 = "Solda 5.dereceden vezikoüreteral reflü, sağda vezikoüreteral reflü";
            String soru8 = "Sakrum süperior kesimde bilateral yetmezlik kırıkları ve çevresinde kemik iliği ödemi";
            String cumle = soru7;
            String[] kelimeler = cumle.split(" ");

            // Butun kombinasyonlar bulunuyor
            ArrayList<String> olasiliklar = new ArrayList<String>();
            int eklendi = 0;
            for (int i = 0; i < kelimeler.length; i++) {
                rs = kelimeSorgula("SELECT eklerid FROM wz WHERE kelime =?", kelimeler[i]);
                ArrayList<String> yeniOlasiliklar = new ArrayList<String>();
                while(rs.next()){
                    if(eklendi == 0){
                        olasiliklar.add(""+rs.getInt(1));
                    } else {
                        for (int j = 0; j < olasiliklar.size(); j++) {
                            yeniOlasiliklar.add(olasiliklar.get(j)+";"+rs.getInt(1));
                        }
                    }
                }
                rs.close();
                if(eklendi == 0) eklendi=1;
                else {
                    olasiliklar.clear();
                    for(int t = 0; t < yeniOlasiliklar.size(); t++)
                        olasiliklar.add(yeniOlasiliklar.get(t));
                }
            }
            if(olasiliklar.size() == 0) return;
            int kaldin = 0;
            int son = olasiliklar.get(0).split(";").length;
            int tmpSon = son;

            while(kaldin != son && kaldin != tmpSon){
                int maxSayi = 0;
                boolean yok = true;
                String obek = "";
                String oge = "";
                for (int i = 0; i < olasiliklar.size(); i++) {
                    String[] tmp = olasiliklar.get(i).split(";");
                    int[] ids = new int[tmp.length];
                    for (int j = 0; j < tmp.length; j++) {
                        ids[j] = Integer.parseInt(tmp[j]);
                    }
                    String str = "";
                    for (int j = kaldin; j < tmpSon; j++) {
                        str += ";" + ids[j];
                    }
                    if (str.length() >= 1) {
                        str = str.substring(1);
                    }
                    if (str.length() == 0) {
                        break;
                    }
                    rs = sql.executeQuery("SELECT * FROM oge WHERE eklerids = '" + str + "'");
                    int sayi = 0;
                    // en çok sayı usalt
                    while (rs.next()) {
                        yok=false;
                        String tmpOge = rs.getString(2);
                        sayi = rs.getInt(3);
                        if (sayi > maxSayi) {
                            maxSayi = sayi;
                            obek = "";
                            for (int j = kaldin; j < tmpSon; j++) {
                                obek += kelimeler[j] + " ";
                            }
                            oge = tmpOge;
                        }
                    }
                }
                if(yok){
                    tmpSon--;
                }else{
                    kaldin = tmpSon;
                    tmpSon = son;
                    System.out.println(obek);
                    System.out.println(oge);
                }
            }
        } catch (SQLException ex) {
            Logger.getLogger(Sorgula.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
