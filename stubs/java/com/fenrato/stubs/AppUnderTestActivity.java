/*
 * Stand-in for an app under test: its launcher activity holds one of each kind of view that the
 * automation commands act on. The ids come from android.R.id, so that "id" queries resolve by
 * name without resources of its own:
 * Button button1, EditText edit, CheckBox checkbox, Switch toggle, ListView list, Spinner primary,
 * ExpandableListView summary, DatePicker custom, TimePicker hint, SeekBar progress, RatingBar
 * secondaryProgress, NumberPicker input, ImageView icon, ScrollView tabcontent (taller inside than
 * the screen, with Button button2 at its bottom, inside a layout whose id is made at runtime),
 * WebView widget_frame, a hidden TextView title, and ZoomControls (found by its class).
 */
package com.fenrato.stubs;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.SimpleExpandableListAdapter;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ZoomControls;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AppUnderTestActivity extends Activity {
    public static final String[] ROWS = {"Row 0", "Row 1", "Row 2", "Row 3"};

    /** What the app saw: clicks of each button and row, and the touches and double taps of the image. */
    public volatile int buttonClicks;
    public volatile int bottomButtonClicks;
    public volatile int clickedRow = -1;
    public volatile String clickedChild;
    public final List<String> imageTouches = Collections.synchronizedList(new ArrayList<String>());
    public volatile int imageMaxPointers;
    public volatile int imageDoubleTaps;
    public volatile int zoomIns;
    public volatile int zoomOuts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        Button button = new Button(this);
        button.setId(android.R.id.button1);
        button.setText("Tap me");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonClicks++;
            }
        });
        root.addView(button);

        EditText edit = new EditText(this);
        edit.setId(android.R.id.edit);
        root.addView(edit);

        CheckBox checkBox = new CheckBox(this);
        checkBox.setId(android.R.id.checkbox);
        checkBox.setText("Check");
        root.addView(checkBox);

        Switch toggle = new Switch(this);
        toggle.setId(android.R.id.toggle);
        toggle.setText("Switch");
        root.addView(toggle);

        ListView list = new ListView(this);
        list.setId(android.R.id.list);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, ROWS));
        list.setOnItemClickListener((parent, view, position, id) -> clickedRow = position);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 150));

        Spinner spinner = new Spinner(this, Spinner.MODE_DROPDOWN);
        spinner.setId(android.R.id.primary);
        spinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ROWS));
        root.addView(spinner);

        ExpandableListView expandable = new ExpandableListView(this);
        expandable.setId(android.R.id.summary);
        List<Map<String, String>> groups = new ArrayList<>();
        List<List<Map<String, String>>> children = new ArrayList<>();
        for (int g = 0; g < 2; g++) {
            groups.add(Collections.singletonMap("name", "Group " + g));
            List<Map<String, String>> groupChildren = new ArrayList<>();
            for (int c = 0; c < 3; c++) {
                groupChildren.add(Collections.singletonMap("name", "Child " + g + "." + c));
            }
            children.add(groupChildren);
        }
        String[] from = {"name"};
        int[] to = {android.R.id.text1};
        expandable.setAdapter(new SimpleExpandableListAdapter(this, groups, android.R.layout.simple_expandable_list_item_1,
                from, to, children, android.R.layout.simple_list_item_1, from, to));
        expandable.setOnChildClickListener((parent, v, group, child, id) -> {
            clickedChild = ((TextView) v).getText().toString();
            return true;
        });
        root.addView(expandable, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));

        // The plain theme's date picker holds spinners, as the recorder expects.
        DatePicker datePicker = new DatePicker(new ContextThemeWrapper(this, android.R.style.Theme));
        datePicker.setId(android.R.id.custom);
        root.addView(datePicker);

        TimePicker timePicker = new TimePicker(this);
        timePicker.setId(android.R.id.hint);
        root.addView(timePicker);

        SeekBar seekBar = new SeekBar(this);
        seekBar.setId(android.R.id.progress);
        seekBar.setMax(100);
        root.addView(seekBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 60));

        RatingBar ratingBar = new RatingBar(this);
        ratingBar.setId(android.R.id.secondaryProgress);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(0.5f);
        root.addView(ratingBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 60));

        // The plain theme's picker steps at once; the wheel of the newer ones only moves as it is
        // drawn, and nothing draws here.
        NumberPicker numberPicker = new NumberPicker(new ContextThemeWrapper(this, android.R.style.Theme));
        numberPicker.setId(android.R.id.input);
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(50);
        root.addView(numberPicker);

        ImageView image = new ImageView(this);
        image.setId(android.R.id.icon);
        image.setBackgroundColor(Color.BLUE);
        GestureDetector doubleTaps = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                imageDoubleTaps++;
                return true;
            }
        });
        image.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                doubleTaps.onTouchEvent(event);
                imageTouches.add(MotionEvent.actionToString(event.getActionMasked()));
                imageMaxPointers = Math.max(imageMaxPointers, event.getPointerCount());
                return true;
            }
        });
        root.addView(image, new LinearLayout.LayoutParams(200, 200));

        ZoomControls zoomControls = new ZoomControls(this);
        zoomControls.setOnZoomInClickListener(v -> zoomIns++);
        zoomControls.setOnZoomOutClickListener(v -> zoomOuts++);
        root.addView(zoomControls);

        ScrollView scroll = new ScrollView(this);
        scroll.setId(android.R.id.tabcontent);
        LinearLayout scrolled = new LinearLayout(this);
        scrolled.setOrientation(LinearLayout.VERTICAL);
        scrolled.addView(new View(this), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3000));
        Button bottom = new Button(this);
        bottom.setId(android.R.id.button2);
        bottom.setText("Bottom");
        bottom.setOnClickListener(v -> bottomButtonClicks++);
        LinearLayout bottomRow = new LinearLayout(this);
        bottomRow.setId(View.generateViewId());
        bottomRow.addView(bottom);
        scrolled.addView(bottomRow);
        scroll.addView(scrolled);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));

        WebView webView = new WebView(this);
        webView.setId(android.R.id.widget_frame);
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));

        TextView hidden = new TextView(this);
        hidden.setId(android.R.id.title);
        hidden.setText("Hidden");
        hidden.setVisibility(View.INVISIBLE);
        root.addView(hidden);

        setContentView(root);
    }
}
