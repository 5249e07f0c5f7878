package in.cdac.bharatd.agriapp.print;

import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/** Test helper: Robolectric's PrintManager has no print service; this shadow keeps the attributes of each job the app starts. */
@Implements(PrintManager.class)
public class PrintJobsShadow {
    static final List<PrintAttributes> jobs = new ArrayList<>();

    @Implementation
    protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
        jobs.add(attributes);
        return null;
    }
}
