/* Stand-in for the aggregator's payment helper (com.belsanex.android.ahelper): only what this project calls. */
package com.belsanex.android.ahelper;

import android.content.Context;

public class APaymentUnity {

	/** The user id the helper keeps for this device; 0 until one is stored. */
	public static long getUserId(Context context) {
		return context.getSharedPreferences("ahelper", Context.MODE_PRIVATE).getLong("userId", 0);
	}
}
