/*
 * Imports a folder of two .txt reports and one .doc file with Miner, checks the report, sentence,
 * section and noun rows, then runs the prototypeSearch and ValueMiner lookups over what was
 * stored. hazirla empties the database and the folder before each test, so ids start at 1 and the
 * ids expected below are fixed.
 */
package lanlevia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Importing reports (Miner) and the searches over what it stores. */
class MinerTest {

    /**
     * R1 and R2 share the result sentence 'Sağ böbrekte taş.', which lets the test see it stored
     * once yet linked to both reports.
     */
    static final String R1 = "Ad Soyad: Ali Veli\nKlinik bilgi: Karın ağrısı.\n"
            + "Bulgular: Sağ böbrek boyutu 12 cm ölçüldü. Sağ böbrekte taş izlendi.\nSonuç: Sağ böbrekte taş.\nDr. Ayşe Yılmaz\n";
    static final String R2 = "Ad Soyad: Can Demir\nBulgular: Karaciğer normaldir.\nSonuç: Sağ böbrekte taş.\nDr. Mehmet Öz\n";

    File klasor;

    @BeforeEach
    void hazirla() throws Exception {
        Ortam.vtTemizle();
        klasor = Ortam.klasor("raporlar");
        Ortam.yaz(new File(klasor, "r1.txt"), R1);
        Ortam.yaz(new File(klasor, "r2.txt"), R2);
        // The .doc file is not imported; only two reports result.
        Ortam.yaz(new File(klasor, "not.doc"), R2);
    }

    /** The connections to sonproje opened since t0 and still open, the one asking left out. */
    static int acikBaglantilar(String t0) throws Exception {
        return Integer.parseInt(Ortam.satirlar("sonproje", "SELECT COUNT(*) FROM pg_stat_activity WHERE datname = 'sonproje'"
                + " AND backend_start > '" + t0 + "' AND pid <> pg_backend_pid()").get(0));
    }

    @Test
    void getFolderRaporlariBirKezSaklar() throws Exception {
        // t0 is taken from the server's own clock, so it compares with backend_start without any
        // clock skew.
        String t0 = Ortam.satirlar("sonproje", "SELECT clock_timestamp()").get(0);
        ArrayList rids = new Miner().getFolder(klasor.getPath());
        // every connection opened for a file is closed again
        assertEquals(0, Arayuz.bekle(0, () -> acikBaglantilar(t0)));

        // Each report name is '/' plus the file name without its extension, stored with the
        // doctors line.
        assertEquals(List.of("/r1|Dr. Ayşe Yılmaz", "/r2|Dr. Mehmet Öz"), sirali("SELECT name, dname FROM report"));
        List<String> cumleler = sirali("SELECT sentence FROM sentences");
        // Seven distinct sentences from two reports: the shared result sentence appears once, and
        // the dot is removed from a sentence followed by another in the same section.
        assertEquals(List.of("Ad Soyad: Ali Veli", "Ad Soyad: Can Demir", "Karaciğer normaldir.", "Karın ağrısı.",
                "Sağ böbrek boyutu 12 cm ölçüldü", "Sağ böbrekte taş izlendi.", "Sağ böbrekte taş."), cumleler);
        // secid numbers sections from 0 for the name line, with 1 for Klinik bilgi, 3 for Bulgular
        // and 4 for Sonuç; r2 has no Klinik bilgi so it has no 1 row, and r1's Bulgular gives two
        // rows for its two sentences.
        assertEquals(List.of("/r1|0", "/r1|1", "/r1|3", "/r1|3", "/r1|4", "/r2|0", "/r2|3", "/r2|4"),
                sirali("SELECT name, secid FROM reportcontent JOIN report USING (rid)"));
        assertTrue(sirali("SELECT text FROM nouns").contains("Sağ böbrekte"));
        rids.sort(null);
        assertEquals(List.of(1, 2), rids);

        // Importing the same folder again returns the same ids and adds no reports, sentences or
        // links.
        ArrayList ikinci = new Miner().getFolder(klasor.getPath());
        ikinci.sort(null);
        assertEquals(List.of(1, 2), ikinci);
        assertEquals(2, sirali("SELECT * FROM report").size());
        assertEquals(cumleler, sirali("SELECT sentence FROM sentences"));
        assertEquals(8, sirali("SELECT * FROM reportcontent").size());
    }

    @Test
    void aramalarSaklananCumleleriBulur() throws Exception {
        new Miner().getFile(new File(klasor, "r1.txt").getPath());
        // The search caches are static lists, cleared so results from earlier use do not leak into
        // this test.
        prototypeSearch.sentences.clear();
        prototypeSearch.reports.clear();
        prototypeSearch.files.clear();

        // The search ignores case: BÖBREK matches sentences 3, 4 and 5, the ones that contain
        // böbrek.
        ArrayList sids = prototypeSearch.findS("BÖBREK");
        assertEquals(List.of(3, 4, 5), sids);

        ArrayList rss = prototypeSearch.findR(sids);
        List<String> yerler = new ArrayList<String>();
        for (Object o : rss) {
            structureRSS r = (structureRSS) o;
            yerler.add(r.getRid() + "/" + r.getSecid() + "/" + r.getSid());
        }
        // Each entry is rid/secid/sid: the two Bulgular sentences are in section 3 and the result
        // sentence in section 4.
        assertEquals(List.of("1/3/3", "1/3/4", "1/4/5"), yerler);

        assertEquals(List.of("/r1"), prototypeSearch.findFiles(new ArrayList(List.of(13))));

        // getValues takes the measurement phrase of sentence 3, including the word before the
        // number, and gives an empty array for sentence 4, which has no number.
        assertEquals("[boyutu 12 cm]", Arrays.toString(new ValueMiner().getValues(3)));
        assertEquals("[]", Arrays.toString(new ValueMiner().getValues(4)));
        // "kadar" is matched by both finders and taken once
        Ortam.calistir("sonproje", "INSERT INTO sentences (sentence) VALUES ('Kist 2 cm kadar ölçüldü')");
        int sid = Integer.parseInt(Ortam.satirlar("sonproje", "SELECT MAX(sid) FROM sentences").get(0));
        assertEquals("[2 cm kadar]", Arrays.toString(new ValueMiner().getValues(sid)));
    }

    /**
     * Runs a query on sonproje and sorts its rows, so the assertions do not depend on row order.
     */
    static List<String> sirali(String sql) throws Exception {
        List<String> l = Ortam.satirlar("sonproje", sql);
        l.sort(null);
        return l;
    }
}
