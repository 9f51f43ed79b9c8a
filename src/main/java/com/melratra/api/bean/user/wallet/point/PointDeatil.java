package com.melratra.api.bean.user.wallet.point;

/**
 * One points record; amount is negative when points were spent.
 */
public class PointDeatil {
    /**
     * Example: earning 50 points and then spending 20 gives two records, 50 and -20.
     */
    private int amount;
    private String walletItemName;
    private String createDate;

    public int getAmount() {
        return amount;
    }

    public String getWalletItemName() {
        return walletItemName;
    }

    public String getCreateDate() {
        return createDate;
    }
}
