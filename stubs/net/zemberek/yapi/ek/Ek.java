/*
 * Stand-in for Zemberek's suffix: its name, as the served library gives it. toString gives the
 * name, so a list of suffixes reads "[ISIM_KOK, ISIM_KALMA_DE]".
 */
package net.zemberek.yapi.ek;

public class Ek {

    private final String ad;

    public Ek(String ad) {
        this.ad = ad;
    }

    public String ad() {
        return ad;
    }

    @Override
    public String toString() {
        return ad;
    }
}
