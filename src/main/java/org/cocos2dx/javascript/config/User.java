package org.cocos2dx.javascript.config;

/**
 * The contents of "ad_config.json": the company code, the copyright holder and the registration number.
 */
public class User {
    /**
     * Gson fills these from same-named JSON keys; an absent key leaves null.
     */
    private String companyName;
    private String zzqr;
    private String rzdjh;

    public String getCompanyName() {
        return companyName;
    }

    public String getZzqr() {
        return zzqr;
    }

    public String getRzdjh() {
        return rzdjh;
    }
}
