/*
 * Robolectric tests of the weather screen and of the Contigencyplan screen it opens, run against
 * TestServer, which setUp starts before calling registerFarmer. contingencyPlan() reaches the plan
 * screen the way a user does, through the Home weather tile and its contingency button, and waits
 * until the district spinner has a selection past position 0. The download test follows the posted
 * notification's content intent to the saved file and compares its bytes with the stub PDF. The
 * other test switches both spinners to a district that has no plan and checks that nothing is
 * posted.
 */
package in.cdac.bharatd.agriapp.advisory;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import in.cdac.bharatd.agriapp.Activities.Contigencyplan;
import in.cdac.bharatd.agriapp.Activities.WeatherNew;
import in.cdac.bharatd.agriapp.R;
import in.cdac.bharatd.agriapp.TestServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The weather and the contingency plan, which the weather screen opens. */
@RunWith(RobolectricTestRunner.class)
public class WeatherContingencyTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        context = RuntimeEnvironment.getApplication();
        TestServer.registerFarmer(context);
    }

    private Contigencyplan contingencyPlan() {
        WeatherNew weather = Screens.fromHome(R.id.weather, WeatherNew.class);
        weather.findViewById(R.id.contingencyButton).performClick();
        Contigencyplan plan = Screens.next(weather, Contigencyplan.class);
        Spinner district = plan.findViewById(R.id.spinner_district);
        // A selection at position 0 does not count as loaded; the test waits for one further down,
        // which the download test expects to read Lucknow.
        TestServer.waitUntil(() -> district.getAdapter() != null && district.getSelectedItemPosition() > 0);
        return plan;
    }

    @Test
    public void weatherShowsTheDistrictsForecastDayByDay() {
        WeatherNew weather = Screens.fromHome(R.id.weather, WeatherNew.class);
        ListView days = weather.findViewById(R.id.weatherListView);

        assertEquals(5, Screens.rows(days));
        // Formats today's date the same dd/MM/yyyy way the row is expected to show it, so this
        // check follows the clock of the machine running the test.
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        // The row text is passed as the failure message, so a mismatch shows what the row actually
        // held.
        assertTrue(Screens.row(days, 0), Screens.row(days, 0).contains(today));
        assertTrue(Screens.row(days, 0).contains("Clear sky | Max 31 °C, Min 17 °C"));
        assertTrue(Screens.row(days, 2).contains("Rain 6 mm, humidity 78 %"));
        assertEquals("Lucknow", ((TextView) weather.findViewById(R.id.textViewCity)).getText().toString());
    }

    @Test
    public void downloadSavesTheDistrictsPlanAndNotifies() throws Exception {
        Contigencyplan plan = contingencyPlan();
        assertEquals("Uttar Pradesh", ((Spinner) plan.findViewById(R.id.spinner_state)).getSelectedItem().toString());
        assertEquals("Lucknow", ((Spinner) plan.findViewById(R.id.spinner_district)).getSelectedItem().toString());

        plan.findViewById(R.id.addButton).performClick();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits on the notification rather than the toast, because the saved file is reached only
        // through the intent the notification carries.
        TestServer.waitUntil(() -> !shadowOf(manager).getAllNotifications().isEmpty());

        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // getSavedIntent returns the intent the PendingIntent was built from; its data URI path is
        // the file the app wrote.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        File saved = new File(open.getData().getPath());
        // The stub path is relative, so it resolves against the working directory of the test run.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/files/advisory/plan_162.pdf")), Files.readAllBytes(saved.toPath()));
        assertEquals("Contingency plan downloaded successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDistrictWithoutPlanIsToldSoAndNothingIsSaved() {
        Contigencyplan plan = contingencyPlan();
        Spinner state = plan.findViewById(R.id.spinner_state);
        Spinner district = plan.findViewById(R.id.spinner_district);
        state.setSelection(indexOf(state, "Maharashtra"));
        // Picking a state reloads the district spinner, so the test waits until Nashik appears;
        // indexOf gives -1 while the adapter is null or lacks the name.
        TestServer.waitUntil(() -> indexOf(district, "Nashik") > 0);
        district.setSelection(indexOf(district, "Nashik"));
        // setSelection reaches the app's listener later, so the selected item is polled until it
        // reads Nashik before the button is pressed.
        TestServer.waitUntil(() -> "Nashik".equals(String.valueOf(district.getSelectedItem())));

        plan.findViewById(R.id.addButton).performClick();
        TestServer.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("No contingency plan found"));
        // The wait above only matched the start of the message; the whole text, district name
        // included, is checked here.
        assertEquals("No contingency plan found for  Nashik", ShadowToast.getTextOfLatestToast());
        List<Notification> posted = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // A district without a plan must not lead to any posted notification.
        assertTrue(posted.isEmpty());
    }

    /**
     * Compares each item's toString with the name. The null check sits in the loop condition, so
     * an unset adapter gives -1 instead of throwing.
     */
    private static int indexOf(Spinner spinner, String name) {
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
            if (name.equals(spinner.getAdapter().getItem(i).toString())) {
                return i;
            }
        }
        return -1;
    }
}
