/*
 * Lets the user type text, preview it in an output view, pick a font from the asset files listed
 * in a grid, and pick a text color from a dialog. The starting typeface and color come from
 * AppConstants.fontPath and AppConstants.textColor. Grid clicks, text edits and color changes go
 * to listener objects that are given this activity. On the next button, the preview text is stored
 * in AppConstants.text and the activity closes with RESULT_OK. A banner ad and an interstitial ad
 * load on creation, and the interstitial is shown on back if it has loaded.
 */
package quavoza.echoeffect.crazymirroreffect;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import crazymirror.adapter.FontAdapter;
import crazymirror.classes.AppConstants;
import crazymirror.classes.ColorSeekBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class CrazyEditTextActivity extends Activity implements OnClickListener{
	ImageButton backButton,nextButton,okButton,colorButton;
	GridView fontGrid;
	EditText inputField;
	TextView outputView;
	FontAdapter fontAdapter;
	/**
	 * onCreate resets this to 0 each time the activity is created.
	 */
	int fontIndex = 0;
	String[] fontFiles;
	Typeface typeface;
	
	private InterstitialAd interstitialAd;
	
	
	/**
	 * Returns the entry names inside one asset folder; an IOException reaches the caller.
	 */
	private String[] listAssets(String assetPath) throws IOException {
		return getAssets().list(assetPath);
	} 

	/**
	 * Any failure is swallowed, which can leave interstitialAd null; onBackPressed catches the
	 * resulting exception.
	 */
	private void loadInterstitial() {
		try {
			interstitialAd = new InterstitialAd(CrazyEditTextActivity.this);
			interstitialAd.setAdUnitId(getString(R.string.full));
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
		} catch (Exception e) {}
	}
	
	/**
	 * Must run after setContentView, because findViewById searches the inflated layout and returns
	 * null before that.
	 */
	private void bindViews()
	{
		backButton=(ImageButton)findViewById(R.id.btn_back);
		nextButton=(ImageButton)findViewById(R.id.btn_next);
		okButton=(ImageButton)findViewById(R.id.btn_ok);
		colorButton=(ImageButton)findViewById(R.id.btn_clr);
		fontGrid=(GridView)findViewById(R.id.fontgrid);
		inputField=(EditText)findViewById(R.id.edittext);
		outputView=(TextView)findViewById(R.id.output_autofit);
	}

	public void showColorDialog() {
		AlertDialog.Builder colorDialog = new AlertDialog.Builder(CrazyEditTextActivity.this);
		View view = getLayoutInflater().inflate(R.layout.colordialog, null);
		colorDialog.setView(view);
		AlertDialog dialog = colorDialog.create();
		// The window animation is set on the created dialog before show() so that it applies when
		// the dialog opens.
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		
		ColorSeekBar mColorSeekBar = (ColorSeekBar) view.findViewById(R.id.sb);
		Button ok=(Button)view.findViewById(R.id.ok);

		mColorSeekBar.setMaxPosition(100);
		mColorSeekBar.setShowAlphaBar(true);
		mColorSeekBar.setThumbHeight(30F);
		mColorSeekBar.setColorSeeds(R.array.material_colors);
		mColorSeekBar.setShowAlphaBar(false);
		// The seek bar starts at black, whatever color the preview currently has.
		mColorSeekBar.setColor(getResources().getColor(android.R.color.black));

		mColorSeekBar.setOnColorChangeListener(new ColorChangeListener(this));

		ok.setOnClickListener(new DismissClickListener(this, dialog));
		dialog.show();
	}

	@Override
	public void onBackPressed() {
		try {					
			// Exceptions are swallowed so that an ad that is missing or failed never blocks the
			// super call below.
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
			}
		} catch (Exception e) {

		}
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.btn_next:
			// The check is on the input field, but the value saved below is the preview view's
			// text.
			if(inputField.getText().toString().length()>0)
			{
				// setResult carries no Intent data, so the text reaches the caller only through
				// this static field.
				AppConstants.text=outputView.getText().toString();
				setResult(RESULT_OK);
				// onBackPressed may show the interstitial and then finishes the activity with the
				// result set above.
				onBackPressed();
			}
			else
			{
				Toast.makeText(getApplicationContext(), "Please Enter Text!", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.btn_ok:
			outputView.setText(inputField.getText().toString());
			InputMethodManager imm = (InputMethodManager)getSystemService(
					Context.INPUT_METHOD_SERVICE);
			// Hiding the keyboard needs the window token of the view that holds focus, which here
			// is the input field.
			imm.hideSoftInputFromWindow(inputField.getWindowToken(),0);
			break;
		case R.id.btn_clr:
			showColorDialog();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.crazyactivity_edit_text);
		bindViews();
		
		try {
			AdRequest adRequest = new AdRequest.Builder().build();
			AdView adView = (AdView) this.findViewById(R.id.adView);
			adView.loadAd(adRequest);
		} catch (Exception e) {}
		loadInterstitial();
		
		fontIndex = 0;

		try {
			// The file names in the "fontfile" asset folder. If listing fails, fontFiles stays
			// null.
			fontFiles = listAssets("fontfile");
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			// If the asset cannot be loaded, the exception also skips setTextColor, so both the
			// default typeface and the default color remain.
			outputView.setTypeface(Typeface.createFromAsset(getAssets(), AppConstants.fontPath));
			outputView.setTextColor(AppConstants.textColor);
		} catch (Exception ex) {
		
		}

		// The adapter gets a new ArrayList copied from the fixed-size list that Arrays.asList
		// returns.
		fontAdapter = new FontAdapter(this, new ArrayList<String>(Arrays.asList(fontFiles)));
		fontGrid.setAdapter(fontAdapter);
		fontGrid.setOnItemClickListener(new FontItemClickListener(this));	
		inputField.addTextChangedListener(new FontTextWatcher(this));
		
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		colorButton.setOnClickListener(this);
	}
	
}
