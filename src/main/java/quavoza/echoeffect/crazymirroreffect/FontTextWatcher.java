/*
 * Mirrors typed text into the output view and into AppConstants.text, but keeps digits out of the
 * output for fonts listed as unable to show them.
 */
package quavoza.echoeffect.crazymirroreffect;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import java.util.regex.Pattern;

import crazymirror.classes.AppConstants;

class FontTextWatcher implements TextWatcher {
    final CrazyEditTextActivity activity;

    FontTextWatcher(CrazyEditTextActivity act) {
        this.activity = act;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Some fonts cannot show digits
        if (AppConstants.noDigitFonts
                .contains(String.valueOf(this.activity.fontIndex))) {
            // The check scans the whole input field, not only the changed range. If the current
            // font index is listed and any digit is present, a toast is shown and the output view
            // keeps its previous text, while AppConstants.text still takes the new text.
            if (Pattern.compile("([0-9])").matcher(
                    this.activity.inputField.getText().toString()).find()) {
                Toast.makeText(this.activity.getApplicationContext(),
                        "Please Select another font style!!!", Toast.LENGTH_LONG).show();
            } else {
                this.activity.outputView.setText(s);
            }
        } else {
            this.activity.outputView.setText(s);
        }
        AppConstants.text = s.toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
