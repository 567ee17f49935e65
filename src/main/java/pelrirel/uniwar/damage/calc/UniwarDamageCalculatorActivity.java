/*
 * Runs a two-sided damage calculator screen built from two UnitSelector views and a radio group of
 * "gab" slots that belongs to the first selector. onCreate loads a SettingsHolder, binds the
 * views, and registers a DamageRecalculator on both selectors, so any change on either side is
 * recomputed. The options menu opens web pages or dialogs for options, language, donation and
 * about. Settings are saved in onPause and reloaded and reapplied in onResume. Chart redraws are
 * delayed until the window really has focus. The activity also serves as the IGabGetter, reading
 * and writing the gab through the first selector and the radio group.
 */
package pelrirel.uniwar.damage.calc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.Locale;

@SuppressLint({ "ParserError", "ParserError", "ParserError", "ParserError", "ParserError" })
public class UniwarDamageCalculatorActivity extends Activity implements IGabGetter {
    // Left-hand selector: it is flagged true via setIsAttacker, owns the gab radio group, and is
    // the one whose gab getGab and setGab use.
    private UnitSelector _unit1;
    private UnitSelector _unit2;
    private RadioGroup _gabGroup;
    // Shared DamageRecalculator registered on both selectors; the gab radio listener also calls it
    // directly with a null argument.
    private UnitDataChangedEventListener _damageHandler;
    // Single settings store handed to both selectors and the recalculator, so a change made in the
    // options dialog is seen by all of them.
    private SettingsHolder _settings;

    // поле для сохранения состояния при создании диалогового окна настроек
    private int _tempListMode = 1;

    /** Called when the activity is first created. */
    @SuppressLint("ParserError")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order below matters: settings must exist before getVariables hands them to the
        // selectors, and attachEvents must create _damageHandler before initGab installs a
        // listener that calls it.
        super.onCreate(savedInstanceState);

        _settings = new SettingsHolder(getPreferences(MODE_PRIVATE), getSharedPreferences("Settings", MODE_PRIVATE));
        _settings.RestoreSettings();

        setContentView(R.layout.main);

        getVariables();

        attachEvents();
        initGab();

        _settings.applySettings(_unit1, _unit2, this, this, false);
        // Raising a change on the right-hand selector triggers the first damage calculation
        // through the listener registered in attachEvents.
        _unit2.raiseChangedEvent();
    }

    public void updateItemSizes() {
        // получили размер картинок из настроек
        int unitSize = _settings.getUnitSize();
        // Text scales linearly with the icon size from a 52-to-16 base: 52 gives 16, 78 gives
        // 1248/52 = 24, and 104 gives 32, with integer division truncating sizes in between.
        int textSize = unitSize * 16 / 52;

        _unit1.updateItemSizes(unitSize, textSize);
        _unit2.updateItemSizes(unitSize, textSize);

        // размер "гнезда"
        UnitSelector.updateRadioSize(this, _gabGroup, _settings.getRadioSize());

        // задать размеры для кнопок
        // сторона квадрата в пикселях
        int margin = Math.round(ImageAdapter.convertToPixels(this, _settings
                .getMarginSize()));

        // Each of the four shortcut buttons becomes a square whose side is the margin setting
        // converted to pixels.
        Button btn = (Button) findViewById(R.id.talone);
        btn.setLayoutParams(new LinearLayout.LayoutParams(margin, margin));

        btn = (Button) findViewById(R.id.kmb);
        btn.setLayoutParams(new LinearLayout.LayoutParams(margin, margin));

        btn = (Button) findViewById(R.id.uniwar);
        btn.setLayoutParams(new LinearLayout.LayoutParams(margin, margin));

        btn = (Button) findViewById(R.id.switchSides);
        btn.setLayoutParams(new LinearLayout.LayoutParams(margin, margin));
    }

    @Override
    public void setGab(int gab) {
        // Part of IGabGetter: pushes a gab value back into the radio group, which then fires the
        // checked listener installed by initGab.
        UnitSelector.SetRadioGroup(_gabGroup, gab);
    }

    @SuppressLint("ParserError")
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // Stays null for the items that open dialogs; only the web-link items set it, and a
        // non-null url decides both whether a browser intent is started and the return value.
        String url = null;

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);

        switch (item.getItemId()) {
        case R.id.official:
            url = "http://www.uniwar.com";
            break;
        case R.id.runiwar:
            url = "http://www.runiwar.ru";
            break;
        case R.id.kmb:
            url = "http://www.runiwar.ru/forum/51-4-1";
            break;
        case R.id.volcablurary:
            url = "http://www.runiwar.ru/forum/51-194-1";
            break;

        case R.id.gangup2:
            ShowGangUpSchema();
            break;
        case R.id.options:
            ShowOptionsDialog();
            break;
        case R.id.donate:
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = LayoutInflater.from(this);
            View view =  inflater.inflate(R.layout.donate, null);
            builder.setView(view);
            builder.setTitle(getString(R.string.donate));
            AlertDialog dialog = builder.create();
            dialog.show();
            break;
        case R.id.language2:
            ChooseLanguage();
            break;
        case R.id.about2:
            AlertDialog.Builder about = new AlertDialog.Builder(this);
            LayoutInflater inflater1 = LayoutInflater.from(this);
            View aboutView =  inflater1.inflate(R.layout.about, null);
            about.setView(aboutView);
            about.setTitle("Uniwar Damage Calculator");
            about.setIcon(R.drawable.icon_test);
            AlertDialog aboutDialog = about.create();
            aboutDialog.show();
            break;
        default:
            break;
        }

        if (url != null) {
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }

        // Link items are consumed here; every other item, including exit, falls through to the
        // superclass, which dispatches it to onOptionsItemSelected.
        return url != null ? true : super.onMenuItemSelected(featureId, item);
    }

    private void ChooseLanguage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view =  inflater.inflate(R.layout.select_language, null);
        builder.setView(view);
        // The inflated layout root is the RadioGroup itself; each child button's tag holds the
        // locale code it selects.
        final RadioGroup group = (RadioGroup) view;

        // сразу создаем, чтобы можно было "закрыть" его из обработчиков
        final AlertDialog dialog = builder.create();

        String curLocale = _settings.getLocale();
        int len = group.getChildCount();
        for (int i = 0; i < len; i++) {
            RadioButton button = (RadioButton) group.getChildAt(i);
            String locale = (String) button.getTag();
            // Tags are compared as strings, so a button with no tag would fail here; only the
            // button whose code matches the stored locale is pre-checked.
            if (locale.compareTo(curLocale) == 0) {
                button.setChecked(true);
            }
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Stores the chosen code, closes the dialog, then restarts the activity so the
                    // layout is inflated again with the new language.
                    _settings.setLocale((String) v.getTag());
                    dialog.dismiss();

                    updateLocale();
                }
            });
        }

        dialog.show();
    }

    private void updateLocale() {
        updateLocale(true);
    }

    // Replaces the resource configuration's locale with the stored code. With restart, the
    // activity finishes and starts itself again so every string is reloaded. Without restart, only
    // the chart titles are refreshed. onResume uses the non-restarting form, since a restart there
    // would resume again and loop.
    private void updateLocale(boolean restart) {
        Locale locale = new Locale(_settings.getLocale());
        Configuration config = new Configuration();

        config.locale = locale;
        Resources resources = getBaseContext().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        resources.updateConfiguration(config, metrics);

        if (restart){
            finish();
            startActivity(getIntent());
        } else if (_unit2 != null){
            String title = getString(R.string.willCauseDamage);
            _unit1.updateChartTitle(title);
            _unit2.updateChartTitle(title);
        }
    }

    private void ShowGangUpSchema() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view =  inflater.inflate(R.layout.gang_up_layout, null);
        builder.setView(view);

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    // Builds a full-screen options dialog. Checkbox rows write straight into _settings on touch.
    // The sensitivity and size spinners write their mapped values at once. The race-list mode is
    // only buffered in _tempListMode. The dismiss listener then applies everything that needs the
    // selectors rebuilt or resized.
    private void ShowOptionsDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view =  inflater.inflate(R.layout.options_layout, null);

        // установим начальное состояние
        CheckedTextView checkView = (CheckedTextView) view.findViewById(R.id.fullChart);
        checkView.setChecked(_settings.isChartFull());
        // настроим обработчик событий
        checkView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // значение isChecked меняется только после return'а
                // а нам нужно сохранить текущее, поэтому сохраняем его в переменную
                CheckedTextView ck = (CheckedTextView) v;
                // Toggles the view by hand and saves the new state; returning false lets the touch
                // continue through normal view handling.
                ck.toggle();
                _settings.setFullChart(ck.isChecked());
                return false;
            }
        });

        // установим начальное состояние
        checkView = (CheckedTextView) view.findViewById(R.id.showSplash);
        checkView.setChecked(_settings.isShowSplash());
        // настроим обработчик событий
        checkView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // значение isChecked меняется только после return'а
                // а нам нужно сохранить текущее, поэтому сохраняем его в переменную
                CheckedTextView ck = (CheckedTextView) v;
                ck.toggle();
                _settings.setShowSplash(ck.isChecked());
                return false;
            }
        });

        // установим начальное состояние
        checkView = (CheckedTextView) view.findViewById(R.id.combineDamage);
        checkView.setChecked(_settings.isCombineDamage());
        // настроим обработчик событий
        checkView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // значение isChecked меняется только после return'а
                // а нам нужно сохранить текущее, поэтому сохраняем его в переменную
                CheckedTextView ck = (CheckedTextView) v;
                ck.toggle();
                _settings.setCombineDamage(ck.isChecked());
                // Combining damage changes the result, so a recalculation is forced right away
                // instead of waiting for the dialog to close.
                _unit2.raiseChangedEvent();
                return false;
            }
        });

        // установим начальное состояние
        checkView = (CheckedTextView) view.findViewById(R.id.combineTerrains);
        checkView.setChecked(_settings.isCombineTerrains());
        // настроим обработчик событий
        checkView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // значение isChecked меняется только после return'а
                // а нам нужно сохранить текущее, поэтому сохраняем его в переменную
                CheckedTextView ck = (CheckedTextView) v;
                ck.toggle();
                _settings.setCombineTerrains(ck.isChecked());

                // нужно перезагрузить список доступных для высадки зданий
                _unit1.initTerrains();
                // Both sides are rebuilt because the terrain choices on each depend on this flag.
                _unit2.initTerrains();
                return false;
            }
        });

        // установим начальное состояние
        Spinner spinList = (Spinner) view.findViewById(R.id.raceListType);
        spinList.setSelection(_settings.getRaceListMode());

        //  установим обработчик смены значений
        spinList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
                    long id) {

                // сохраняем текущее положение спинера
                _tempListMode = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

     // установим начальное состояние
        Spinner spinSensitivity = (Spinner) view.findViewById(R.id.sensitivityChoice);
        // Sensitivity options step by 40 starting at 20, so the stored value maps to a spinner
        // index: 60 gives (60-20)/40 = 1, and the listener maps back with 1*40+20 = 60.
        int selectedIndex = (_settings.getScrollSensitivity() - 20) / 40;
        spinSensitivity.setSelection(selectedIndex);

        //  установим обработчик смены значений
        spinSensitivity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
                    long arg3) {
                _settings.setScrollSensitivity(position * 40 + 20);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

     // установим начальное состояние
        Spinner spinUnitSize = (Spinner) view.findViewById(R.id.unitSizeChoice);
        // Unit sizes step by 26 starting at 52: 104 gives (104-52)/26 = 2, mapped back by 2*26+52
        // = 104.
        selectedIndex = (_settings.getUnitSize() - 52) / 26;
        spinUnitSize.setSelection(selectedIndex);

        //  установим обработчик смены значений
        spinUnitSize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
                    long arg3) {
                _settings.setUnitSize(position * 26 + 52);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        builder.setView(view);
        final AlertDialog dialog = builder.create();

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        // Both dimensions are forced to MATCH_PARENT so the options layout fills the screen; the
        // same params are applied again after show().
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface arg0) {

            	// установим размер как максимально возможный,
            	// с какой бы стороны не заходили
            	_unit1.setRendererMax();
            	// Both charts are reset to their maximum renderer size and redrawn, whichever side
            	// the dialog was opened from.
            	_unit1.redrawChart();
            	_unit2.setRendererMax();
            	_unit2.redrawChart();

                // пересоздаем список только если изменились настройки
                if (_tempListMode != _settings.getRaceListMode()) {

                    _settings.setRaceListMode(_tempListMode);
                    refillUnitsList();
                }

                // Runs last, so a unit size chosen in the dialog reaches icons, text, radio slots
                // and buttons even when the list was not rebuilt.
                updateItemSizes();
            }

        });

        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    // Rebuilds both unit lists for the current race-list mode, then raises a change on the
    // right-hand side so damage is recomputed for whatever units the new lists select.
    public void refillUnitsList() {
        int raceListMode = _settings.getRaceListMode();
        _unit1.refillUnitsList(raceListMode);
        _unit2.refillUnitsList(raceListMode);

        _unit2.raiseChangedEvent();
    }

    // onResume вызывается до того, как окно на самом деле отрисуется
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus){
            // Charts are redrawn only when focus is gained, since that happens after the window is
            // actually drawn.
            restoreChartLayout();
        }
    }

    @SuppressLint({ "ParserError", "ParserError", "ParserError",
            "ParserError", "ParserError", "ParserError", "ParserError",
            "ParserError", "ParserError" })
    @Override
    protected void onResume() {
        super.onResume();

        // Settings are reloaded from storage and reapplied on each resume, not only in onCreate.
        _settings.RestoreSettings();
        _settings.applySettings(_unit1, _unit2, this, this, false);
        updateLocale(false);

        restoreChartLayout();
    }

    @SuppressWarnings("unused")
    private String getCurrentVersion(){
        PackageInfo pi;
        try {
            pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            return pi.versionName;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Persists whatever the options dialog and selectors changed, so the next onResume or
        // onCreate restores it.
        _settings.SaveSettings();
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        super.onOptionsMenuClosed(menu);

        restoreChartLayout();
    }

    // Posts one invalidate per selector, each delayed 150 ms, so the charts redraw after pending
    // layout work has run.
    private void restoreChartLayout(){
    	// перерисовываем графики с задержкой
    	_unit1.postDelayed(new Runnable() {

			@Override
			public void run() {

				_unit1.invalidate();

			}
		}, 150);

    	_unit2.postDelayed(new Runnable() {

			@Override
			public void run() {

				_unit2.invalidate();

			}
		}, 150);
    }

    private void getVariables() {
        _unit1 = (UnitSelector) findViewById(R.id.unit1);
        _unit2 = (UnitSelector) findViewById(R.id.unit2);

        _unit1.setIsAttacker(true);

        _gabGroup = (RadioGroup) findViewById(R.id.gab);

        // Only the left selector receives the gab radio group; the right one gets null.
        _unit1.setSettingsHolder(_settings, true, _gabGroup);
        _unit2.setSettingsHolder(_settings, false, null);
    }

    private void attachEvents() {
        Button button = (Button) findViewById(R.id.kmb);
        button.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View arg0) {
                Toast t = Toast.makeText(UniwarDamageCalculatorActivity.this, "Курс молодого бойца", Toast.LENGTH_SHORT);
                t.setGravity(4, 100, 100);
                t.show();
                return true;
            }
        });

        button = (Button) findViewById(R.id.talone);
        button.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View arg0) {
                Toast t = Toast.makeText(UniwarDamageCalculatorActivity.this, "Задать вопрос по тактике", Toast.LENGTH_SHORT);
                t.setGravity(4, 100, 100);
                t.show();
                return true;
            }
        });

        button = (Button) findViewById(R.id.uniwar);
        button.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View arg0) {
                Toast t = Toast.makeText(UniwarDamageCalculatorActivity.this, getString(R.string.uniwarTip), Toast.LENGTH_SHORT);
                t.setGravity(4, 100, 100);
                t.show();
                return true;
            }
        });

        button = (Button) findViewById(R.id.switchSides);
        button.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View arg0) {
                Toast t = Toast.makeText(UniwarDamageCalculatorActivity.this, getString(R.string.switchSidesTip), Toast.LENGTH_SHORT);
                t.setGravity(4, 100, 100);
                t.show();
                return true;
            }
        });

        // One recalculator instance listens to both selectors, so a change on either side
        // recomputes the pair.
        _damageHandler = new DamageRecalculator(this, _unit1, _unit2, this, _settings);

        _unit1.addOnChangeListener(_damageHandler);
        _unit2.addOnChangeListener(_damageHandler);

        // обработчик на долгое нажатие для гнезд
        int len = _gabGroup.getChildCount();
        for (int i = 0; i < len; i++){
            _gabGroup.getChildAt(i).setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    ShowGangUpSchema();
                    // Returning false leaves the long click unconsumed after the schema dialog is
                    // shown.
                    return false;
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean res = false;
        switch (item.getItemId()) {
            // Exit is the only item handled here; it arrives through the superclass call at the
            // end of onMenuItemSelected.
            case R.id.exit:
                finish();
                res = true;
                break;
            default:
        }

        return res;
    }

    // Tags each gab radio button with its index and shares one checked listener among them. A
    // change copies the index into the left selector and recomputes damage.
    private void initGab() {
        RadioGroup group = (RadioGroup) findViewById(R.id.gab);

        // цепляем обработчик к каждому
        CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A radio switch fires for both the button being unchecked and the one being
                // checked; only the newly checked one acts.
                if (isChecked) {
                    // The tag was set to an Integer index in the loop below, so this cast unboxes
                    // it back to the gab number.
                    int gab = (Integer) buttonView.getTag();
                    _unit1.setGab(gab);
                    _damageHandler.UnitDataChanged(null);
                }
            }
        };

        int len = group.getChildCount();
        for (int i = 0; i < len; i++) {

            RadioButton button = (RadioButton) group.getChildAt(i);
            // запоминаем номер габа, чтоб потом не вычислять
            button.setTag(i);

            if (i == 0) {
                // The first slot is checked before the listener is attached, so this initial
                // selection triggers no recalculation.
                button.setChecked(true);
            }

            // подключаем уже созданный обработчик
            button.setOnCheckedChangeListener(checkedChangeListener);
        }
    }

    @Override
    public int getGab() {
        // Part of IGabGetter: the left selector holds the current gab value.
        return _unit1.getGab();
    }

    public void openKmb(View v) {
        OpenUrl("http://www.runiwar.ru/forum/51-4-1");
    }

    public void openUniwar(View v) {
        // Returns null when the target package is not installed, in which case nothing happens.
        Intent i = getPackageManager().getLaunchIntentForPackage("android.uniwar");
        if (i != null)
            startActivity(i);
    }

    public void openTalone(View v) {
        OpenUrl("http://www.runiwar.ru/forum/14-178-1");
    }

    private void OpenUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    public void switchSides(View v) {
        // Both copies are taken before either side is overwritten, so the second assignment still
        // sees the left side's original data.
        UnitData unit1 = _unit1.getUnitDataCopy();
        UnitData unit2 = _unit2.getUnitDataCopy();

        _unit1.setUnitData(unit2, true, true);
        _unit2.setUnitData(unit1, true, true);
    }
}
