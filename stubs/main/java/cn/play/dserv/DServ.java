/*
 * Stand-in for China Telecom's billing SDK: it bills nothing, and every payment answers
 * PAY_FAILED; its exit dialog asks the player.
 */
package cn.play.dserv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public final class DServ {
	public static final int PAY_SUCCESS = 1;
	public static final int PAY_FAILED = 2;
	public static final int PAY_CANCEL = 3;

	public interface PayCallBack {
		void payResult(String payCode, int result);
	}

	public static void pay(Activity activity, String payCode, int price, PayCallBack callback) {
		callback.payResult(payCode, PAY_FAILED);
	}

	public static void exit(Activity activity, final ExitCallBack callback) {
		new AlertDialog.Builder(activity).setMessage("Exit the game?")
				.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.exit();
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.cancel();
					}
				}).setCancelable(false).show();
	}
}
