/*
 * Checks SearchItems' searches and its report-type list against a database that is emptied and
 * refilled before each test with three reports, their result rows, two doctors and three
 * examinations. Each search answers with report names joined by commas. sirala sorts those names,
 * so an answer with more than one name compares the same whatever order the query returns them in.
 */
package lanlevia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SearchItemsTest {

    @BeforeEach
    void hazirla() throws Exception {
        // The database is emptied first, so each test starts from exactly the rows inserted below;
        // raporlarTurleriListeler relies on this call giving an empty database.
        Ortam.vtTemizle();
        Ortam.calistir("sonproje", "INSERT INTO report (name, dname) VALUES ('/r1', 'Dr. Ayşe Yılmaz'), ('/r2', 'Dr. Mehmet Öz'), ('/r3', 'Dr. Ali Can')");
        Ortam.calistir("sonproje", "INSERT INTO sonuclar VALUES (1, 4, 'sağ böbrek', 'taş', 'null', 'null', 'true', 1, 'izlendi'),"
                + " (1, 3, 'karaciğer', 'kist', 'null', 'null', 'true', 2, 'izlendi'),"
                + " (2, 4, 'sağ böbrek', 'taş', 'null', 'null', 'true', 3, 'izlendi'),"
                + " (3, 3, 'sol böbrek', 'kist', 'null', 'null', 'false', 4, 'izlenmedi')");
        Ortam.calistir("sonproje", "INSERT INTO doctors VALUES (1, 'Ayşe Yılmaz'), (2, 'Mehmet Öz')");
        Ortam.calistir("sonproje", "INSERT INTO examination VALUES (1, 'Böbrek BT'), (3, 'Böbrek BT'), (2, 'Akciğer grafisi')");
    }

    /**
     * Splits on commas, sorts and rejoins, so "/r2,/r1" becomes "/r1,/r2". An empty answer stays
     * empty, because "".split(",") gives one empty piece.
     */
    private static String sirala(String virgullu) {
        String[] parcalar = virgullu.split(",");
        java.util.Arrays.sort(parcalar);
        return String.join(",", parcalar);
    }

    @Test
    void genelAramaHerKelimeyiSecilenBolumlerdeArar() {
        // With "0" reports 1 and 2 both come back, each having a sağ böbrek row with taş; report 3
        // has neither sağ nor taş.
        assertEquals("/r1,/r2", sirala(SearchItems.genelArama("sağ taş", "0")));
        // With "3" only report 3 matches. Report 1's row with 3 in its second column has kist but
        // karaciğer, not böbrek. "4" finds nothing, because report 3's row carries 3 there.
        assertEquals("/r3", SearchItems.genelArama("böbrek kist", "3"));
        assertEquals("/r3", SearchItems.genelArama("böbrek kist", "1,3"));
        assertEquals("", SearchItems.genelArama("böbrek kist", "4"));
        // A quote inside the search text must not break the query; it simply finds no report.
        assertEquals("", SearchItems.genelArama("o'nun", "0"));
    }

    @Test
    void doktorVeBenzerRaporArama() {
        // Only part of the doctor name is given; it matches inside "Dr. Ayşe Yılmaz" stored for
        // /r1.
        assertEquals("/r1", SearchItems.doktorArama("Yılmaz"));
        assertEquals("", SearchItems.doktorArama("Kaya"));
        // Examinations 1 and 3 both contain BT, so their reports come back and report 2 (Akciğer
        // grafisi) does not.
        assertEquals("/r1,/r3", sirala(SearchItems.benzerRaporArama("BT")));
    }

    @Test
    void detayliAramaOlumluHastaligiDislar() {
        // Report 1 also has a kist row, so naming kist as the third argument leaves only report 2.
        assertEquals("/r2", SearchItems.detayliArama("böbrek", "taş", "kist"));
        assertEquals("/r1,/r2", sirala(SearchItems.detayliArama("böbrek", "taş", "")));
        // Only report 1 has rows with both taş and kist.
        assertEquals("/r1", SearchItems.detayliArama("", "taş,kist", ""));
    }

    @Test
    void raporlarTurleriListeler() throws Exception {
        String turler = SearchItems.Raporlar();
        // Two "</report>" ends give two pieces when the text ends with one, so Böbrek BT is listed
        // once although two examinations carry it. The text is shown on failure.
        assertEquals(2, turler.split("</report>").length, turler);
        assertEquals(true, turler.contains("<report>Böbrek BT</report>") && turler.contains("<report>Akciğer grafisi</report>"));
        Ortam.vtTemizle();
        // With no rows the answer is a single empty report element rather than an empty string.
        assertEquals("<report></report>", SearchItems.Raporlar());
    }
}
