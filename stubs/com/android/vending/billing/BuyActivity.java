/*
 * Part of the stand-in for the Play Store's in-app billing service: the purchase screen that the
 * unpaid service's BUY_INTENT opens. There is no Play Store here to pay through, so it finishes at
 * once with RESULT_CANCELED and RESPONSE_CODE 1 (user cancelled): a purchase attempt ends as not
 * bought.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class BuyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra(UnpaidBillingService.RESPONSE_CODE, UnpaidBillingService.RESULT_USER_CANCELED);
        setResult(RESULT_CANCELED, data);
        finish();
    }
}
