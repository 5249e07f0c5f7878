/*
 * Inflates fragment_village without attaching it to the container, because the fragment manager
 * adds the returned view itself, and keeps a reference to the layout's mobile-number field.
 */
package in.cdac.bharatd.agriapp.Activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import in.cdac.bharatd.agriapp.R;

public class VillageFragment extends Fragment {

    ImageButton search;
    EditText mobileNumber;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
         View view = inflater.inflate(R.layout.fragment_village,container,false);
         mobileNumber = view.findViewById(R.id.editText_mobile_number);
         return view;
    }
}
