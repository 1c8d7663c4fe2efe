package com.lanroren.app.inappbillingv3;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Purchase;
import com.lanroren.Util.PrefsUtil;

/**
 * Sets up in-app billing for the screen. A finished purchase stores its product, transaction and
 * receipt in the prefs read by AppUtils.sendInAppPurchase, and comes back as the result of REQUEST_CODE.
 */
public abstract class BasePurchaseActivity extends AppCompatActivity implements IabHelper.OnIabSetupFinishedListener,
		IabHelper.OnIabPurchaseFinishedListener {
	static BasePurchaseActivity current;
	IabHelper billingHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		current = this;
		billingHelper = new IabHelper(this);
		billingHelper.startSetup(this);
	}

	protected abstract void onBillingReady();

	protected abstract void onBillingUnavailable();

	@Override
	public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
		if (result.isSuccess()) {
			PrefsUtil.putString(this, "inAppProductId", purchase.getSku());
			PrefsUtil.putString(this, "inAppTrasactionId", purchase.getOrderId());
			PrefsUtil.putString(this, "inAppJson", purchase.getOriginalJson());
		}
		onActivityResult(PurchaseLauncher.REQUEST_CODE, result.isSuccess() ? RESULT_OK : RESULT_CANCELED, null);
	}

	public void showShortToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
}
