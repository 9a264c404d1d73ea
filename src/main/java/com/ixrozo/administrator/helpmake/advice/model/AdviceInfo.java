package com.ixrozo.administrator.helpmake.advice.model;

/** The raw envelope that ApiService.deletemytiezi answers. */
public class AdviceInfo {
    private String arrCode;
    private String arrMsg;
}
