/*
 * Holds one character's details as nine strings, copied from a map whose keys match the field
 * names. mingInfo creates one of these for each entry of its "ming_info" list.
 */
package com.garlaria.naming.jsonBean;

import java.util.Map;

public class mingziInfo {//名信息
    private String word;//字
    /* 使用字典名称、该字含义*/
    private String dictionary_text;//字典
    private String use_word;//用
    private String word_text;//字典解释
    private String mean_text;//含义
    private String name_ft;//繁体字
    private String name_py;//拼音
    private String name_bh;//笔画
    private String namewuxinghz;//五行

    /**
     * Every value is cast to String, so a number stored under any key throws ClassCastException;
     * that includes the stroke count under "name_bh". A missing key leaves its field null, and a
     * null map throws NullPointerException.
     */
    public mingziInfo(Map<String,Object>mingziMap){
        word = (String) mingziMap.get("word");
        dictionary_text = (String) mingziMap.get("dictionary_text");
        use_word = (String) mingziMap.get("use_word");
        word_text = (String) mingziMap.get("word_text");
        mean_text = (String) mingziMap.get("mean_text");
        name_ft = (String) mingziMap.get("name_ft");
        name_py = (String) mingziMap.get("name_py");
        name_bh = (String) mingziMap.get("name_bh");
        namewuxinghz = (String) mingziMap.get("namewuxinghz");
    }

    public String getWord() {
        return word;
    }

    public String getDictionary_text() {
        return dictionary_text;
    }

    public String getUse_word() {
        return use_word;
    }

    public String getMean_text() {
        return mean_text;
    }
    public String getName_ft() {
        return name_ft;
    }

    public String getName_py() {
        return name_py;
    }

    public String getName_bh() {
        return name_bh;
    }

    public String getNamewuxinghz() {
        return namewuxinghz;
    }

    public String getWord_text() {
        return word_text;
    }


}
