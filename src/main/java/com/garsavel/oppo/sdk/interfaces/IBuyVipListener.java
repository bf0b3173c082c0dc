package com.garsavel.oppo.sdk.interfaces;

/** What the plug-ins ask of the host app: the membership pages, permissions, the book choice closed. */
public interface IBuyVipListener {
    void closeVipView();

    void openBuyVipView();

    void openFreeToClaimVipView();

    void requestPermission(String[] permissions);

    void closeSelectBookView(boolean selectBook);
}
