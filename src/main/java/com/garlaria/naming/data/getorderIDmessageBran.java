/*
 * Holds one result record as a mutable bean of Strings, ArrayList<String> lists, String-to-Object
 * maps and an Integer score, with a getter and setter for each field. It has no logic or
 * validation: each setter stores the reference it is given, and each getter returns that same
 * reference.
 */
package com.garlaria.naming.data;

import java.util.ArrayList;
import java.util.Map;

/**
 * Every field is null until its setter runs, and nothing copies collections, so changing a
 * returned list or map changes this object's state.
 */
public class getorderIDmessageBran{
    private String dictionary_text;
    private String use_word;
    private String mean_text;
    private String word;

    /**
     * This getter comes before the name_ft declaration; Java allows a method to reference a field
     * declared later in the class.
     */
    public String getName_ft() {
        return name_ft;
    }

    public void setName_ft(String name_ft) {
        this.name_ft = name_ft;
    }

    private String name_ft;
    /**
     * The lists are typed as ArrayList, not List, so only ArrayList instances (or subclasses) can
     * be passed to these setters.
     */
    private ArrayList<String> gongli;
    private ArrayList<String> nongli;
    private ArrayList<String>nayin;
    private ArrayList<String>gmfg;
    private ArrayList<String>scarr;

    private ArrayList<String> bazi;
    private ArrayList<String> mgfx;
    private ArrayList<String> ming_info;
    private ArrayList<String> name_list;


    private String name_py;
    private String name_bh;
    private String namewuxinghz;
    /**
     * Map values are typed Object, so each reader must cast a value to the type it expects, and a
     * wrong guess fails at runtime with ClassCastException.
     */
    private Map<String, Object> guoxue;
    private Map<String, Object> scwg;
    private Map<String, Object> tian;
    private Map<String, Object> di;
    private Map<String, Object> wai;
    private Map<String, Object> ren;
    private Map<String, Object> name_info;
    private Map<String, Object> data;
    /**
     * Integer rather than int lets an unset score stay null; unboxing it into an int while it is
     * null throws NullPointerException.
     */
    private Integer score;
    private Map<String,Object> order_info;

    /**
     * Returns the live map, or null if setData was never called.
     */
    public Map<String, Object> getData() {
        return data;
    }

    /**
     * Accepts null, which clears any earlier map.
     */
    public void setData(Map<String, Object> data) {
        this.data = data;
    }
    public Map<String, Object> getGuoxue() {
        return guoxue;
    }

    public void setGuoxue(Map<String, Object> guoxue) {
        this.guoxue = guoxue;
    }





    public ArrayList<String> getGongli() {
        return gongli;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list show through
     * getGongli.
     */
    public void setGongli(ArrayList<String> gongli) {
        this.gongli = gongli;
    }

    public ArrayList<String> getNongli() {
        return nongli;
    }

    public void setNongli(ArrayList<String> nongli) {
        this.nongli = nongli;
    }

    public ArrayList<String> getBazi() {
        return bazi;
    }

    public void setBazi(ArrayList<String> bazi) {
        this.bazi = bazi;
    }

    public ArrayList<String> getNayin() {
        return nayin;
    }

    public void setNayin(ArrayList<String> nayin) {
        this.nayin = nayin;
    }

    public ArrayList<String> getMgfx() {
        return mgfx;
    }

    public void setMgfx(ArrayList<String> mgfx) {
        this.mgfx = mgfx;
    }

    public ArrayList<String> getGmfg() {
        return gmfg;
    }

    public void setGmfg(ArrayList<String> gmfg) {
        this.gmfg = gmfg;
    }

    public ArrayList<String> getName_list() {
        return name_list;
    }

    public void setName_list(ArrayList<String> name_list) {
        this.name_list = name_list;
    }

    public ArrayList<String> getMing_info() {
        return ming_info;
    }

    public void setMing_info(ArrayList<String> ming_info) {
        this.ming_info = ming_info;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getDictionary_text() {
        return dictionary_text;
    }

    public void setDictionary_text(String dictionary_text) {
        this.dictionary_text = dictionary_text;
    }

    public String getUse_word() {
        return use_word;
    }

    public void setUse_word(String use_word) {
        this.use_word = use_word;
    }

    public String getMean_text() {
        return mean_text;
    }

    public void setMean_text(String mean_text) {
        this.mean_text = mean_text;
    }



    public String getName_py() {
        return name_py;
    }

    public void setName_py(String name_py) {
        this.name_py = name_py;
    }

    public String getName_bh() {
        return name_bh;
    }

    public void setName_bh(String name_bh) {
        this.name_bh = name_bh;
    }

    public String getNamewuxinghz() {
        return namewuxinghz;
    }

    public void setNamewuxinghz(String namewuxinghz) {
        this.namewuxinghz = namewuxinghz;
    }

    public Map<String, Object> getName_info() {
        return name_info;
    }

    public void setName_info(Map<String, Object> name_info) {
        this.name_info = name_info;
    }

    /**
     * Returns null when no score was set, so callers comparing or summing scores must check for
     * null first.
     */
    public Integer getScore() {
        return score;
    }

    /**
     * Null is accepted and puts the score back into the unset state.
     */
    public void setScore(Integer score) {
        this.score = score;
    }

    public Map<String, Object> getScwg() {
        return scwg;
    }

    public void setScwg(Map<String, Object> scwg) {
        this.scwg = scwg;
    }

    public Map<String, Object> getTian() {
        return tian;
    }

    public void setTian(Map<String, Object> tian) {
        this.tian = tian;
    }

    public Map<String, Object> getDi() {
        return di;
    }

    public void setDi(Map<String, Object> di) {
        this.di = di;
    }

    public Map<String, Object> getWai() {
        return wai;
    }

    public void setWai(Map<String, Object> wai) {
        this.wai = wai;
    }

    public Map<String, Object> getRen() {
        return ren;
    }

    public void setRen(Map<String, Object> ren) {
        this.ren = ren;
    }

    public ArrayList<String> getScarr() {
        return scarr;
    }

    public void setScarr(ArrayList<String> scarr) {
        this.scarr = scarr;
    }

    /**
     * Returns null until setOrder_info runs; keys and value types are whatever the caller stored.
     */
    public Map<String,Object> getOrder_info() {
        return order_info;
    }

    /**
     * The map is kept by reference, like every other collection field here.
     */
    public void setOrder_info(Map<String,Object> order_info) {
        this.order_info = order_info;
    }
}
