/*
 * Lists the fiat and crypto currencies that can be converted between. Each currency has an image
 * resource, a shown-by-default flag and a deprecated flag. No rates are stored here: both
 * convertTo methods multiply by a rate that ExchangeRateCache supplies for the ordered pair of
 * currencies. A static map, filled lazily by whichever getter runs first, maps each pair to a
 * UnitPair. Its key is the two lowercased enum names joined by an underscore, the same form
 * getFunctionName builds.
 */
package units;

import com.aldelio.notecal.R;

import conversion.UnitPair;
import app.rate.ExchangeRateCache;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public enum CurrencyUnit {

    // Fiat.
    USD(R.drawable.ic_currency_usd, true),
    EUR(R.drawable.ic_currency_eur, true),
    JPY(R.drawable.ic_currency_jpy, true),
    GBP(R.drawable.ic_currency_gbp, true),
    CHF(R.drawable.ic_currency_chf, true),
    AUD(R.drawable.ic_currency_aud, true),
    CAD(R.drawable.ic_currency_cad, true),
    ARS(R.drawable.ic_currency_ars, true),
    BGN(R.drawable.ic_currency_bgn, true),
    BHD(R.drawable.ic_currency_bhd, true),
    BRL(R.drawable.ic_currency_brl, true),
    CLP(R.drawable.ic_currency_clp, true),
    CNY(R.drawable.ic_currency_cny, true),
    COP(R.drawable.ic_currency_cop, true),
    CZK(R.drawable.ic_currency_czk, true),
    DKK(R.drawable.ic_currency_dkk, true),
    HKD(R.drawable.ic_currency_hkd, true),
    HNL(R.drawable.ic_currency_hnl, true),
    HRK(R.drawable.ic_currency_hrk, true),
    HUF(R.drawable.ic_currency_huf, true),
    IDR(R.drawable.ic_currency_idr, true),
    ILS(R.drawable.ic_currency_ils, true),
    INR(R.drawable.ic_currency_inr, true),
    JMD(R.drawable.ic_currency_jmd, true),
    KRW(R.drawable.ic_currency_krw, true),
    KWD(R.drawable.ic_currency_kwd, true),
    LKR(R.drawable.ic_currency_lkr, true),
    MOP(R.drawable.ic_currency_mop, true),
    MXN(R.drawable.ic_currency_mxn, true),
    MYR(R.drawable.ic_currency_myr, true),
    NIO(R.drawable.ic_currency_nio, true),
    NOK(R.drawable.ic_currency_nok, true),
    NZD(R.drawable.ic_currency_nzd, true),
    OMR(R.drawable.ic_currency_omr, true),
    PAB(R.drawable.ic_currency_pab, true),
    PHP(R.drawable.ic_currency_php, true),
    PLN(R.drawable.ic_currency_pln, true),
    PYG(R.drawable.ic_currency_pyg, true),
    QAR(R.drawable.ic_currency_qar, true),
    RON(R.drawable.ic_currency_ron, true),
    RUB(R.drawable.ic_currency_rub, true),
    SAR(R.drawable.ic_currency_sar, true),
    SEK(R.drawable.ic_currency_sek, true),
    SGD(R.drawable.ic_currency_sgd, true),
    THB(R.drawable.ic_currency_thb, true),
    TRY(R.drawable.ic_currency_try, true),
    TWD(R.drawable.ic_currency_twd, true),
    UYU(R.drawable.ic_currency_uyu, true),
    VND(R.drawable.ic_currency_vnd, true),
    AED(R.drawable.ic_currency_aed, false),
    AFN(R.drawable.ic_currency_afn, false),
    ALL(R.drawable.ic_currency_all, false),
    AMD(R.drawable.ic_currency_amd, false),
    AOA(R.drawable.ic_currency_aoa, false),
    AWG(R.drawable.ic_currency_awg, false),
    AZN(R.drawable.ic_currency_azn, false),
    BAM(R.drawable.ic_currency_bam, false),
    BBD(R.drawable.ic_currency_bbd, false),
    BDT(R.drawable.ic_currency_bdt, false),
    BIF(R.drawable.ic_currency_bif, false),
    BMD(R.drawable.ic_currency_bmd, false),
    BND(R.drawable.ic_currency_bnd, false),
    BOB(R.drawable.ic_currency_bob, false),
    BSD(R.drawable.ic_currency_bsd, false),
    BTN(R.drawable.ic_currency_btn, false),
    BWP(R.drawable.ic_currency_bwp, false),
    BYN(R.drawable.ic_currency_byn, false),
    BZD(R.drawable.ic_currency_bzd, false),
    CDF(R.drawable.ic_currency_cdf, false),
    CRC(R.drawable.ic_currency_crc, false),
    CUC(R.drawable.ic_currency_cuc, false),
    CUP(R.drawable.ic_currency_cuc, false),
    CVE(R.drawable.ic_currency_cve, false),
    DJF(R.drawable.ic_currency_djf, false),
    DOP(R.drawable.ic_currency_dop, false),
    DZD(R.drawable.ic_currency_dzd, false),
    EGP(R.drawable.ic_currency_egp, false),
    ERN(R.drawable.ic_currency_ern, false),
    ETB(R.drawable.ic_currency_etb, false),
    FJD(R.drawable.ic_currency_fjd, false),
    FKP(R.drawable.ic_currency_fkp, false),
    GEL(R.drawable.ic_currency_gel, false),
    GGP(R.drawable.ic_currency_ggp, false),
    GHS(R.drawable.ic_currency_ghs, false),
    GIP(R.drawable.ic_currency_gip, false),
    GMD(R.drawable.ic_currency_gmd, false),
    GNF(R.drawable.ic_currency_gnf, false),
    GTQ(R.drawable.ic_currency_gtq, false),
    GYD(R.drawable.ic_currency_gyd, false),
    HTG(R.drawable.ic_currency_htg, false),
    IMP(R.drawable.ic_currency_imp, false),
    IQD(R.drawable.ic_currency_iqd, false),
    IRR(R.drawable.ic_currency_irr, false),
    ISK(R.drawable.ic_currency_isk, false),
    JEP(R.drawable.ic_currency_jep, false),
    JOD(R.drawable.ic_currency_jod, false),
    KES(R.drawable.ic_currency_kes, false),
    KGS(R.drawable.ic_currency_kgs, false),
    KHR(R.drawable.ic_currency_khr, false),
    KMF(R.drawable.ic_currency_kmf, false),
    KPW(R.drawable.ic_currency_kpw, false),
    KYD(R.drawable.ic_currency_kyd, false),
    KZT(R.drawable.ic_currency_kzt, false),
    LAK(R.drawable.ic_currency_lak, false),
    LBP(R.drawable.ic_currency_lbp, false),
    LRD(R.drawable.ic_currency_lrd, false),
    LSL(R.drawable.ic_currency_lsl, false),
    LYD(R.drawable.ic_currency_lyd, false),
    MAD(R.drawable.ic_currency_mad, false),
    MDL(R.drawable.ic_currency_mdl, false),
    MGA(R.drawable.ic_currency_mga, false),
    MKD(R.drawable.ic_currency_mkd, false),
    MMK(R.drawable.ic_currency_mmk, false),
    MNT(R.drawable.ic_currency_mnt, false),
    MRU(R.drawable.ic_currency_mru, false),
    MUR(R.drawable.ic_currency_mur, false),
    MVR(R.drawable.ic_currency_mvr, false),
    MWK(R.drawable.ic_currency_mwk, false),
    MZN(R.drawable.ic_currency_mzn, false),
    NAD(R.drawable.ic_currency_nad, false),
    NGN(R.drawable.ic_currency_ngn, false),
    NPR(R.drawable.ic_currency_npr, false),
    PEN(R.drawable.ic_currency_pen, false),
    PGK(R.drawable.ic_currency_pgk, false),
    PKR(R.drawable.ic_currency_pkr, false),
    RSD(R.drawable.ic_currency_rsd, false),
    RWF(R.drawable.ic_currency_rwf, false),
    SBD(R.drawable.ic_currency_sbd, false),
    SCR(R.drawable.ic_currency_scr, false),
    SDG(R.drawable.ic_currency_sdg, false),
    SHP(R.drawable.ic_currency_shp, false),
    SLL(R.drawable.ic_currency_0118, false),
    SOS(R.drawable.ic_currency_sos, false),
    SRD(R.drawable.ic_currency_srd, false),
    SSP(R.drawable.ic_currency_ssp, false),
    STD(R.drawable.ic_currency_std, false),
    SVC(R.drawable.ic_currency_svc, false),
    SYP(R.drawable.ic_currency_syp, false),
    SZL(R.drawable.ic_currency_szl, false),
    TJS(R.drawable.ic_currency_tjs, false),
    TMT(R.drawable.ic_currency_tmt, false),
    TND(R.drawable.ic_currency_tnd, false),
    TOP(R.drawable.ic_currency_top, false),
    TTD(R.drawable.ic_currency_ttd, false),
    TZS(R.drawable.ic_currency_tzs, false),
    UAH(R.drawable.ic_currency_uah, false),
    UGX(R.drawable.ic_currency_ugx, false),
    UZS(R.drawable.ic_currency_uzs, false),
    /**
     * VEF is the only entry with the deprecated flag set. getOthers skips it, so it is never the
     * target of a pair. It is still a source, which gives keys such as "vef_usd" but never
     * "usd_vef".
     */
    @Deprecated
    VEF(R.drawable.ic_currency_ves, false, true),
    VES(R.drawable.ic_currency_ves, false),
    VUV(R.drawable.ic_currency_vuv, false),
    WST(R.drawable.ic_currency_wst, false),
    XPF(R.drawable.ic_currency_xpf, false),
    YER(R.drawable.ic_currency_yer, false),
    ZAR(R.drawable.ic_currency_zar, false),
    ZMW(R.drawable.ic_currency_zmw, false),
    ZWL(R.drawable.ic_currency_zwl, false),

    // Crypto.
    BTC(R.drawable.ic_currency_btc, false),
    ETH(R.drawable.ic_currency_eth, false),
    XRP(R.drawable.ic_currency_xrp, false),
    LTC(R.drawable.ic_currency_ltc, false),
    DASH(R.drawable.ic_currency_dash, false),
    ;

    /**
     * Drawable id returned by getImage. Some entries share one, such as VEF and VES.
     */
    private final int image;
    private final boolean showDefault;
    private final boolean deprecated;

    /**
     * Chains to the three-argument constructor with deprecated set to false, so only an entry that
     * passes a third argument can be deprecated.
     */
    CurrencyUnit(int image, boolean showDefault) {
        this(image, showDefault, false);
    }

    CurrencyUnit(int image, boolean showDefault, boolean deprecated) {
        this.image = image;
        this.showDefault = showDefault;
        this.deprecated = deprecated;
    }

    /**
     * Looks up a key such as "usd_eur". Keys are lowercase, so "USD_EUR" misses, and any miss
     * returns null from HashMap.get.
     */
    public static UnitPair getCurrencyByFunctionName(String functionName) {
        if (functionsMap.isEmpty()) {
            initializeFunctions();
        }
        return functionsMap.get(functionName);
    }

    public static Set<String> getFunctionNames() {
        if (functionsMap.isEmpty()) {
            initializeFunctions();
        }
        return functionsMap.keySet();
    }

    public static Map<String, UnitPair> getFunctionsMap() {
        if (functionsMap.isEmpty()) {
            initializeFunctions();
        }
        return functionsMap;
    }

    /**
     * With the current constants, it holds every ordered pair of two different currencies except
     * those whose target is VEF.
     */
    private static final Map<String, UnitPair> functionsMap = new HashMap<>();

    /**
     * Walks every constant, VEF included, as the source and its getOthers as targets. Running it
     * again only replaces entries under the same keys, so the map does not grow.
     */
    private static synchronized void initializeFunctions() {
        for (CurrencyUnit leftUnit : CurrencyUnit.values()) {
            for (CurrencyUnit rightUnit : leftUnit.getOthers()) {
                CurrencyUnit.functionsMap.put(leftUnit.name().toLowerCase() + "_" + rightUnit.name().toLowerCase(), new UnitPair(leftUnit, rightUnit));
            }
        }
    }

    public double convertTo(double value, CurrencyUnit unit) {
        if (this == unit) {
            return value;
        }
        // Multiplies by the cache's double rate from this currency to the target, so with a rate
        // of 0.9, 10 becomes 9.0. Identical currencies return the value unchanged without asking
        // the cache.
        return value * ExchangeRateCache.INSTANCE.convertRateToDouble(this, unit);
    }

    public BigDecimal convertTo(BigDecimal value, CurrencyUnit unit) {
        if (this == unit) {
            return value;
        }
        // The multiplication applies no MathContext, so precision follows the value and the
        // BigDecimal rate the cache returns.
        return value.multiply(ExchangeRateCache.INSTANCE.convertRate(this, unit));
    }

    /**
     * EUR.getFunctionName(JPY) gives "eur_jpy", matching the map keys.
     */
    public String getFunctionName(CurrencyUnit otherUnit) {
        return name().toLowerCase() + "_" + otherUnit.name().toLowerCase();
    }

    public int getImage() {
        return image;
    }

    /**
     * Builds a fresh array, in declaration order, of every currency except this one and any
     * deprecated one. For VEF itself, the result is all the non-deprecated currencies.
     */
    public CurrencyUnit[] getOthers() {
        CurrencyUnit[] values = CurrencyUnit.values();
        List<CurrencyUnit> list = new ArrayList<>();
        for (CurrencyUnit v : values) {
            if (v == this || v.isDeprecated()) {
                continue;
            }
            list.add(v);
        }
        return list.toArray(new CurrencyUnit[0]);
    }

    public boolean isDeprecated() {
        return deprecated;
    }

    public boolean isShowDefault() {
        return showDefault;
    }
}
