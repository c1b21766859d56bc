/*
 * Tests buying through FennoTorSdk against GoogleBillingUtil, which fails any product not marked
 * paid, and tests counting owned subscriptions.
 */
package com.fennotor;

import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;

import com.android.vending.billing.GoogleBillingUtil;
import com.fennotor.store.ProductCatalog;

import org.junit.Test;

public class PurchaseTest extends GameTest {
    @Test
    public void buyGoodsFailsUnpaidAndSucceedsForTheProductPaidFor() throws Exception {
        fromGame(() -> FennoTorSdk.buyGoods(0));
        // A failed purchase reports 0 for both values.
        assertEquals(singletonList("BuyCallBack(0,0)"), calls);

        calls.clear();
        GoogleBillingUtil.getInstance().setPaid(ProductCatalog.products.get(3).getProductId());
        // Paying for product 3 makes its purchase succeed and reports its index.
        fromGame(() -> FennoTorSdk.buyGoods(3));
        assertEquals(singletonList("BuyCallBack(1,3)"), calls);
    }

    @Test
    public void userPurchasesCountsOwnedSubscriptions() throws Exception {
        FennoTorSdk.getUserPurchases();
        // With no subscriptions owned the game receives -200, not 0; the count is awaited because
        // it arrives later.
        awaitCall("GetUserPurchasesCallBack(-200)");

        GoogleBillingUtil.getInstance().setOwnedSubs(2);
        FennoTorSdk.getUserPurchases();
        awaitCall("GetUserPurchasesCallBack(2)");
    }
}
