// Stand-in for the Tencent MTA analytics SDK (not served by any registry): analytics stand-in; reports nothing.
package com.tencent.stat;

/**
 * The account a usage report is made for.
 */
public class StatAccount {

    private final String account;
    private final int accountType;

    public StatAccount(String account, int accountType) {
        this.account = account;
        this.accountType = accountType;
    }
}
