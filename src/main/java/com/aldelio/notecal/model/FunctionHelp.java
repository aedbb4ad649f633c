/*
 * Help entries for calculator functions, each with a signature, description, optional return
 * value, an ordered parameter list and examples. Text is looked up through CommonUtils when an
 * entry is built and is kept afterwards as plain strings. The param and example methods append to
 * the lists and return this, so the static entries below are each put together in one chained
 * expression during class initialization. The getters return the live lists, so a caller that
 * changes them changes the shared entry.
 */
package com.aldelio.notecal.model;

import helper.WindowStyler;

import app.util.CommonUtils;

import androidx.annotation.StringRes;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("WeakerAccess")
public final class FunctionHelp implements Serializable {
    /**
     * Built directly from three string resource ids. The four-id param call adds a
     * TrigonometryFunctionParameter, which also carries a type and a range text.
     */
    public static final FunctionHelp FUNCTION_HELP_SIN = new FunctionHelp(2131821053, 2131820786, 2131821014)
            .param(2131820888, 2131820847, 2131820845, 2131820846);
    /**
     * Comes from WindowStyler.createFunctionHelp, which takes five ids and must return a
     * FunctionHelp, since the field and the chained calls below need that type.
     */
    public static final FunctionHelp FUNCTION_HELP_ASIN = WindowStyler.createFunctionHelp(2131821025, 2131820757, 2131820985, 2131820859, 2131820814);
    public static final FunctionHelp FUNCTION_HELP_SINH = WindowStyler.createFunctionHelp(2131821054, 2131820787, 2131821015, 2131820889, 2131820848);
    /**
     * Follows the same pattern as FUNCTION_HELP_SIN: three ids for the entry, then one four-id
     * trigonometric parameter.
     */
    public static final FunctionHelp FUNCTION_HELP_COS = new FunctionHelp(2131821030, 2131820762, 2131820990)
            .param(2131820864, 2131820821, 2131820819, 2131820820);
    public static final FunctionHelp FUNCTION_HELP_ACOS = WindowStyler.createFunctionHelp(2131821024, 2131820756, 2131820984, 2131820858, 2131820813);
    public static final FunctionHelp FUNCTION_HELP_COSH = WindowStyler.createFunctionHelp(2131821031, 2131820763, 2131820991, 2131820865, 2131820822);
    /**
     * Built the same way as the sine and cosine entries, with one four-id trigonometric parameter.
     */
    public static final FunctionHelp FUNCTION_HELP_TAN = new FunctionHelp(2131821057, 2131820790, 2131821018)
            .param(2131820892, 2131820853, 2131820851, 2131820852);
    public static final FunctionHelp FUNCTION_HELP_ATAN = WindowStyler.createFunctionHelp(2131821026, 2131820758, 2131820986, 2131820860, 2131820815);
    public static final FunctionHelp FUNCTION_HELP_TANH = WindowStyler.createFunctionHelp(2131821058, 2131820791, 2131821019, 2131820893, 2131820854);
    /**
     * The two-id param adds a StaticFunctionParameter after whatever createFunctionHelp put in the
     * entry.
     */
    public static final FunctionHelp FUNCTION_HELP_POW = WindowStyler.createFunctionHelp(2131821045, 2131820778, 2131821006, 2131820880, 2131820837)
            .param(2131820924, 2131820905);
    public static final FunctionHelp FUNCTION_HELP_LOG10 = WindowStyler.createFunctionHelp(2131821038, 2131820771, 2131820999, 2131820873, 2131820830);
    public static final FunctionHelp FUNCTION_HELP_LOG2 = WindowStyler.createFunctionHelp(2131821039, 2131820772, 2131821000, 2131820874, 2131820831);
    public static final FunctionHelp FUNCTION_HELP_LN = WindowStyler.createFunctionHelp(2131821037, 2131820770, 2131820998, 2131820872, 2131820829);
    public static final FunctionHelp FUNCTION_HELP_EXP = WindowStyler.createFunctionHelp(2131821033, 2131820766, 2131820994, 2131820868, 2131820825);
    /**
     * Examples appear in getExamples in the order of these calls; here there are two.
     */
    public static final FunctionHelp FUNCTION_HELP_ROUND = WindowStyler.createFunctionHelp(2131821051, 2131820784, 2131821012, 2131820886, 2131820843)
            .example(2131820799)
            .example(2131820806);
    /**
     * One plain parameter is appended, then three examples, each resolved to its string when this
     * entry is built.
     */
    public static final FunctionHelp FUNCTION_HELP_ROUND_HALF_UP = WindowStyler.createFunctionHelp(2131821050, 2131820783, 2131821011, 2131820885, 2131820842)
            .param(2131820929, 2131820910)
            .example(2131820798)
            .example(2131820805)
            .example(2131820809);
    public static final FunctionHelp FUNCTION_HELP_CEIL = WindowStyler.createFunctionHelp(2131821029, 2131820761, 2131820989, 2131820863, 2131820818)
            .example(2131820795)
            .example(2131820802);
    public static final FunctionHelp FUNCTION_HELP_ROUND_UP = WindowStyler.createFunctionHelp(2131821052, 2131820785, 2131821013, 2131820887, 2131820844)
            .param(2131820930, 2131820911)
            .example(2131820800)
            .example(2131820807)
            .example(2131820810);
    public static final FunctionHelp FUNCTION_HELP_FLOOR = WindowStyler.createFunctionHelp(2131821034, 2131820767, 2131820995, 2131820869, 2131820826)
            .example(2131820796)
            .example(2131820803);
    public static final FunctionHelp FUNCTION_HELP_ROUND_DOWN = WindowStyler.createFunctionHelp(2131821049, 2131820782, 2131821010, 2131820884, 2131820841)
            .param(2131820928, 2131820909)
            .example(2131820797)
            .example(2131820804)
            .example(2131820808);
    public static final FunctionHelp FUNCTION_HELP_ABS = WindowStyler.createFunctionHelp(2131821023, 2131820755, 2131820983, 2131820857, 2131820812)
            .example(2131820794)
            .example(2131820801);
    public static final FunctionHelp FUNCTION_HELP_CBRT = WindowStyler.createFunctionHelp(2131821028, 2131820760, 2131820988, 2131820862, 2131820817);
    public static final FunctionHelp FUNCTION_HELP_SUM = WindowStyler.createFunctionHelp(2131821056, 2131820789, 2131821017, 2131820891, 2131820850)
            .param(2131820932, 2131820913);
    public static final FunctionHelp FUNCTION_HELP_AVG = WindowStyler.createFunctionHelp(2131821027, 2131820759, 2131820987, 2131820861, 2131820816)
            .param(2131820915, 2131820896);
    public static final FunctionHelp FUNCTION_HELP_COUNT = WindowStyler.createFunctionHelp(2131821032, 2131820764, 2131820992, 2131820891, 2131820823)
            .param(2131820932, 2131820897);
    public static final FunctionHelp FUNCTION_HELP_MAX = WindowStyler.createFunctionHelp(2131821040, 2131820773, 2131821001, 2131820875, 2131820832)
            .param(2131820919, 2131820900);
    public static final FunctionHelp FUNCTION_HELP_MIN = WindowStyler.createFunctionHelp(2131821042, 2131820775, 2131821003, 2131820877, 2131820834)
            .param(2131820921, 2131820902);
    public static final FunctionHelp FUNCTION_HELP_VAR = WindowStyler.createFunctionHelp(2131821059, 2131820793, 2131821021, 2131820895, 2131820856)
            .param(2131820933, 2131820914);
    public static final FunctionHelp FUNCTION_HELP_STDEV = WindowStyler.createFunctionHelp(2131821055, 2131820788, 2131821016, 2131820890, 2131820849)
            .param(2131820931, 2131820912);
    public static final FunctionHelp FUNCTION_HELP_MEDIAN = WindowStyler.createFunctionHelp(2131821041, 2131820774, 2131821002, 2131820876, 2131820833)
            .param(2131820920, 2131820901);
    /**
     * Each two-id param call appends one StaticFunctionParameter, so this entry gains four
     * parameters in the order the calls are written.
     */
    public static final FunctionHelp FUNCTION_HELP_PMT = WindowStyler.createFunctionHelp(2131821044, 2131820777, 2131821005, 2131820879, 2131820836)
            .param(2131820923, 2131820904)
            .param(2131820944, 2131820937)
            .param(2131820958, 2131820951)
            .param(2131820972, 2131820965);
    /**
     * Five appended parameters, listed in call order after anything createFunctionHelp added.
     */
    public static final FunctionHelp FUNCTION_HELP_IPMT = WindowStyler.createFunctionHelp(2131821036, 2131820769, 2131820997, 2131820871, 2131820828)
            .param(2131820918, 2131820899)
            .param(2131820942, 2131820935)
            .param(2131820956, 2131820949)
            .param(2131820970, 2131820963)
            .param(2131820979, 2131820976);
    public static final FunctionHelp FUNCTION_HELP_PPMT = WindowStyler.createFunctionHelp(2131821046, 2131820779, 2131821007, 2131820881, 2131820838)
            .param(2131820925, 2131820906)
            .param(2131820945, 2131820938)
            .param(2131820959, 2131820952)
            .param(2131820973, 2131820966)
            .param(2131820980, 2131820977);
    public static final FunctionHelp FUNCTION_HELP_FV = WindowStyler.createFunctionHelp(2131821035, 2131820768, 2131820996, 2131820870, 2131820827)
            .param(2131820917, 2131820898)
            .param(2131820941, 2131820934)
            .param(2131820955, 2131820948)
            .param(2131820969, 2131820962);
    public static final FunctionHelp FUNCTION_HELP_PV = WindowStyler.createFunctionHelp(2131821047, 2131820780, 2131821008, 2131820882, 2131820839)
            .param(2131820926, 2131820907)
            .param(2131820946, 2131820939)
            .param(2131820960, 2131820953)
            .param(2131820974, 2131820967);
    public static final FunctionHelp FUNCTION_HELP_NPER = WindowStyler.createFunctionHelp(2131821043, 2131820776, 2131821004, 2131820878, 2131820835)
            .param(2131820922, 2131820903)
            .param(2131820943, 2131820936)
            .param(2131820957, 2131820950)
            .param(2131820971, 2131820964);
    /**
     * Like FUNCTION_HELP_IPMT, this entry ends with five parameters appended in call order.
     */
    public static final FunctionHelp FUNCTION_HELP_RATE = WindowStyler.createFunctionHelp(2131821048, 2131820781, 2131821009, 2131820883, 2131820840)
            .param(2131820927, 2131820908)
            .param(2131820947, 2131820940)
            .param(2131820961, 2131820954)
            .param(2131820975, 2131820968)
            .param(2131820981, 2131820978);

    private final String signature;
    private final String description;
    /**
     * Null when the entry is built with the signature-and-description constructor.
     */
    private final String returnValue;
    /**
     * Holds both static and trigonometric parameter kinds, in the order param was called.
     */
    private final ArrayList<FunctionParameter> parameters;
    private final ArrayList<String> examples;

    /**
     * Looks up all three resources once, here; later reads return the stored strings.
     */
    public FunctionHelp(@StringRes int signatureResource, @StringRes int descriptionResource, @StringRes int returnValueResource) {
        this.signature = CommonUtils.getString(signatureResource);
        this.description = CommonUtils.getString(descriptionResource);
        this.parameters = new ArrayList<>();
        this.examples = new ArrayList<>();
        this.returnValue = CommonUtils.getString(returnValueResource);
    }

    /**
     * Takes the signature as literal text and leaves returnValue null, so getReturnValue returns
     * null for such entries.
     */
    public FunctionHelp(String signature, @StringRes int descriptionResource) {
        this.signature = signature;
        this.description = CommonUtils.getString(descriptionResource);
        this.parameters = new ArrayList<>();
        this.examples = new ArrayList<>();
        this.returnValue = null;
    }

    public FunctionHelp(String signature, @StringRes int descriptionResource, @StringRes int returnValueResource, String ... args) {
        this.signature = signature;
        // The args fill the format placeholders in the description resource; the signature is used
        // exactly as given.
        this.description = CommonUtils.getFormattedString(descriptionResource, args);
        this.parameters = new ArrayList<>();
        this.examples = new ArrayList<>();
        this.returnValue = CommonUtils.getString(returnValueResource);
    }

    /**
     * Nothing is looked up from resources; all three values are stored as given, nulls included.
     */
    public FunctionHelp(String signature, String description, String returnValue) {
        this.signature = signature;
        this.description = description;
        this.parameters = new ArrayList<>();
        this.examples = new ArrayList<>();
        this.returnValue = returnValue;
    }

    /**
     * Both ids are resolved to strings now and wrapped in a StaticFunctionParameter.
     */
    public FunctionHelp param(@StringRes int nameResource, @StringRes int descriptionResource) {
        this.parameters.add(new StaticFunctionParameter(
                CommonUtils.getString(nameResource), CommonUtils.getString(descriptionResource))
        );
        return this;
    }

    /**
     * The four-id form adds a TrigonometryFunctionParameter, with the type and range resolved
     * alongside the name and description.
     */
    public FunctionHelp param(@StringRes int nameResource, @StringRes int descriptionResource, @StringRes int typeResource, @StringRes int rangeResource) {
        this.parameters.add(new TrigonometryFunctionParameter(
                CommonUtils.getString(nameResource),
                CommonUtils.getString(descriptionResource),
                CommonUtils.getString(typeResource),
                CommonUtils.getString(rangeResource)));
        return this;
    }

    /**
     * Like the two-id form, but takes name and description as ready text.
     */
    public FunctionHelp param(String name, String description) {
        this.parameters.add(new StaticFunctionParameter(
                name, description)
        );
        return this;
    }

    /**
     * The example is resolved to its string immediately and appended after any earlier examples.
     */
    public FunctionHelp example(@StringRes int exampleResource) {
        this.examples.add(CommonUtils.getString(exampleResource));
        return this;
    }

    public String getSignature() {
        return signature;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public ArrayList<FunctionParameter> getParameters() {
        return parameters;
    }

    public String getReturnValue() {
        return returnValue;
    }

    /**
     * Also the internal list; it is empty when no example was added.
     */
    public ArrayList<String> getExamples() {
        return examples;
    }
}
