package pelrirel.uniwar.damage.calc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app as the launcher does on a fresh install: the splash runs out, the first-run
 * language dialog is answered with English, and the main screen opens. Saves target/splash.png
 * and target/main.png and prints what the two charts show.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class AppStartTest {
    @Test
    public void startsFromTheLauncherIntoTheMainScreen() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        Screens.idle();
        Screens.save(splash, "target/splash.png");

        // the splash's timer runs for three seconds, then asks for the language of a first run
        AlertDialog dialog = null;
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(100);
            Screens.idle();
            dialog = ShadowAlertDialog.getLatestAlertDialog();
        }
        dialog.findViewById(android.R.id.custom).getRootView().findViewWithTag("en").performClick();
        Screens.idle();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(UniwarDamageCalculatorActivity.class.getName(), next.getComponent().getClassName());
        UniwarDamageCalculatorActivity main = Robolectric.buildActivity(UniwarDamageCalculatorActivity.class, next).setup().get();
        Screens.idle();
        Screens.save(main, "target/main.png");

        UnitSelector attacker = Screens.side(main, R.id.unit1);
        UnitSelector defender = Screens.side(main, R.id.unit2);
        System.out.println("attacker's chart: " + Screens.chartTexts(attacker));
        System.out.println("defender's chart: " + Screens.chartTexts(defender));

        Unit unit = Units.getUnit(Race.Sapiens, 0);
        double[] expected = DamageCalculator.Calculate(unit, CellType.Earth, 10, 0, unit, CellType.Earth, 0, 10, 0, false);
        Screens.assertChart(expected, attacker);
        Screens.assertChart(expected, defender);
    }
}
