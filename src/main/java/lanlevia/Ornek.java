package lanlevia;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A short example of the library part: imports the .txt reports of a folder, searches a word in
 * their sentences, reads the measurements of those sentences and opens AddUnknown with the words
 * of the first report that Zemberek does not know.
 * Usage: Ornek folder word
 */
public class Ornek {

    public static void main(String[] args) throws Exception {
        // Ids of the reports stored from the folder; the words checked below come only from the
        // first of them.
        ArrayList raporlar = new Miner().getFolder(args[0]);
        System.out.println("Raporlar (rid): " + raporlar);

        ArrayList cumleler = prototypeSearch.findS(args[1]);
        System.out.println("'" + args[1] + "' gecen cumleler (sid): " + cumleler);
        for (Object rss : prototypeSearch.findR(cumleler)) {
            structureRSS r = (structureRSS) rss;
            System.out.println("  sid " + r.getSid() + ": rapor " + r.getRid() + ", bolum " + r.getSecid());
        }
        for (Object sid : cumleler) {
            System.out.println("  sid " + sid + " olculer: " + Arrays.toString(new ValueMiner().getValues((Integer) sid)));
        }

        // With no report there is nothing to check, and get(0) below would throw on the empty
        // list.
        if (raporlar.isEmpty()) {
            return;
        }
        Statement sql = DBStrings.getSql();
        // Every stored sentence of one report, joined through reportcontent on sid.
        PreparedStatement sorgu = sql.getConnection().prepareStatement("SELECT sentence FROM sentences s, reportcontent r WHERE s.sid = r.sid AND r.rid = ?");
        sorgu.setInt(1, (Integer) raporlar.get(0));
        ResultSet rs = sorgu.executeQuery();
        ArrayList<String> bilinmeyenler = new ArrayList<String>();
        while (rs.next()) {
            for (String kelime : rs.getString(1).split(" ")) {
                // Keeps letters only, so "taş," and "taş" are one word; a token made only of
                // digits or marks becomes empty and is skipped.
                kelime = kelime.replaceAll("[^\\p{L}]", "");
                // The cheap checks run before kelimeDenetle, which builds a new Zemberek on every
                // call.
                if (!kelime.isEmpty() && !bilinmeyenler.contains(kelime) && !KelimeAraclari.kelimeDenetle(kelime)) {
                    bilinmeyenler.add(kelime);
                }
            }
        }
        sql.close();
        System.out.println("Bilinmeyen kelimeler: " + bilinmeyenler);
        if (!bilinmeyenler.isEmpty()) {
            new AddUnknown(bilinmeyenler).setVisible(true);
        }
    }
}
