/*
 * Tests Sorgula, which records each word of a query in wz and suggests phrases counted in oge, and
 * its main, which prints the phrases found in a fixed sentence. ogret writes the oge rows the
 * suggestions come from, keyed by the ids of each word's first analysis; TaggingTest uses it as
 * well.
 */
package lanlevia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class SorgulaTest {

    /** Counts a phrase under a type in oge, through the first analysis of each of its words. */
    static void ogret(String obek, String oge, int sayi) throws Exception {
        String ids = "";
        for (String kelime : obek.split(" ")) {
            // MIN(eklerid) picks the first analysis of the word. The ids are joined with a leading
            // ";" that substring(1) drops, so "sağ böbrekte" gives "idOfSağ;idOfBöbrekte". The
            // word goes into the SQL as it stands, which is why the Ankara case passes it with the
            // quote already doubled.
            ids += ";" + Ortam.satirlar("sonproje", "SELECT MIN(eklerid) FROM wz WHERE kelime = '" + kelime + "'").get(0);
        }
        Ortam.calistir("sonproje", "INSERT INTO oge VALUES ('" + ids.substring(1) + "', '" + oge + "', " + sayi + ")");
    }

    @Test
    void sorguBilinenObekleriOnerir() throws Exception {
        Ortam.vtTemizle();
        // On an empty database nothing is suggested, but the words are still stored, as the next
        // line checks.
        assertEquals(new Vector<String>(), Sorgula.sorgu("sağ böbrekte taş izlendi"));
        assertTrue(Ortam.satirlar("sonproje", "SELECT DISTINCT kelime FROM wz").containsAll(List.of("sağ", "böbrekte", "taş", "izlendi")));

        ogret("sağ böbrekte", "yer", 3);
        ogret("sağ böbrekte", "hastalık", 1);
        ogret("taş", "hastalık", 1);

        // "sağ böbrekte" is counted 3 times as yer and once as hastalık, and only yer is
        // suggested. Suggestions carry four spaces before the first arrows and end in öneri.
        assertEquals(List.of("sağ böbrekte    >>>   yer   >>>   öneri", "taş    >>>   hastalık   >>>   öneri"),
                Sorgula.sorgu("sağ böbrekte taş izlendi"));
        // A word with no analysis makes the whole answer null rather than an empty list.
        assertNull(Sorgula.sorgu("sağ xqwv"));

        // a word with an apostrophe is looked up as it was stored (the quote doubled for SQL)
        Sorgula.sorgu("Ankara'da taş");
        ogret("Ankara''da", "yer", 1);
        assertEquals(List.of("Ankara'da    >>>   yer   >>>   öneri", "taş    >>>   hastalık   >>>   öneri"), Sorgula.sorgu("Ankara'da taş"));
    }

    @Test
    void mainSabitCumleyiSorgular() throws Exception {
        Ortam.vtTemizle();
        String[] kelimeler = {"Solda", "5.dereceden", "vezikoüreteral", "reflü,", "sağda", "reflü"};
        for (int i = 0; i < kelimeler.length; i++) {
            Ortam.calistir("sonproje", "INSERT INTO wz VALUES ('" + kelimeler[i] + "', " + (i + 1) + ")");
        }
        // "1;2;3;4" are the ids of the first four words and "5;3;6" those of "sağda vezikoüreteral
        // reflü". Id 3 is shared, since vezikoüreteral is one word.
        Ortam.calistir("sonproje", "INSERT INTO oge VALUES ('1;2;3;4', 'yer', 2), ('5;3;6', 'hastalık', 1)");
        PrintStream eski = System.out;
        ByteArrayOutputStream cikti = new ByteArrayOutputStream();
        // Output is captured as UTF-8 so the Turkish letters compare exactly. The finally block
        // restores System.out even if main throws.
        System.setOut(new PrintStream(cikti, true, "UTF-8"));
        try {
            Sorgula.main(new String[0]);
        } finally {
            System.setOut(eski);
        }
        // Each matched phrase is printed with a trailing space, followed by its type on the next
        // line.
        assertEquals("Solda 5.dereceden vezikoüreteral reflü, \nyer\nsağda vezikoüreteral reflü \nhastalık\n",
                cikti.toString("UTF-8"));
    }
}
