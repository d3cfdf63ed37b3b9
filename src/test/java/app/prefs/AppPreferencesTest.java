package app.prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    @Test
    public void missingKeyReadsAsEmptyString() {
        assertEquals("", new AppPreferences(RuntimeEnvironment.getApplication()).getString("LOGGED"));
    }
}
