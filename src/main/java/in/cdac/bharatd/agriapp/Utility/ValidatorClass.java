/*
 * Checks a text field for emptiness and sets or clears its error marker.
 */
package in.cdac.bharatd.agriapp.Utility;

import android.widget.EditText;

public class ValidatorClass {
    public static boolean isEmpty(EditText etText) {
        // Text made only of spaces has a nonzero length and counts as filled.
        return etText.getText().toString().length() == 0;
    }

    public static void setErrorEditText(EditText editText, String errorMessage) {
        if (isEmpty(editText)) {
            editText.setError(errorMessage);
        } else {
            editText.setError(null);
        }
    }
}
