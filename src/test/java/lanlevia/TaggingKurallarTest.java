/*
 * Tests the static clause helpers of Tagging without opening its window. A clause is a Vector
 * alternating item text and its type, as the Database button builds it. olumlu, cek and
 * cumleyiAyir are checked on such clauses, and koklerBinSil on a missing file.
 */
package lanlevia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/** The clause rules that Tagging's Database button rests on. */
class TaggingKurallarTest {

    static Vector<String> v(String... ogeler) {
        return new Vector<String>(List.of(ogeler));
    }

    @Test
    void olumluHastalikVeOlumsuzYuklemSayar() {
        // A hastalık with the yüklem izlendi counts as olumlu. izlenmedi, a "yok" tagged
        // olumlu/olumsuz, or a clause with no hastalık do not.
        assertTrue(Tagging.olumlu(v("taş", "hastalık", "izlendi", "yüklem")));
        assertFalse(Tagging.olumlu(v("taş", "hastalık", "izlenmedi", "yüklem")));
        assertFalse(Tagging.olumlu(v("taş", "hastalık", "yok", "olumlu/olumsuz")));
        assertFalse(Tagging.olumlu(v("sağ böbrek", "yer")));
    }

    @Test
    void cekIlkOgeyiAlir() {
        Vector<String> c = v("sağ böbrek", "yer", "taş", "hastalık", "kist", "hastalık");
        // cek returns the text of the first item of the type, so taş and not kist. A type that is
        // absent gives null.
        assertEquals("taş", Tagging.cek(c, "hastalık"));
        assertNull(Tagging.cek(c, "zaman"));
    }

    @Test
    void cumleBaglactanAyrilir() {
        Vector sonuc = new Vector();
        // The conjunction splits the clause and the earlier yer is copied into the part after it.
        // The kist clause is added before the taş one.
        Tagging.cumleyiAyir(v("sağ böbrekte", "yer", "taş", "hastalık", "ve", "bağlaç", "kist", "hastalık"), sonuc);
        assertEquals(List.of(v("sağ böbrekte", "yer", "kist", "hastalık"), v("sağ böbrekte", "yer", "taş", "hastalık")), sonuc);

        sonuc.clear();
        Tagging.cumleyiAyir(v("taş", "hastalık", "izlendi", "yüklem", "ve", "bağlaç", "kist", "hastalık"), sonuc);
        // Here the first part keeps its own yüklem and comes first, while the kist part gets
        // nothing copied.
        assertEquals(List.of(v("taş", "hastalık", "izlendi", "yüklem"), v("kist", "hastalık")), sonuc);

        // no earlier item of the type after the conjunction, or nothing after it: the conjunction goes
        sonuc.clear();
        Tagging.cumleyiAyir(v("sağ böbrekte", "yer", "ve", "bağlaç", "taş", "hastalık"), sonuc);
        Tagging.cumleyiAyir(v("taş", "hastalık", "ve", "bağlaç"), sonuc);
        assertEquals(List.of(v("sağ böbrekte", "yer", "taş", "hastalık"), v("taş", "hastalık")), sonuc);

        sonuc.clear();
        // Without a conjunction the clause is added unchanged.
        Tagging.cumleyiAyir(v("taş", "hastalık"), sonuc);
        assertEquals(List.of(v("taş", "hastalık")), sonuc);
    }

    @Test
    void koklerBinSilDosyaYokkenBeklemez() {
        new File("C:/kaynaklar/tr/bilgi/kokler_tr.bin").delete();
        // assertTimeoutPreemptively runs koklerBinSil on another thread and fails the test if it
        // has not returned within 10 seconds with the file already deleted.
        assertTimeoutPreemptively(Duration.ofSeconds(10), Tagging::koklerBinSil);
    }
}
