/*
 * Runs Main over two RTF reports in C:\files\RTF and checks the istatistik table of the proje
 * database: each result sentence is stored lower-cased, without punctuation or parentheses, with a
 * count of the reports that contain it, so the shared 'safra kesesi normaldir' counts 2.
 */
package lanlevia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;

class MainTest {

    @Test
    void sonucCumleleriSayilir() throws Exception {
        Ortam.vtTemizle();
        File klasor = Ortam.klasor("C:\\files\\RTF");
        Ortam.rtfYaz(new File(klasor, "a.rtf"), "Ad Soyad: Ali Veli\nBulgular: Sağ böbrek normaldir.\n"
                + "Sonuç: Sağ böbrekte taş (5 mm). Safra kesesi normaldir.\nDr. Ayşe Yılmaz\n");
        Ortam.rtfYaz(new File(klasor, "b.rtf"), "Ad Soyad: Can Demir\nBulgular: Karaciğer normaldir.\n"
                + "Sonuç: İleri tetkik önerilir. Safra kesesi normaldir.\nDoç. Dr. Mehmet Öz\n");

        Main.main(new String[0]);

        List<String> satirlar = Ortam.satirlar("proje", "SELECT cumle, sayi FROM istatistik");
        // Sorted because the query has no ORDER BY.
        satirlar.sort(null);
        assertEquals(List.of("ileri tetkik önerilir|1", "safra kesesi normaldir|2", "sağ böbrekte taş 5 mm|1"), satirlar);
    }
}
