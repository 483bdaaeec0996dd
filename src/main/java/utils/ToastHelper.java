package utils;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

	/**
	 * Displays a {@link Toast} with the given message.
	 */
	public static void showToast(Context mContext, String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}

}
