/*
 * Checks UtilsWrapper's static services against a freshly built MainActivity. These cover app
 * properties read from the encrypted content file, legal link building, age and gender gates, the
 * stored device id, game language, the permission flow and the blocking dialog for missing values.
 * Much of this state is static: clearUser resets the user fields after each test, and several
 * tests clear cached fields themselves. The permission test runs the blocking request on its own
 * thread while the test thread acts as the permission screen.
 */
package com.solsatra.android.ANMP.GloftPCHM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.solsatra.android.ANMP.GloftPCHM.GLUtils.DefReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UtilsWrapperTest {

	private MainActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void clearUser() {
		// These are the defaults under which the link tests expect no user_age or gender
		// parameters.
		UtilsWrapper.userAge = "-1";
		UtilsWrapper.userGender = "";
		UtilsWrapper.marketingSite = "";
	}

	@Test
	public void appPropertiesComeFromTheSettingsFile() {
		assertEquals("googleplay", UtilsWrapper.getAppProperty("GAME-SHOP"));
		assertEquals("push_1.0.3", UtilsWrapper.getAppProperty("Version-Push"));
		// A key that is absent from the file returns null.
		assertNull(UtilsWrapper.getAppProperty("GAME-MISSING"));
		assertEquals("PCHM", UtilsWrapper.getValueOfParameterContentFile("GAME-IGP-CODE"));
	}

	@Test
	public void settingsFileDecryptsOnlyWithTheContentKey() {
		String file = UtilsWrapper.readContentFile();
		// Decrypting with any other key returns null rather than throwing.
		assertTrue(DefReader.getInstance().decrypt(file, UtilsWrapper.contentKey).contains("GAME-PRODUCT-ID: 204512"));
		assertNull(DefReader.getInstance().decrypt(file, "another key"));
	}

	@Test
	public void legalLinksWithoutMarketingSiteOrAge() {
		String privacy = UtilsWrapper.GenerateLinkPrivacyPolicy("EN");
		// Without a marketing site, links start from the default base. The device id sits inside
		// the query, and the link ends with igp_rev.
		assertTrue(privacy, privacy.startsWith("https://201205igp.redirect.example/redir/?from=PCHM&op=ANMP&ctg=PRIVACY&game_ver=1.0.3&lg=EN&country="));
		assertTrue(privacy, privacy.contains("&hdidfv=" + UtilsWrapper.getHDIDFV() + "&"));
		assertTrue(privacy, privacy.endsWith("&igp_rev=1005"));
		assertTrue(UtilsWrapper.GenerateLinkTermOfUse("FR").contains("ctg=TERMS&game_ver=1.0.3&lg=FR"));
		assertTrue(UtilsWrapper.GenerateLinkEndUserLicenseAgreement("DE").contains("ctg=EULA&game_ver=1.0.3&lg=DE"));
	}

	@Test
	public void legalLinksWithMarketingSiteAndAge() {
		UtilsWrapper.SetMarketingSite("https://marketing.example");
		UtilsWrapper.setUserAge("20");
		UtilsWrapper.setUserGender("f");
		String privacy = UtilsWrapper.GenerateLinkPrivacyPolicy("EN");
		assertTrue(privacy, privacy.startsWith("https://marketing.example/redir/?from=PCHM&op=ANMP&ctg=PRIVACY"));
		// Privacy and terms links append age and gender after igp_rev, while the EULA link puts
		// them before it.
		assertTrue(privacy, privacy.endsWith("&igp_rev=1005&user_age=20&gender=f"));
		assertTrue(UtilsWrapper.GenerateLinkTermOfUse("EN").endsWith("&igp_rev=1005&user_age=20&gender=f"));
		assertTrue(UtilsWrapper.GenerateLinkEndUserLicenseAgreement("EN").endsWith("&user_age=20&gender=f&igp_rev=1005"));
		UtilsWrapper.setUserAge("12");
		// An age of 12 is sent as user_age=0.
		assertTrue(UtilsWrapper.GenerateLinkPrivacyPolicy("EN").endsWith("&user_age=0&gender=f"));
	}

	@Test
	public void ageAndGenderGatesAreKeptApartByExclusive() {
		// The gate reads -1 before anything has been set.
		assertEquals(-1, UtilsWrapper.getAgeGate());
		UtilsWrapper.setAgeGate(25);
		// The one-argument forms and the forms taking false keep separate values. The 25 is not
		// written into the shared AgeGate value.
		UtilsWrapper.setAgeGate(30, false);
		UtilsWrapper.setGenderGate(1);
		UtilsWrapper.setGenderGate(2, false);
		assertEquals(25, UtilsWrapper.getAgeGate());
		assertEquals(30, UtilsWrapper.getAgeGate(false));
		assertEquals(1, UtilsWrapper.getGenderGate());
		assertEquals(2, UtilsWrapper.getGenderGate(false));
		assertFalse(DataSharing.getSharedValue("AgeGate").contains("25"));
	}

	@Test
	public void hdidfvIsGeneratedOnceAndReadBackFromTheStore() {
		// Clearing the cached field forces a new id to be generated; the second call returns the
		// cached one.
		UtilsWrapper.hdidfv = "";
		String hdidfv = UtilsWrapper.getHDIDFV();
		assertFalse(hdidfv.isEmpty());
		assertEquals(hdidfv, UtilsWrapper.getHDIDFV());
		UtilsWrapper.hdidfv = "";
		UtilsWrapper.hdidfvVersion = "";
		// With both the cache and the version cleared, the id is read back from the shared store,
		// where it is kept encrypted, and the version becomes "1".
		assertEquals(hdidfv, UtilsWrapper.getHDIDFV());
		assertEquals("1", UtilsWrapper.hdidfvVersion);
		assertEquals(hdidfv, AESEncrypter.decrypt(DataSharing.getSharedValue("HDIDFV")));
	}

	@Test
	public void gameLanguageMapsSpanishAndFallsBackToEnglish() {
		// "es" maps to SP and is saved as a preference; an unknown code such as "xx" falls back to
		// EN, index 0.
		UtilsWrapper.setGameLanguage("es");
		assertEquals("SP", UtilsWrapper.getGameLanguage());
		assertEquals("SP", UtilsWrapper.getPreferenceString("save_game_language", "", activity.getPackageName()));
		UtilsWrapper.setGameLanguage("xx");
		assertEquals("EN", UtilsWrapper.getGameLanguage());
		assertEquals(0, UtilsWrapper.getGameLanguageIndex());
	}

	@Test
	public void permissionScreenGrantsOneAndDeniesTheOther() throws Exception {
		// checkAndRequestPermission blocks until the screen answers, so it runs on its own thread.
		// The loop below polls 100 times every 50 ms, up to 5 seconds, for the started activity.
		Thread caller = new Thread(new Runnable() {
			public void run() {
				UtilsWrapper.checkAndRequestPermission(new String[] {Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE});
			}
		});
		caller.start();
		ShadowActivity.IntentForResult started = null;
		for (int i = 0; i < 100 && started == null; i++) {
			Thread.sleep(50);
			started = shadowOf(activity).getNextStartedActivityForResult();
		}
		assertEquals(60, started.requestCode);
		Intent request = started.intent;
		String[] asked = request.getStringArrayExtra("permission");
		assertEquals(2, asked.length);

		// The permission screen is built from the same intent the request started.
		GamePermission screen = Robolectric.buildActivity(GamePermission.class, request).setup().get();
		// Camera is granted in the application shadow as well as in the result array.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		screen.onRequestPermissionsResult(60, asked, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
		// Waits at most 5 seconds, then asserts that the request thread has ended.
		caller.join(5000);

		assertFalse(caller.isAlive());
		assertTrue(screen.isFinishing());
		assertTrue(UtilsWrapper.hasCameraPermission);
		assertFalse(UtilsWrapper.hasPhonePermission);
	}

	@Test
	public void missingInjectedValuesShowTheBlockingDialog() {
		// A missing injected value returns null and posts the dialog, which only appears once the
		// main looper idles.
		assertNull(UtilsWrapper.getDynamicIGPCODE());
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("message", shadowOf(dialog).getMessage().toString());
		// shown in the activity's window: a device refuses a dialog window without its token
		assertNotNull(dialog.getWindow().getAttributes().token);
	}
}
