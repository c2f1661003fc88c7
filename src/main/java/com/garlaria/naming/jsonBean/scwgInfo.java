/*
 * Parses a name's 三才五格 block: one map per ge, each reduced to its luck word and number text, plus
 * the sancai map reduced to its element, luck, conclusion and summary texts.
 */
package com.garlaria.naming.jsonBean;

import java.util.Map;

/**
 * 三才五格: the four ge (tian, di, ren, wai) and the sancai summary.
 */
public class scwgInfo {
    private geInfo tian;// 天格
    private geInfo di;// 地格
    private geInfo ren;// 人格
    private geInfo wai;// 外格
    private scarrInfo scarr;// 三才

    /**
     * All five keys must be present with object values; a missing one reaches a nested constructor
     * as null, and its first get throws NullPointerException.
     */
    public scwgInfo(Map<String, Object> scwg_map) {
        tian = new geInfo((Map<String, Object>) scwg_map.get("tian"));
        di = new geInfo((Map<String, Object>) scwg_map.get("di"));
        ren = new geInfo((Map<String, Object>) scwg_map.get("ren"));
        wai = new geInfo((Map<String, Object>) scwg_map.get("wai"));
        scarr = new scarrInfo((Map<String, Object>) scwg_map.get("scarr"));
    }

    public geInfo getTian() {
        return tian;
    }

    public geInfo getDi() {
        return di;
    }

    public geInfo getRen() {
        return ren;
    }

    public geInfo getWai() {
        return wai;
    }

    public scarrInfo getScarr() {
        return scarr;
    }

    /**
     * One ge: only xj and sl are read, and any other keys in the map are ignored.
     */
    public static class geInfo {
        private String xj;// 吉凶
        private String sl;// 数理

        public geInfo(Map<String, Object> ge_map) {
            // Values are cast to String, so a numeric sl from the server would throw
            // ClassCastException.
            xj = (String) ge_map.get("xj");
            sl = (String) ge_map.get("sl");
        }

        public String getXj() {
            return xj;
        }

        public String getSl() {
            return sl;
        }
    }

    /**
     * The sancai part; each value must be a string or null, or its cast throws ClassCastException.
     */
    public static class scarrInfo {
        private String scarrwx;// 三才五行
        private String scarrxj;// 吉凶
        private String scarrjielun;// 结论
        private String scarrzonglun;// 总论

        public scarrInfo(Map<String, Object> scarr_map) {
            scarrwx = (String) scarr_map.get("scarrwx");
            scarrxj = (String) scarr_map.get("scarrxj");
            scarrjielun = (String) scarr_map.get("scarrjielun");
            scarrzonglun = (String) scarr_map.get("scarrzonglun");
        }

        public String getScarrwx() {
            return scarrwx;
        }

        public String getScarrxj() {
            return scarrxj;
        }

        public String getScarrjielun() {
            return scarrjielun;
        }

        public String getScarrzonglun() {
            return scarrzonglun;
        }
    }
}
