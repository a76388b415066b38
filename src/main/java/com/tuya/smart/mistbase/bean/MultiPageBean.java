/*
 * Groups several page configurations under one entry as two lists, background resource strings and
 * sub-pages; setters store the given list references unchanged, nulls included, and toString
 * prints both lists.
 */
package com.tuya.smart.mistbase.bean;

import java.util.List;

public class MultiPageBean {

    private List<String> backgroundRes;
    private List<PageBean> subPages;

    public List<String> getBackgroundRes() {
        return backgroundRes;
    }

    public void setBackgroundRes(List<String> backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    public List<PageBean> getSubPages() {
        return subPages;
    }

    public void setSubPages(List<PageBean> subPages) {
        this.subPages = subPages;
    }

    @Override
    public String toString() {
        return "MultiPageBean{" +
                "backgroundRes=" + backgroundRes +
                ", subPages=" + subPages +
                '}';
    }
}
