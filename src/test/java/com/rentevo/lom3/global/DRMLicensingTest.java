/*
 * Starts DRMLicensing under three locales. Each time it checks the language code stored in
 * language_kind1, the component name and gid put into the profile bundle, and that the activity
 * finishes without starting another.
 */
package com.rentevo.lom3.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.rentevo.lib.profile.GvProfileData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher reads the language, fills the profile and stays behind the licence check. */
@RunWith(RobolectricTestRunner.class)
public class DRMLicensingTest {

	@Test
	public void readsTheLanguageFillsTheProfileAndStartsNoGame() {
		String[] langs = { "ko", "ja", "fr" };
		// Expected language_kind1 for each entry of langs: ko gives 0, ja gives 2, fr gives 1.
		int[] kinds = { 0, 2, 1 };
		for (int i = 0; i < langs.length; i++) {
			// The qualifiers are set before each build, so every new activity sees that locale.
			RuntimeEnvironment.setQualifiers(langs[i]);
			DRMLicensing act = Robolectric.buildActivity(DRMLicensing.class).setup().get();

			// The locale is the failure message, so a mismatch names the language that failed.
			assertEquals(langs[i], kinds[i], DRMLicensing.language_kind1);
			assertEquals("com.rentevo.lom3.global.SkeletonLauncher", GvProfileData.profileBundle.getString("componentName"));
			assertEquals(ChargeBox.GAMVIL_GID[1], GvProfileData.profileBundle.getInt("gid"));
			assertNull(shadowOf(act).getNextStartedActivity());
			assertTrue(act.isFinishing());
		}
	}
}
