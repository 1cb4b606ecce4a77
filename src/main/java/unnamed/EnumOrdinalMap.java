/*
 * Switch lookup table that maps each listed zzeel constant to a case number from 1 to 8. It is
 * indexed by the constant's value minus one and sized by the count of zzeel values. Each entry is
 * set separately, so a NoSuchFieldError for one constant leaves that slot at 0 without failing the
 * rest of class initialization.
 */
package unnamed;

import com.google.android.gms.internal.zzeel;

public final class EnumOrdinalMap {
    public static final int[] SWITCH_MAP = new int[zzeel.values$50KLMJ33DTMIUPRFDTJMOP9FE1P6UT3FC9QMCBQ7CLN6ASJ1EHIM8JB5EDPM2PR59HKN8P949LIN8Q3FCHA6UIBEEPNMMP9R0().length];

    static {
        try {
            SWITCH_MAP[zzeel.zzmze - 1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[zzeel.zzmza - 1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[zzeel.zzmzd - 1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[zzeel.zzmzf - 1] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[zzeel.zzmzb - 1] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[zzeel.zzmzc - 1] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[zzeel.zzmzg - 1] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[zzeel.zzmzh - 1] = 8;
        } catch (NoSuchFieldError e) {}
    }
}
