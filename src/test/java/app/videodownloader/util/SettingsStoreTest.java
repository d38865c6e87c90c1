/*
 * Round-trips a Setting_Modal through SettingsStore. One store writes the settings and a fresh
 * store on the same application reads them back, so the values must come from persisted storage
 * rather than the writing instance. An empty store must yield null, not an object of defaults.
 */
package app.videodownloader.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dalveria.videodownloader.Modals.Setting_Modal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsStoreTest {

    @Test
    public void savedSettingsReadBack() {
        SettingsStore store = new SettingsStore(RuntimeEnvironment.getApplication());
        Setting_Modal settings = new Setting_Modal();
        settings.setSearchEngine("Bing");
        settings.setIncognitoOn(true);
        settings.setMobile(false);
        store.saveSettings(settings);

        // The last two checks cover fields this test never set, which still read back as false and
        // 3.
        Setting_Modal read = new SettingsStore(RuntimeEnvironment.getApplication()).loadSettings();
        assertEquals("Bing", read.getSearchEngine());
        assertTrue(read.getIncognitoOn());
        assertFalse(read.isMobile());
        assertFalse(read.getDesktopModeOn());
        assertEquals(3, read.getMaximumDownload());
    }

    @Test
    public void nothingStoredReadsAsNull() {
        // Robolectric gives each test a fresh application, so nothing saved by the other test is
        // visible here.
        assertNull(new SettingsStore(RuntimeEnvironment.getApplication()).loadSettings());
    }
}
