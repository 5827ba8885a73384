// Stand-in for Paytm's payment service (billing): the app only obtains it and starts no payment, so nothing is ever paid.
package com.paytm.pgsdk;

public class PaytmPGService {

    private PaytmPGService() {
    }

    public static PaytmPGService getProductionService() {
        return new PaytmPGService();
    }
}
