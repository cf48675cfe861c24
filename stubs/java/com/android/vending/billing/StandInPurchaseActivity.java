// Stand-in for the Play Store's purchase sheet, part of the stand-in billing service (StandInBillingService): the
// screen that a buy in the real billing library opens through its ProxyBillingActivity.
package com.android.vending.billing;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the product and its price. No payment can be made here: leaving the sheet (back) ends the flow as a user's
 * cancel, which the library reports to the app as USER_CANCELED.
 */
public final class StandInPurchaseActivity extends Activity {
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_PRICE = "price";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, StandInBillingService.cancelled());
        LinearLayout sheet = new LinearLayout(this);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setPadding(48, 48, 48, 48);
        for (String extra : new String[] {EXTRA_TITLE, EXTRA_PRICE}) {
            TextView line = new TextView(this);
            line.setText(getIntent().getStringExtra(extra));
            line.setTextSize(20);
            sheet.addView(line);
        }
        setContentView(sheet);
    }
}
