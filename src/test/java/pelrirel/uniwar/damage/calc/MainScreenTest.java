/*
 * Drives the main calculator screen under Robolectric through its menu, the options dialog, the
 * language dialog and the middle row of buttons. The tests check dialog texts, the view intents
 * that links start, toasts, and what the two UnitSelector sides show afterwards. Each test starts
 * its own main screen through Screens.startMain. Saved options are checked by pausing the
 * controller, resuming it and reopening the dialog. The language test builds a second screen from
 * the intent the first one started.
 */
package pelrirel.uniwar.damage.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The menu, its dialogs and links, the options, the language and the middle row's buttons. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The started intent is taken off the shadow's queue, so each link must be read right after
     * its own click, or a later check would see an earlier intent.
     */
    private static String openedUrl(UniwarDamageCalculatorActivity main) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    /**
     * The dialog's view is cast to a TextView, so this works only for dialogs whose whole content
     * is a single text.
     */
    private static String dialogText(AlertDialog dialog) {
        assertTrue(dialog.isShowing());
        return ((TextView) shadowOf(dialog).getView()).getText().toString();
    }

    @Test
    public void menuItemsOpenTheirDialogsAndLinks() {
        UniwarDamageCalculatorActivity main = Screens.startMain().get();

        // The gang-up, donate and about items each show a dialog whose text is the matching string
        // resource.
        assertEquals(main.getString(R.string.gangup), dialogText(Screens.menu(main, R.id.gangup2)));
        assertEquals(main.getString(R.string.donate), dialogText(Screens.menu(main, R.id.donate)));
        assertEquals(main.getString(R.string.author), dialogText(Screens.menu(main, R.id.about2)));
        // The about dialog is still the latest one shown, so its title is checked before any other
        // dialog opens.
        assertEquals("Uniwar Damage Calculator", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertTrue(Screens.menu(main, R.id.options).findViewById(R.id.unitSizeChoice).isShown());
        // The gab group sits in the main layout, not in the language dialog, so looking it up from
        // the dialog finds nothing.
        assertTrue(Screens.menu(main, R.id.language2).findViewById(R.id.gab) == null);

        // Each link item starts a view intent, and openedUrl reads it before the next item is
        // clicked.
        Screens.menu(main, R.id.official);
        assertEquals("http://www.uniwar.com", openedUrl(main));
        Screens.menu(main, R.id.runiwar);
        assertEquals("http://www.runiwar.ru", openedUrl(main));
        Screens.menu(main, R.id.kmb);
        assertEquals("http://www.runiwar.ru/forum/51-4-1", openedUrl(main));
        Screens.menu(main, R.id.volcablurary);
        assertEquals("http://www.runiwar.ru/forum/51-194-1", openedUrl(main));

        // a long press on a gab button shows the gang-up schema too
        ShadowAlertDialog.reset();
        ((android.view.ViewGroup) main.findViewById(R.id.gab)).getChildAt(2).performLongClick();
        // Resetting the dialogs before the long press ensures the latest dialog is the one it
        // opened, not the gang-up dialog from the menu.
        assertEquals(main.getString(R.string.gangup), dialogText(ShadowAlertDialog.getLatestAlertDialog()));

        Screens.menu(main, R.id.exit);
        assertTrue(main.isFinishing());
    }

    @Test
    public void middleButtonsOpenForumsAndTheGameAndTellTheirTips() {
        UniwarDamageCalculatorActivity main = Screens.startMain().get();
        main.findViewById(R.id.kmb).performClick();
        assertEquals("http://www.runiwar.ru/forum/51-4-1", openedUrl(main));
        main.findViewById(R.id.talone).performClick();
        assertEquals("http://www.runiwar.ru/forum/14-178-1", openedUrl(main));

        main.findViewById(R.id.uniwar).performClick();
        // With no launcher activity for the game, the click starts nothing. Once the package
        // manager lists one, the same click starts that component.
        assertNull(shadowOf(main).getNextStartedActivity());
        ComponentName game = new ComponentName("android.uniwar", "android.uniwar.Game");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(game);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(game, launcher);
        main.findViewById(R.id.uniwar).performClick();
        assertEquals(game, shadowOf(main).getNextStartedActivity().getComponent());

        main.findViewById(R.id.uniwar).performLongClick();
        // Long presses on the game and switch buttons show their tips as toasts.
        assertEquals(main.getString(R.string.uniwarTip), ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.switchSides).performLongClick();
        assertEquals(main.getString(R.string.switchSidesTip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void optionsChangeTheChartsListsAndSizes() {
        ActivityController<UniwarDamageCalculatorActivity> controller = Screens.startMain();
        UniwarDamageCalculatorActivity main = controller.get();
        UnitSelector attacker = Screens.side(main, R.id.unit1);
        UnitSelector defender = Screens.side(main, R.id.unit2);
        GridView units = (GridView) attacker.findViewById(R.id.units2);
        Unit mecha = (Unit) Units.getUnits(Race.Sapiens, true)[0];
        // The listener stores the button's index plus one, so index 1 gives the defender a health
        // of 2, as in the expected calculation below.
        Screens.clickRadio(defender, R.id.radioLife, 1);

        AlertDialog options = Screens.menu(main, R.id.options);
        // combined damage counts at once
        Screens.touch(options.findViewById(R.id.combineDamage));
        // The combine option takes effect while the dialog is still open, so the chart already
        // matches the combined result.
        Screens.assertChart(DamageCalculator.Calculate(mecha, CellType.Earth, 10, 0, mecha, CellType.Earth, 0, 2, 0, true), attacker);
        Screens.touch(options.findViewById(R.id.fullChart));
        Screens.touch(options.findViewById(R.id.showSplash));
        ((Spinner) options.findViewById(R.id.sensitivityChoice)).setSelection(0);
        ((Spinner) options.findViewById(R.id.unitSizeChoice)).setSelection(2);
        Screens.idle();
        options.dismiss();
        Screens.idle();

        // With the full chart, the bar count is the whole series length rather than the last
        // damage value that has a chance.
        assertEquals(13, Screens.chartValues(attacker).size());
        // The unit size choice reaches the grid through updateItemSizes, which sets the column
        // width in pixels.
        assertEquals(104, units.getRequestedColumnWidth());
        // 20 dp is enough to change the race now
        Screens.swipe(units, -30);
        // A negative distance is a swipe to the left, so swipeRace moves one step forward in the
        // race order, from Sapiens to the next race.
        assertEquals(Race.Khareleans, attacker.getUnitDataCopy().getRace());

        controller.pause();
        // Pausing saves the settings, and the earlier touch turned the splash option off.
        assertFalse(main.getSharedPreferences("Settings", 0).getBoolean("ShowSplash", true));
        controller.resume();
        options = Screens.menu(main, R.id.options);
        assertEquals(0, ((Spinner) options.findViewById(R.id.sensitivityChoice)).getSelectedItemPosition());
        assertEquals(2, ((Spinner) options.findViewById(R.id.unitSizeChoice)).getSelectedItemPosition());
    }

    @Test
    public void theChosenLanguageRestartsTheScreenWithTheChoicesKept() {
        ActivityController<UniwarDamageCalculatorActivity> controller = Screens.startMain();
        UniwarDamageCalculatorActivity main = controller.get();
        UnitSelector attacker = Screens.side(main, R.id.unit1);
        Unit tank = (Unit) Units.getUnits(Race.Sapiens, true)[4];
        Screens.clickUnit(attacker, tank);

        View dialog = shadowOf(Screens.menu(main, R.id.language2)).getView();
        dialog.findViewWithTag("ru").performClick();
        Screens.idle();
        assertTrue(main.isFinishing());
        // the finishing screen pauses before the new one starts
        controller.pause();

        // A new activity built from the started intent stands in for the relaunch that the
        // language choice asks for.
        ActivityController<UniwarDamageCalculatorActivity> again = ActivityController.of(
                new UniwarDamageCalculatorActivity(), shadowOf(main).getNextStartedActivity());
        main = again.setup().get();
        Screens.idle();
        assertEquals("Обмен", ((Button) main.findViewById(R.id.switchSides)).getText().toString());
        attacker = Screens.side(main, R.id.unit1);
        assertEquals("Нанесёт урон, %", Screens.chartTexts(attacker).get(0));
        // The tank chosen before the restart is still selected, so the attacker's data came
        // through the save and reload.
        assertEquals(tank, attacker.getUnit());
    }
}
