/*
 * Shows a splash screen for three seconds, or skips it if the user turned it off, then opens the
 * main calculator activity; when no language is stored, it asks for one first. The "Settings"
 * preferences hold ShowSplash and Locale, and the locale is applied to the app's resources before
 * the main activity starts. A static AsyncTask acts as the timer and calls startMain when it
 * finishes. A touch cancels the timer and reveals a checkbox and a next button. Every route to the
 * main activity passes through startMain, which cancels and clears the timer first.
 */
package pelrirel.uniwar.damage.calc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("ParserError")
public class SplashScreenActivity extends Activity {
	/**
	 * Static, so it is shared across instances. onPause cancels and clears it and onResume starts
	 * a fresh one while the splash is on, because an AsyncTask can execute only once.
	 */
	private static SplashBackgroudTask loader = null;
	private boolean _bShowSplash = true;
	private String _selectedLocale = null;
	
	@SuppressLint({ "ParserError", "ParserError", "ParserError", "ParserError", "ParserError" })
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SharedPreferences settings = getSharedPreferences("Settings", MODE_PRIVATE);
		
        _bShowSplash = settings.getBoolean("ShowSplash", true);
		// A stored locale is applied before any layout is inflated, so the splash text appears in
		// that language.
		String locale = settings.getString("Locale", null);
        
        // check locale
        if (locale != null)
        	updateLocale(locale);
        
		// With the splash off, no layout is set and startMain runs straight from onCreate.
		if(!_bShowSplash)
		{
			startMain();
		}
		else
		{
			setContentView(R.layout.activity_splash_screen);
			
			TextView textView = (TextView) findViewById(R.id.advert);
			String url = "http://www.game-school.example";
			// Returning an empty string makes each matched phrase link to the bare address, with
			// nothing appended.
			Linkify.TransformFilter transformFilter = new Linkify.TransformFilter() {
				public final String transformUrl(final Matcher match, String url) { return ""; }
			};
			// Both the phrase and the site name in the advert text become links to the same
			// address.
			Pattern pattern1 = Pattern.compile("Русскую школу Uniwar");
			Linkify.addLinks(textView, pattern1, url, null, transformFilter);
	
			Pattern pattern2 = Pattern.compile("www.game-school.example");
			Linkify.addLinks(textView, pattern2, url, null, transformFilter);

			// The static task may remain from an earlier instance; a new one is created only when
			// none is held.
			if (loader == null)
				loader = new SplashBackgroudTask();
			loader.execute();
		}
	}
	
	@SuppressLint("ParserError")
	@Override
	protected void onPause() {
		// Saves the checkbox choice and cancels the timer so that main does not start while
		// paused; onResume starts a fresh timer if the splash is still wanted.
		super.onPause();
		
		SharedPreferences settings = getSharedPreferences("Settings", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		
		editor.putBoolean("ShowSplash", _bShowSplash);
		editor.commit();
		
		if (loader != null)
		{
			loader.cancel(true);
			loader = null;
		}
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		if (loader == null && _bShowSplash)
		{
			loader = new SplashBackgroudTask();
			loader.execute();
		}
	}

	/**
	 * Sleeps three seconds off the UI thread, then onPostExecute runs startMain on the UI thread.
	 * A cancelled task gets onCancelled instead of onPostExecute, so cancelling stops the switch
	 * to main.
	 */
	public class SplashBackgroudTask extends AsyncTask<Void, Void, Void>{
		@Override
		protected Void doInBackground(Void... params) {
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			return null;
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			startMain();
		}
	}
	
	/**
	 * A ticked box turns the splash off; the choice is saved on the next onPause.
	 */
	public void checkDontShowClicked(View view) {
		CheckBox check = (CheckBox) view;
		_bShowSplash = !check.isChecked();
	}

	/**
	 * Saves the locale, then updates the base context's resources with a new Configuration that
	 * carries only that locale.
	 */
	private void updateLocale(String localeName) {
		_selectedLocale = localeName;
		
		SharedPreferences settings = getSharedPreferences("Settings", MODE_PRIVATE);
		SharedPreferences.Editor edit = settings.edit();
		edit.putString("Locale", _selectedLocale);
		edit.commit();
		
        Locale locale = new Locale(localeName);
        Configuration config = new Configuration();
        config.locale = locale;
        Resources res= getBaseContext().getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        res.updateConfiguration(config, dm);
	}
	
	/**
	 * Each touch cancels the timer and shows the checkbox and the next button, so from then on the
	 * user leaves through the button.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = super.onTouchEvent(event);
		
		// stop the splash timer and show the next button
		loader.cancel(true);
		
		View cbo = findViewById(R.id.checkDontShow);
		cbo.setVisibility(View.VISIBLE);
		
		View nextBtn = findViewById(R.id.nextButton); 
		nextBtn.setVisibility(View.VISIBLE);
		
		return result;
	}

	public void nextButtonClicked(View view) {
		startMain();
	}
	
	/**
	 * When a locale is stored, it is applied and main starts at once; otherwise the language
	 * dialog opens, and main starts from its callbacks.
	 */
	private void startMain()
	{
		if (loader != null)
	    	loader.cancel(true);
		loader = null;

		SharedPreferences settings = getSharedPreferences("Settings", MODE_PRIVATE);
		String locale = settings.getString("Locale", null);
        
        // check locale
        if (locale != null)
        {
        	updateLocale(locale);
        	closeAndStartMain();
        }
        else
        {
        	chooseLocale();
        }
	}
	
	/**
	 * finish() runs before startActivity, so the splash leaves the back stack and pressing back in
	 * main doesn't return here.
	 */
	private void closeAndStartMain()
	{
        finish();
        
    	startActivity(new Intent(getApplicationContext() , UniwarDamageCalculatorActivity.class));
	}

	/**
	 * Each radio button's tag holds a locale code. The layout root must be a RadioGroup whose
	 * children are all RadioButtons. Picking one closes the dialog and starts main at once.
	 */
	private void chooseLocale() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View layout = LayoutInflater.from(this).inflate(R.layout.select_language, null);
        dialogBuilder.setView(layout);
        final AlertDialog ad = dialogBuilder.create();
        
        RadioGroup group = (RadioGroup) layout;
        
        // Preselects the button whose tag equals the current locale, if there is one.
        int len = group.getChildCount();
        for (int i = 0; i < len; i++)
        {
        	RadioButton btn = (RadioButton) group.getChildAt(i);
        	String locale = (String) btn.getTag();
        	if (_selectedLocale != null)
        	{
	        	if (locale.compareTo(_selectedLocale) == 0)
	        		btn.setChecked(true);
        	}
        	
        	btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					_selectedLocale = (String) v.getTag();
					// closed here, so the dismiss listener must not start main a second time
					ad.setOnDismissListener(null);
					ad.dismiss();
					updateLocale(_selectedLocale);
		        	closeAndStartMain();
				}
			});
        }
		
        ad.show();
        // Set after show(); dismissing without a pick (for example with the back key) uses "en"
        // unless a locale is already set.
        ad.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (_selectedLocale == null)
					_selectedLocale = "en";
				updateLocale(_selectedLocale);
	        	closeAndStartMain();
			}
		});
	}
}
