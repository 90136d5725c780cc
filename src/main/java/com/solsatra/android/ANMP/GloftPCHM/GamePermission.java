package com.solsatra.android.ANMP.GloftPCHM;

import android.app.Activity;
import android.os.Bundle;

/**
 * Started by UtilsWrapper.checkAndRequestPermission with the permissions to ask for in the extra
 * "permission". When the user has answered, it refreshes UtilsWrapper's flags and releases the
 * waiting caller.
 */
public class GamePermission extends Activity {

	private static final int REQUEST_PERMISSION = 60;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String[] permissions = getIntent().getStringArrayExtra("permission");
		requestPermissions(permissions, REQUEST_PERMISSION);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		UtilsWrapper.updateStatusListPermission();
		UtilsWrapper.permissionRequestPending = false;
		finish();
	}
}
