/*
 * Checks the splash screen: the advert links per language, the timer that opens the main screen,
 * the touch that stops it and shows a skip box, and the first start's language dialog. The
 * language and the skip choice live in the "Settings" shared preferences, which the tests write
 * and read directly around each start. Moving on to the main screen is checked through the intent
 * the splash started, not through a running main activity.
 */
package pelrirel.uniwar.damage.calc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The splash screen and the first start's language choice. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private static void saveLocale(String locale) {
        // commit writes at once, so the value is in place before the splash is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("Settings", 0).edit().putString("Locale", locale).commit();
    }

    private static String savedLocale() {
        // Gives null while no language is stored, as on a first start.
        return RuntimeEnvironment.getApplication().getSharedPreferences("Settings", 0).getString("Locale", null);
    }

    private static ActivityController<SplashScreenActivity> start() {
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        Screens.idle();
        return splash;
    }

    private static void assertMainStarted(SplashScreenActivity splash) {
        // getNextStartedActivity removes the intent it returns, so each start is checked once, and
        // a later null means nothing new was started.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(UniwarDamageCalculatorActivity.class.getName(), next.getComponent().getClassName());
    }

    private static String[] links(SplashScreenActivity splash) {
        TextView advert = (TextView) splash.findViewById(R.id.advert);
        // Each URL span of the advert's text gives one entry, in the order getUrls returns them.
        URLSpan[] spans = advert.getUrls();
        String[] urls = new String[spans.length];
        for (int i = 0; i < spans.length; i++)
            urls[i] = spans[i].getURL();
        return urls;
    }

    @Test
    public void theAdvertLinksTheSchoolAndTheMainScreenFollowsAfterThreeSeconds() throws Exception {
        saveLocale("ru");
        ActivityController<SplashScreenActivity> splash = start();
        // The Russian advert has two links to the same address, while the English one has a single
        // link.
        assertArrayEquals(new String[] { "http://www.game-school.example", "http://www.game-school.example" }, links(splash.get()));
        splash.pause().destroy();

        saveLocale("en");
        SplashScreenActivity english = start().get();
        assertArrayEquals(new String[] { "http://www.game-school.example" }, links(english));
        // Right after start nothing has been launched yet.
        assertNull(shadowOf(english).getNextStartedActivity());
        // The timer runs in real time. The test sleeps the three seconds, then polls up to 50
        // times at 100 ms, idling the main looper each time, until the splash finishes.
        Thread.sleep(3000);
        for (int i = 0; i < 50 && !english.isFinishing(); i++) {
            Thread.sleep(100);
            Screens.idle();
        }
        assertMainStarted(english);
        assertTrue(english.isFinishing());
    }

    @Test
    public void aTouchStopsTheTimerAndTheCheckedBoxSkipsTheNextSplash() throws Exception {
        saveLocale("en");
        ActivityController<SplashScreenActivity> controller = start();
        SplashScreenActivity splash = controller.get();
        // A touch down low on the screen stops the timer and shows the skip box and the next
        // button.
        splash.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 400, 0));
        View box = splash.findViewById(R.id.checkDontShow);
        View next = splash.findViewById(R.id.nextButton);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals(View.VISIBLE, next.getVisibility());
        // Sleeping past the three seconds and then idling shows that the stopped timer starts
        // nothing.
        Thread.sleep(3300);
        Screens.idle();
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Ticking the box before pressing next stores the skip for later starts.
        box.performClick();
        next.performClick();
        assertMainStarted(splash);
        controller.pause();

        // the next start goes straight on to the main screen
        SplashScreenActivity second = Robolectric.buildActivity(SplashScreenActivity.class).create().get();
        assertMainStarted(second);
        assertNull(second.findViewById(R.id.advert));
    }

    @Test
    public void theFirstStartAsksForTheLanguageAndClosingTheDialogMeansEnglish() {
        // Robolectric begins each test with empty preferences, so no locale is saved and pressing
        // next opens the language dialog.
        SplashScreenActivity splash = start().get();
        splash.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 400, 0));
        splash.findViewById(R.id.nextButton).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The language buttons are found by tag; the "ru" button stores that locale and goes on to
        // the main screen.
        shadowOf(dialog).getView().findViewWithTag("ru").performClick();
        assertEquals("ru", savedLocale());
        assertMainStarted(splash);
        UniwarDamageCalculatorActivity main = Screens.startMain().get();
        // A main screen built afterwards labels the switch button in Russian, so the saved locale
        // is applied when it starts.
        assertEquals("Обмен", ((TextView) main.findViewById(R.id.switchSides)).getText().toString());

        // Clearing the preferences makes the next start a first start again.
        RuntimeEnvironment.getApplication().getSharedPreferences("Settings", 0).edit().clear().commit();
        splash = start().get();
        splash.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 400, 0));
        splash.findViewById(R.id.nextButton).performClick();
        // Dismissing the dialog without a choice stores English and still starts the main screen.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        Screens.idle();
        assertEquals("en", savedLocale());
        assertMainStarted(splash);
    }
}
