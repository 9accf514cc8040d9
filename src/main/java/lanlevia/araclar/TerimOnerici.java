package lanlevia.araclar;

import java.util.ArrayList;

import net.zemberek.erisim.Zemberek;
import net.zemberek.tr.yapi.TurkiyeTurkcesi;
import net.zemberek.yapi.Kelime;
import net.zemberek.yapi.KelimeTipi;

/* Zemberek kütüphanesini kullanarak kelime önericiden yardim alir. */
public class TerimOnerici {

	/* Zemberek kutuphanesi icin denetleyici */
	private static Zemberek zemberek = new Zemberek(new TurkiyeTurkcesi());

	/**
	 * Returns Zemberek suggestions with those that have a TIP-typed root parse first, in discovery
	 * order, followed by the rest in original order.
	 */
	public static String[] terimOner(String hataliKelime) {

		/* Kelime uzunluguna gore kac harften fazla farkli olabilecegi */
		int kokTolerans;
		int ekTolerans;

		// Allowed differences grow with length: under 6 characters gives 1/1, under 11 gives 2/1,
		// under 16 gives 3/2, otherwise 4/3 for root/suffix.
		if(hataliKelime.length() < 6 ){
			kokTolerans = 1;
			ekTolerans = 1; 
		}
		else if(hataliKelime.length() < 11){
			kokTolerans = 2;
			ekTolerans = 1; 
		}
		else if(hataliKelime.length() < 16){
			kokTolerans = 3;
			ekTolerans = 2; 
		}
		else{
			kokTolerans = 4;
			ekTolerans = 3; 
		}
		
		String[] oneriler = zemberek.oner(hataliKelime, kokTolerans, ekTolerans);

		String[] donuSonucu = new String[oneriler.length];
		ArrayList<String> donuSonucuList = new ArrayList<String>(
				oneriler.length);

		Kelime[] cozumler;

		/* Tip terim sayisi */
		int tipTerimSayisi = 0;

		/* Kelimelerin cozumlerini bul */
		for (String oneri : oneriler) {

			cozumler = zemberek.kelimeCozumle(oneri);
			boolean eklendi = false;

			for (Kelime kelime : cozumler) {

				if (kelime.kok().tip() == KelimeTipi.TIP) {
					// Inserting at tipTerimSayisi places this term after earlier TIP terms and
					// ahead of every non-TIP one. It stores the parsed form, which can differ from
					// the suggestion itself.
					donuSonucuList.add(tipTerimSayisi, kelime.icerikStr());
					tipTerimSayisi++;
					eklendi = true;
					break;
				}
			}
			/* TIP tipinde cozum yoksa oneriyi listenin sonuna ekle */
			if (!eklendi) {
				donuSonucuList.add(oneri);
			}

		}
		// The array is sized to the suggestion count and the list holds exactly one entry per
		// suggestion, so the same array is filled and returned.
		return donuSonucuList.toArray(donuSonucu);
	}
}
