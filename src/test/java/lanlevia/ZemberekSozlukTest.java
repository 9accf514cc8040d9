/*
 * Tests ZemberekSozluk and WordZemberek. It covers the XML written for a word's analyses, the
 * appending of learnt roots to logiciel.txt and their use after a dictionary refresh, and what
 * WordZemberek reports for known and unknown words.
 */
package lanlevia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.zemberek.yapi.KelimeTipi;

class ZemberekSozlukTest {

    @Test
    void zemberekXMLCozumleriYazar() {
        // Each analysis becomes a numbered Cozum with its root and type, and each suffix a
        // numbered Ek.
        String xml = ZemberekSozluk.zemberekXML("böbrekte");
        assertTrue(xml.startsWith("<Kelime icerik=\"böbrekte\">"), xml);
        assertTrue(xml.contains("<Cozum id=\"1\" kok=\"böbrek\" tip=\"ISIM\">"), xml);
        assertTrue(xml.contains("<Ek id=\"2\"> ISIM_KALMA_DE </Ek>"), xml);
        // A word with no analysis gives null rather than an empty element.
        assertNull(ZemberekSozluk.zemberekXML("xqwv"));
    }

    @Test
    void eklenenKelimeYenilemedenSonraTipTerimiOlur() throws Exception {
        Ortam.ogrenilenleriSil();
        // After the learnt words are removed, kolesistit has no analysis.
        assertEquals(0, new WordZemberek("kolesistit").length());

        // AddUnknown and Tagging leave the file without a line break after their last entry
        Ortam.yaz(new java.io.File("C:/kaynaklar/tr/bilgi/logiciel.txt"), "\nhidronefroz TIP");
        ZemberekSozluk.zemberekEkle("kolesistit", "TIP");
        ZemberekSozluk.zemberekEkle("spondiloz", "IS");
        // zemberekEkle writes a line break before each entry, so the file keeps no line break at
        // its end.
        assertEquals("\nhidronefroz TIP\nkolesistit TIP\nspondiloz IS", Ortam.oku("C:/kaynaklar/tr/bilgi/logiciel.txt"));
        ZemberekSozluk.zemberekSozlukYenile();
        // A learnt root is only analysed after zemberekSozlukYenile.
        assertEquals(KelimeTipi.TIP, new WordZemberek("hidronefroz").getTip(0));

        WordZemberek wz = new WordZemberek("kolesistitte");
        assertEquals("kolesistit", wz.getKok(0));
        // A TIP root takes the same noun suffixes, here the locative ISIM_KALMA_DE.
        assertEquals(KelimeTipi.TIP, wz.getTip(0));
        assertEquals("[ISIM_KOK, ISIM_KALMA_DE]", wz.getEkler(0).toString());
        // A root learnt as IS comes back as ISIM.
        assertEquals(KelimeTipi.ISIM, new WordZemberek("spondiloz").getTip(0));
    }

    @Test
    void bilinmeyenKelimeninCozumuYok() throws Exception {
        WordZemberek wz = new WordZemberek("böbrekte");
        assertEquals(1, wz.length());
        assertEquals("böbrek", wz.getKok(0));
        assertEquals("böbrekte", wz.getIcerik(0));
        assertEquals("[ISIM_KOK, ISIM_KALMA_DE]", wz.getEkler(0).toString());
        assertFalse(new WordZemberek("xqwv").length() > 0);
        // each analysis keeps its own count
        assertEquals(1, wz.length());
    }
}
