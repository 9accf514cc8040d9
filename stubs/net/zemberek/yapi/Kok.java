/*
 * Stand-in for Zemberek's root: what the served library's root holds, copied by the stand-in
 * Zemberek.
 */
package net.zemberek.yapi;

public class Kok {

    private final String icerik;
    private final KelimeTipi tip;

    public Kok(String icerik, KelimeTipi tip) {
        this.icerik = icerik;
        this.tip = tip;
    }

    public String icerik() {
        return icerik;
    }

    public KelimeTipi tip() {
        return tip;
    }
}
