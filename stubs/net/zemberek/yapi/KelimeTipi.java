/*
 * Stand-in for Zemberek's word types: the served library's names, plus TIP (medical term) of the
 * customised library.
 */
package net.zemberek.yapi;

public enum KelimeTipi {
    ISIM, FIIL, SIFAT, SAYI, YANKI, ZAMIR, SORU, IMEK, ZAMAN, EDAT, BAGLAC, OZEL, UNLEM, KISALTMA, HATALI, TIP
}
