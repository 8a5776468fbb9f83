/*
 * Holds one question row as plain getters and setters; nothing checks or converts the values.
 */
package com.example.qianghe.medicalby.sqlite;

/**
 * A row of _leaflevel_old_20190513: id is its mid, sId 2 marks a wrong answer, statue 2 a
 * collected question.
 */
public class QuestionBean {
    private int serial;
    /**
     * Stem and options in one string, with the parts divided by "<BR>"; the detail adapter shows
     * each part on its own line.
     */
    private String question;
    /**
     * The key as stored, either one letter or several, such as "B,D".
     */
    private String answer;
    /**
     * Explanation text, shown after 解析：.
     */
    private String desc;
    private int id;
    private int sId;
    private int statue;

    public void setSerial(int serial) {
        this.serial = serial;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getsId() {
        return sId;
    }

    public void setsId(int sId) {
        this.sId = sId;
    }

    public int getStatue() {
        return statue;
    }

    public void setStatue(int statue) {
        this.statue = statue;
    }
}
