/*
 * Tests two tools of the araclar package. DosyaDuzeltmeAraclari collects the words of a report
 * folder that the analyser does not know into a term list, and TerimOnerici ranks suggestions so
 * that TIP roots come first.
 */
package lanlevia.araclar;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import lanlevia.ZemberekSozluk;

class AraclarTest {

    @Test
    void terimSozluguBilinmeyenKelimeleriListeler() throws Exception {
        File klasor = new File("terimRaporlari");
        klasor.mkdirs();
        Files.write(new File(klasor, "rapor.txt").toPath(), ("Klinik bilgi: Karın ağrısı.\n"
                + "Bulgular: Safra kesesinde kolesistoz izlendi, duvarı 5mm.\nSonuç: Kolesistoz.\n").getBytes(StandardCharsets.UTF_8));

        DosyaDuzeltmeAraclari araclar = new DosyaDuzeltmeAraclari("terimRaporlari");
        // Both methods write terimler.txt. What is left holds only kolesistoz, and only once,
        // although it appears twice and once capitalised.
        araclar.terimSozluguOlustur("terimler.txt");
        araclar.terimSozluguOlustur2("terimler.txt");

        assertEquals(List.of("kolesistoz"), Files.readAllLines(new File("terimler.txt").toPath(), StandardCharsets.UTF_8));
    }

    @Test
    void terimOnerTipTerimleriniOneAlir() {
        ZemberekSozluk.zemberekEkle("börkit", "TIP");
        ZemberekSozluk.zemberekSozlukYenile();

        // börki is one letter from both börkit and börk. The learnt TIP root is put first and the
        // ordinary word is still offered.
        String[] oneriler = TerimOnerici.terimOner("börki");

        assertEquals("börkit", oneriler[0], Arrays.toString(oneriler));
        assertEquals(true, Arrays.asList(oneriler).contains("börk"), Arrays.toString(oneriler));
    }
}
