package com.example.qianghe.medicalby.sqlite;

/**
 * A book of the question bank (a row of firstlevel), or a book with its count of kept questions.
 */
public class TitleBean {
    private int mid;
    private String name;
    private int count;

    public void setMid(int mid) {
        this.mid = mid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
