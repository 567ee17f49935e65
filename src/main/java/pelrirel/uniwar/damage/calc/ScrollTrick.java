/*
 * When run, scrolls the ScrollView vertically to the child's top offset with horizontal position
 * 0; as a Runnable it can be queued to run later.
 */
package pelrirel.uniwar.damage.calc;

import android.view.View;
import android.widget.ScrollView;

public class ScrollTrick implements Runnable {
	ScrollView scroller;
	View child;
	ScrollTrick(ScrollView scroller, View child) {
		this.scroller = scroller;
		this.child = child;
	}
	public void run()
	{
	    scroller.scrollTo(0, child.getTop());
	}
}
