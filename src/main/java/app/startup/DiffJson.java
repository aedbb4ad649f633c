package app.startup;

import app.model.FunctionCall;
import app.util.CommonUtils;

import R4.o_2;
import R4.p_2;
import R4.r_2;
import R4.s_2;
import R4.t_2;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of deltas plus four counts, which are stored under ucp, usp, rcp and rsp.
 */
public final class DiffJson {
    public final FunctionCall entries;
    public final int unchangedPrefix;
    public final int unchangedSuffix;
    public final int revisedPrefix;
    public final int revisedSuffix;

    public DiffJson(FunctionCall entries, int unchangedPrefix, int unchangedSuffix, int revisedPrefix, int revisedSuffix) {
        this.entries = entries;
        this.unchangedPrefix = unchangedPrefix;
        this.unchangedSuffix = unchangedSuffix;
        this.revisedPrefix = revisedPrefix;
        this.revisedSuffix = revisedSuffix;
    }

    public DiffJson(s_2 root) {
        List<p5.e_2> collection = new ArrayList<>();
        o_2 jsonArray = root.p("deltas");
        for (int i = 0; i < jsonArray.m.size(); ++i) {
            s_2 jo = jsonArray.l(i).h();
            // Types 1, 2 and 3 map to p5.h_2, p5.a_2 and p5.c_2. Any other number adds a null
            // entry, which keeps later deltas at their indexes.
            int type = jo.o("type").f();
            s_2 jo2 = jo.o("original").h();
            int offset1 = jo2.o("position").f();
            List<String> original = new ArrayList<>();
            o_2 jsonArray2 = jo2.p("lines");
            for (int j = 0; j < jsonArray2.m.size(); ++j) {
                original.add(jsonArray2.l(j).j());
            }
            p5.b_2 chunk1 = new p5.b_2(offset1, original);
            s_2 jo3 = jo.o("revised").h();
            int offset2 = jo3.o("position").f();
            List<String> revised = new ArrayList<>();
            o_2 jsonArray3 = jo3.p("lines");
            for (int j = 0; j < jsonArray3.m.size(); ++j) {
                revised.add(jsonArray3.l(j).j());
            }
            p5.b_2 chunk2 = new p5.b_2(offset2, revised);
            p5.e_2 delta;
            switch (type) {
                case 1:
                    delta = new p5.h_2(chunk1, chunk2);
                    break;
                case 2:
                    delta = new p5.a_2(chunk1, chunk2);
                    break;
                case 3:
                    delta = new p5.c_2(chunk1, chunk2);
                    break;
                default:
                    delta = null;
            }
            collection.add(delta);
        }
        FunctionCall array2 = new FunctionCall(9);
        for (p5.e_2 delta : collection) {
            array2.items.add(delta);
        }
        this.entries = array2;
        // The constructor reads ucp, usp, rcp and rsp into unchangedPrefix, unchangedSuffix,
        // revisedPrefix and revisedSuffix, and toJson writes them back under the same names.
        this.unchangedPrefix = CommonUtils.getIntegerOrZero(root, "ucp");
        this.unchangedSuffix = CommonUtils.getIntegerOrZero(root, "usp");
        this.revisedPrefix = CommonUtils.getIntegerOrZero(root, "rcp");
        this.revisedSuffix = CommonUtils.getIntegerOrZero(root, "rsp");
    }

    public final s_2 toJson() {
        s_2 root = new s_2();
        o_2 jsonArray = new o_2();
        for (p5.e_2 delta : (List<p5.e_2>) this.entries.getItems()) {
            int type;
            // These numbers must stay the inverse of the constructor's switch, or a round trip
            // changes the kind of each delta.
            if (delta instanceof p5.h_2) {
                type = 1;
            } else if (delta instanceof p5.a_2) {
                type = 2;
            } else if (delta instanceof p5.c_2) {
                type = 3;
            } else {
                type = -1;
            }
            s_2 deltaJson = new s_2();
            // deltas of any other kind are written without a type
            if (type != -1) {
                deltaJson.m("type", type);
            }
            p5.b_2 original = delta.a;
            s_2 originalJson = new s_2();
            originalJson.m("position", original.a);
            o_2 originalLines = new o_2();
            originalJson.m.put("lines", originalLines);
            for (String line : (List<String>) original.b) {
                p_2 jsonLine;
                // A null line is written as r_2.m rather than as a string element, so the count
                // and order of lines are kept.
                if (line == null) {
                    jsonLine = r_2.m;
                } else {
                    jsonLine = new t_2(line);
                }
                originalLines.m.add(jsonLine);
            }
            deltaJson.m.put("original", originalJson);
            s_2 revisedJson = new s_2();
            p5.b_2 revised = delta.b;
            revisedJson.m("position", revised.a);
            o_2 revisedLines = new o_2();
            revisedJson.m.put("lines", revisedLines);
            for (String line : (List<String>) revised.b) {
                p_2 jo2Line;
                if (line == null) {
                    jo2Line = r_2.m;
                } else {
                    jo2Line = new t_2(line);
                }
                revisedLines.m.add(jo2Line);
            }
            deltaJson.m.put("revised", revisedJson);
            jsonArray.k(deltaJson);
        }
        root.m.put("deltas", jsonArray);
        root.m("ucp", this.unchangedPrefix);
        root.m("usp", this.unchangedSuffix);
        root.m("rcp", this.revisedPrefix);
        root.m("rsp", this.revisedSuffix);
        return root;
    }
}
