/* Stand-in for the HT SDK's payment request. */
package com.zaltevel.model;

public class HTPayInfo {
    public int price;
    public int count;
    public int fixedMoney;
    public String unitName;
    public String name;
    public String description;
    public String productId;
    public String callbackUrl;
    public String cpExtendInfo;
    public String custom;
}
