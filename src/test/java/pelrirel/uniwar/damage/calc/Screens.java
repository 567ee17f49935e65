/*
 * Drives the main calculator screen under Robolectric and reads back what its charts draw, for the
 * tests of this package. Each action goes through real views: grid item clicks, touch events, menu
 * picks and radio clicks. Most actions then run the main looper, so posted work is done before a
 * test checks the result. chartTexts collects the strings a chart paints by drawing it onto a
 * recording canvas. chartValues keeps only the numeric percents, and assertChart compares them
 * with an array from the damage calculator.
 */
package pelrirel.uniwar.damage.calc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts the main screen and reads what its charts draw. */
final class Screens {
    /**
     * setup() takes the activity through create, start and resume, and the idle afterwards runs
     * whatever those steps posted to the main looper.
     */
    static ActivityController<UniwarDamageCalculatorActivity> startMain() {
        ActivityController<UniwarDamageCalculatorActivity> main = Robolectric.buildActivity(UniwarDamageCalculatorActivity.class).setup();
        idle();
        return main;
    }

    /**
     * Items are matched by identity, not equals, so the caller must pass the very object the
     * grid's adapter holds. If none matches, nothing is clicked. performItemClick gets no view and
     * uses the position as the id.
     */
    static void clickUnit(UnitSelector side, Object unit) {
        GridView grid = (GridView) side.findViewById(R.id.units2);
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            if (grid.getAdapter().getItem(i) == unit)
                grid.performItemClick(null, i, i);
    }

    /**
     * Cells are matched by their image resource, and every item is cast to Cell, so the grid must
     * hold only cells; no idle follows.
     */
    static void clickTerrain(UnitSelector side, int image) {
        GridView grid = (GridView) side.findViewById(R.id.terrains);
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            if (((Cell) grid.getAdapter().getItem(i)).getImageId() == image)
                grid.performItemClick(null, i, i);
    }

    /** A finger moved sideways by distance pixels. */
    static void swipe(View view, float distance) {
        // The finger goes down at x 250 and lifts at 250 plus distance on the same row, with no
        // move events between, so a distance of -200 lifts at x 50, a leftward swipe.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 250, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 250 + distance, 50, 0));
        idle();
    }

    static void touch(View view) {
        // Only a down event is sent, near the view's top-left corner, for views that act as soon
        // as they are pressed.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle();
    }

    /** Picks an item of the options menu; returns the dialog it opened, if any. */
    static AlertDialog menu(Activity main, int item) {
        // The dialog returned is the last one Robolectric saw, which can be null or an earlier
        // dialog if this item opened none.
        shadowOf(main).clickMenuItem(item);
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * parent may be the group itself, since a view finds itself by its own id; no idle follows, so
     * work the click posts waits for the next idle.
     */
    static void clickRadio(View parent, int group, int index) {
        ((ViewGroup) parent.findViewById(group)).getChildAt(index).performClick();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static UnitSelector side(Activity main, int id) {
        return (UnitSelector) main.findViewById(id);
    }

    /** Every text the chart of this side draws: its title, then each bar's percent and damage. */
    static List<String> chartTexts(UnitSelector side) {
        // The chart is taken to be the first child of the chart holder.
        View chart = ((ViewGroup) side.findViewById(R.id.chartHolder)).getChildAt(0);
        final List<String> texts = new ArrayList<String>();
        // Only this drawText overload is recorded; the bitmap just gives the canvas a surface and
        // its pixels are never read.
        chart.draw(new Canvas(Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

    /** The percents that the chart shows, in damage order. */
    static List<Double> chartValues(UnitSelector side) {
        List<Double> values = new ArrayList<Double>();
        // A text counts as a percent when it contains a dot, so the title and damage labels must
        // have none, and a dotted text that is not a number makes Double.valueOf throw.
        for (String text : chartTexts(side))
            if (text.contains("."))
                values.add(Double.valueOf(text));
        return values;
    }

    /** The chart shows the calculated chances up to the last damage that has one. */
    static void assertChart(double[] expected, UnitSelector side) {
        List<Double> shown = chartValues(side);
        // last becomes the index of the final positive chance: for {0.2, 0.5, 0, 0} it is 1, so
        // exactly two values must be shown, and for an all-zero array it stays -1 and the chart
        // must show none.
        int last = -1;
        for (int i = 0; i < expected.length; i++)
            if (expected[i] > 0)
                last = i;
        assertEquals(last + 1, shown.size());
        // Zeros before last are compared too, so the chart must show them; each shown value must
        // match within 1e-9.
        for (int i = 0; i <= last; i++)
            assertEquals(expected[i], shown.get(i), 1e-9);
    }

    static void save(Activity activity, String path) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // createBitmap throws if the decor view has not been laid out to a non-zero size.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
