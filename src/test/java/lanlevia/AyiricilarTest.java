/*
 * Unit tests for the text splitters: report files into headed sections, section text into
 * paragraphs, paragraphs into sentences, word lists into noun groups, and the Tokenizer's output
 * file of sentences and tokens. Each test feeds a short Turkish report or sentence and checks
 * exact strings, including the empty string that comes back for anything absent.
 */
package lanlevia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/** ReportSeparator, SectionSeparator, ParagraphSeparator, Nouns and Tokenizer. */
class AyiricilarTest {

    @Test
    void txtRaporBolumlereAyrilir() throws Exception {
        // Each section runs from its heading to the end of that line; the name keeps its 'Ad
        // Soyad:' prefix while the other getters drop the heading, and the line after Sonuç is
        // read as the doctors.
        File f = Ortam.yaz(new File("bolum.txt"), "Ad Soyad: Ali Veli\nKlinik bilgi: Karın ağrısı.\nTeknik: BT.\n"
                + "Bulgular: Sağ böbrekte taş.\nSonuç: Nefrolitiazis.\nProf. Dr. Ayşe Yılmaz\n");
        ReportSeparator r = new ReportSeparator(f.getPath());
        assertEquals("Ad Soyad: Ali Veli", r.getName());
        assertEquals("Karın ağrısı.", r.getKlinikBilgi());
        assertEquals("BT.", r.getTeknik());
        assertEquals("Sağ böbrekte taş.", r.getBulgu());
        assertEquals("Nefrolitiazis.", r.getSonuc());
        assertEquals("Prof. Dr. Ayşe Yılmaz", r.getDoctors());
        // Without a line after Sonuç, getDoctors gives an empty string rather than the result
        // line.
        File imzasiz = Ortam.yaz(new File("imzasiz.txt"), "Bulgular: Sağ böbrekte taş.\nSonuç: Nefrolitiazis.\n");
        assertEquals("", new ReportSeparator(imzasiz.getPath()).getDoctors());
    }

    @Test
    void rtfRaporTurkceOkunurEksikBaslikAtlanir() throws Exception {
        // The RTF carries Turkish letters as code page 1254 escapes, so this checks that Ş and ı
        // come back decoded and that a missing Teknik heading gives an empty string.
        File f = Ortam.rtfYaz(new File("bolum.rtf"), "Ad Soyad: Şule Işık\nKlinik bilgi: Karın ağrısı.\n"
                + "Bulgular: Sağ böbrekte taş.\nİki paragraf.\nSonuç: Sağ böbrekte taş.\nDoç. Dr. Ayşe Yılmaz\n");
        ReportSeparator r = new ReportSeparator(f.getPath());
        assertEquals("Ad Soyad: Şule Işık", r.getName());
        assertEquals("Karın ağrısı.", r.getKlinikBilgi());
        assertEquals("", r.getTeknik());
        assertEquals("Sağ böbrekte taş.", r.getSonuc());
        assertEquals("Doç. Dr. Ayşe Yılmaz", r.getDoctors());
        // Bulgular spans two lines here: SectionSeparator counts 2 paragraphs, indexes from 0 so
        // paragraph 1 is the second line, and gives an empty string past the end.
        SectionSeparator s = new SectionSeparator(r.getBulgu());
        assertEquals(2, s.getLength());
        assertEquals("İki paragraf.", s.getParagraph(1));
        assertEquals("", s.getParagraph(2));
        // A file that does not exist yields empty sections instead of an exception.
        assertEquals("", new ReportSeparator(f.getPath() + ".yok").getSonuc());
        assertTrue(ReportSeparator.dosyaOku(f.getPath()).startsWith("Ad Soyad: Şule Işık\n"));
    }

    @Test
    void paragrafCumlelereAyrilir() {
        // A dot between digits, as in 2.5, does not end a sentence; the closing dot is removed
        // from every sentence except the last, and index 3, one past the end, gives an empty
        // string.
        ParagraphSeparator p = new ParagraphSeparator("Sağ böbrekte taş. Kist 2.5 cm boyutundadır. Sol böbrek normal.", 4);
        assertEquals(3, p.getLength());
        assertEquals("Sağ böbrekte taş", p.getSentence(0));
        assertEquals("Kist 2.5 cm boyutundadır", p.getSentence(1));
        assertEquals("Sol böbrek normal.", p.getSentence(2));
        assertEquals("", p.getSentence(3));
        // Text with no full stop comes back whole from nextSentence.
        assertEquals(List.of("Tek cümle"), List.of(new ParagraphSeparator("Tek cümle", 4).nextSentence()));
        // a line break after the mark is one character
        ParagraphSeparator satirli = new ParagraphSeparator("Sağ böbrekte taş.\nSol böbrek normal.", 4);
        // So the second sentence begins at 'Sol' with no leading newline, and the first loses its
        // dot just as it would with a space.
        assertEquals(List.of("Sağ böbrekte taş", "Sol böbrek normal."), List.of(satirli.getSentence(0), satirli.getSentence(1)));
    }

    @Test
    void isimObekleriEklereGoreKurulur() throws Exception {
        // sağ and böbrekte form one group, taş another, and izlendi belongs to no group.
        Nouns n = new Nouns(new Vector<String>(List.of("sağ", "böbrekte", "taş", "izlendi")));
        assertEquals(List.of("sağ böbrekte", "taş"), n.getNouns());
        // kolesistoz is not a known word, yet it is still joined with the words after it into one
        // group, which isNoun then accepts.
        Nouns bilinmeyen = new Nouns(new Vector<String>(List.of("kolesistoz", "safra", "kesesinde")));
        assertEquals(List.of("kolesistoz safra kesesinde"), bilinmeyen.getNouns());
        assertTrue(bilinmeyen.isNoun("kolesistoz safra kesesinde"));
    }

    @Test
    void tokenizerCumleVeKelimeleriYazar() throws Exception {
        // Mode 0 takes the argument as the text itself; the file holds the sentences one per line
        // and a blank line, then each sentence's tokens one per line, with punctuation as separate
        // tokens and a blank line after each sentence.
        new Tokenizer("Sağ böbrek normal.Sol böbrekte taş, 5 mm.", 0);
        assertEquals("Sağ böbrek normal.\nSol böbrekte taş, 5 mm.\n\nSağ\nböbrek\nnormal\n.\n\nSol\nböbrekte\ntaş\n,\n5\nmm\n.\n\n",
                Ortam.oku("C:\\projeSave.txt"));

        // a decimal point before the end, spaces after the marks, an ellipsis and no last mark
        new Tokenizer("Kist 2.5 cm. Sağ böbrekte taş... Sol böbrek normal", 0);
        String[] bolumler = Ortam.oku("C:\\projeSave.txt").split("\n\n");
        // Block 3 holds the third sentence's tokens, which have no '.' token because the text had
        // no final mark.
        assertEquals("Kist 2.5 cm.\nSağ böbrekte taş...\nSol böbrek normal", bolumler[0]);
        assertEquals("Sol\nböbrek\nnormal", bolumler[3]);
        // A leading question mark does not end a sentence, so the whole text stays one sentence.
        new Tokenizer("? Sol böbrek normal", 0);
        assertEquals("? Sol böbrek normal", Ortam.oku("C:\\projeSave.txt").split("\n\n")[0]);

        Ortam.yaz(new File("C:\\metin.txt"), "Karaciğer normal.");
        // Mode 1 takes a file name, read from under C:\ where the file above was written, and
        // gives the same layout as mode 0 for its contents.
        new Tokenizer("metin.txt", 1);
        assertEquals("Karaciğer normal.\n\nKaraciğer\nnormal\n.\n\n", Ortam.oku("C:\\projeSave.txt"));
    }
}
