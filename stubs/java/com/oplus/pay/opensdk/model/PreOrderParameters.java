package com.oplus.pay.opensdk.model;

/** Stand-in for the pay SDK's pre-order parameters (com.oplus.pay.opensdk, not served): the fields the app sets. */
public class PreOrderParameters {
    public String mCountryCode;
    public String mToken;
    public String prePayToken;
    public String mCurrencyName;
}
