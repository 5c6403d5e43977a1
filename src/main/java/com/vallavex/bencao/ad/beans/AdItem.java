/*
 * Holds one ad slot's configuration; isChuanShanJiaPlatform is true only when adMode equals "101",
 * and false when adMode is null.
 */
package com.vallavex.bencao.ad.beans;

public class AdItem {
    public String adMode;
    public String adType;
    public String adTypeId;
    public String codeId;

    public boolean isChuanShanJiaPlatform(){
        return "101".equals(adMode);
    }
}
