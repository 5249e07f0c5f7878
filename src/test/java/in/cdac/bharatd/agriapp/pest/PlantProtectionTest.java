/*
 * Walks the plant protection screens from Home through crop, stage and category grids into the
 * lists of diseases, insect pests and weeds and their detail screens, against the test server.
 * Each screen is built from the intent its predecessor recorded, via Screens.tap and Screens.next,
 * so the extras passed between screens are exercised. The detail screen pages a series of cards
 * with prev and next, zooms its photo in a dialog, and shows a toast when there are no cards. The
 * categories helper is shared with the upload test, while disease builds the detail intent
 * directly.
 */
package in.cdac.bharatd.agriapp.pest;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;

import in.cdac.bharatd.agriapp.Activities.CropDiseaseActivity;
import in.cdac.bharatd.agriapp.Activities.CropDiseaseInfoActivity;
import in.cdac.bharatd.agriapp.Activities.CropInfectionActivity;
import in.cdac.bharatd.agriapp.Activities.CropInfoActivity;
import in.cdac.bharatd.agriapp.Activities.CropInsectActivity;
import in.cdac.bharatd.agriapp.Activities.CropStageActivity;
import in.cdac.bharatd.agriapp.Activities.HomeActivity;
import in.cdac.bharatd.agriapp.R;
import in.cdac.bharatd.agriapp.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Home's plant protection, from a crop through its stage and category to the detail cards. */
@RunWith(RobolectricTestRunner.class)
public class PlantProtectionTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.registerFarmer(RuntimeEnvironment.getApplication());
    }

    /** The categories of a stage of a crop, opened from Home as the farmer does. */
    static CropInfectionActivity categories(String crop, String stage) {
        // Each call builds a new Home screen, so the chain does not depend on screens opened
        // earlier in the test.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.plantprotection).performClick();
        CropDiseaseActivity crops = Screens.next(home, CropDiseaseActivity.class);
        CropStageActivity stages = Screens.tap(crops, R.id.cropGridView, crop, CropStageActivity.class);
        // Names only need to prefix a cell's text, since Screens.tap matches with startsWith.
        return Screens.tap(stages, R.id.gridView1, stage, CropInfectionActivity.class);
    }

    /** The intent with which CropInfoActivity opens the detail screen of a disease of rice. */
    private static Intent disease(String pest) {
        // Every id is a string, including Ticket "0" and the disease name under CropName, in the
        // map the detail screen reads from "cropDetails".
        HashMap<String, String> details = new HashMap<>();
        details.put("CropID", "1");
        details.put("StageID", "12");
        details.put("Infect_ID", "1");
        // Only the pest id varies: "101" loads blast's cards and "199" a disease with none.
        details.put("Pest_ID", pest);
        details.put("Ticket", "0");
        details.put("CropName", "Blast");
        return new Intent(RuntimeEnvironment.getApplication(), CropDiseaseInfoActivity.class)
                .putExtra("cropDetails", details).putExtra("type", "disease").putExtra("header", "Rice");
    }

    /** A detail screen opened for a disease as CropInfoActivity opens it. */
    private static CropDiseaseInfoActivity blast() {
        // Waits until the first card names Blast, so callers start on a loaded first card.
        CropDiseaseInfoActivity info = Robolectric.buildActivity(CropDiseaseInfoActivity.class, disease("101")).setup().get();
        TestServer.waitUntil(() -> Screens.text(info, R.id.descText1).contains("Blast"));
        return info;
    }

    @Test
    public void aCropLeadsThroughStageAndCategoryToTheDetailCards() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.plantprotection).performClick();
        CropDiseaseActivity crops = Screens.next(home, CropDiseaseActivity.class);
        GridView cropGrid = crops.findViewById(R.id.cropGridView);
        assertEquals(Arrays.asList("Rice", "Wheat", "Cotton"), Screens.cells(cropGrid));
        // The first cell's view is fetched directly so the test can wait for its image and then
        // reuse that view.
        View riceCell = cropGrid.getAdapter().getView(0, null, cropGrid);
        Screens.waitForImage((ImageView) riceCell.findViewById(R.id.cropImge), 128);
        // Passing riceCell as convertView checks that the reused view shows Wheat's text, not
        // Rice's.
        assertEquals("Wheat", Screens.text(cropGrid.getAdapter().getView(1, riceCell, cropGrid))); // a scrolled grid reuses cells

        CropStageActivity stages = Screens.tap(crops, R.id.cropGridView, "Rice", CropStageActivity.class);
        // The breadcrumb joins the path with " >> " and grows by one element per screen.
        assertEquals("Plant Protection >> Rice >> Crop Stage", Screens.text(stages, R.id.advisoryTextView));
        assertEquals(Arrays.asList("Nursery", "Vegetative", "Reproductive"), Screens.cells((GridView) stages.findViewById(R.id.gridView1)));

        CropInfectionActivity categories = Screens.tap(stages, R.id.gridView1, "Vegetative", CropInfectionActivity.class);
        assertEquals(Arrays.asList("Diseases", "Insect Pests", "Weeds", "Upload Picture"),
                Screens.cells((GridView) categories.findViewById(R.id.gridView1)));

        CropInfoActivity diseases = Screens.tap(categories, R.id.gridView1, "Diseases", CropInfoActivity.class);
        assertEquals(Arrays.asList("Blast", "Bacterial Leaf Blight"), Screens.cells((GridView) diseases.findViewById(R.id.gridView2)));

        CropDiseaseInfoActivity info = Screens.tap(diseases, R.id.gridView2, "Blast", CropDiseaseInfoActivity.class);
        // Card contents arrive asynchronously, so the name line is awaited before the other lines
        // are read.
        TestServer.waitUntil(() -> Screens.text(info, R.id.descText1).equals("Name - Blast"));
        assertEquals("Plant Protection >> Rice >> Vegetative >> Diseases >> Blast >> Details", Screens.text(info, R.id.advisoryTextView));
        assertTrue(Screens.text(info, R.id.descText21).startsWith("Symptoms - Spindle shaped spots"));
        assertTrue(Screens.text(info, R.id.descText5).startsWith("Chemical Control - Spray tricyclazole"));
        ImageView photo = info.findViewById(R.id.descImage);
        Screens.waitForImage(photo, 128);

        // Next then prev must return to the first card's symptoms.
        info.findViewById(R.id.nextButton).performClick();
        assertTrue(Screens.text(info, R.id.descText21).startsWith("Symptoms - Neck of the panicle"));
        info.findViewById(R.id.prevButton).performClick();
        assertTrue(Screens.text(info, R.id.descText21).startsWith("Symptoms - Spindle shaped spots"));

        Screens.waitForImage(photo, 128);
        photo.performClick();
        // Tapping the photo opens a dialog whose zoomed image must reach 320 wide, larger than the
        // 128-wide photo on the card.
        AlertDialog zoom = ShadowAlertDialog.getLatestAlertDialog();
        Screens.waitForImage((ImageView) zoom.findViewById(R.id.zoomedImage), 320);
        // The close button must dismiss the dialog.
        zoom.findViewById(R.id.close_details_button).performClick();
        assertFalse(zoom.isShowing());
    }

    @Test
    public void anInsectPestLeadsThroughItsLifeStages() {
        CropInfectionActivity categories = categories("Rice", "Vegetative");
        // Insect pests pass through a life-stage screen before the detail card, which then names
        // the chosen stage.
        CropInfoActivity pests = Screens.tap(categories, R.id.gridView1, "Insect Pests", CropInfoActivity.class);
        CropInsectActivity lifeStages = Screens.tap(pests, R.id.gridView2, "Yellow Stem Borer", CropInsectActivity.class);
        assertEquals(Arrays.asList("Egg", "Larva", "Adult"), Screens.cells((GridView) lifeStages.findViewById(R.id.gridView1)));

        CropDiseaseInfoActivity info = Screens.tap(lifeStages, R.id.gridView1, "Larva", CropDiseaseInfoActivity.class);
        TestServer.waitUntil(() -> Screens.text(info, R.id.descText1).equals("Name - Yellow Stem Borer"));
        assertEquals("Insect Stage - Larva", Screens.text(info, R.id.descText2));
        assertTrue(Screens.text(info, R.id.descText21).contains("dead heart"));
        assertTrue(Screens.text(info, R.id.descText8).startsWith("Natural Defenders - Spiders"));
    }

    @Test
    public void eachCategoryOpensItsOwnKindOfScreen() {
        CropInfectionActivity categories = categories("Rice", "Vegetative");
        GridView grid = categories.findViewById(R.id.gridView1);
        // Each route holds the tile, the damageType expected on the list screen, an item to tap
        // there, and the detail screen's type extra; null means the item opens the life-stage
        // screen instead.
        String[][] routes = {{"Diseases", "Diseases", "Blast", "disease"}, {"Insect Pests", "Pest Insect", "Yellow Stem Borer", null},
                {"Weeds", "Weeds", "Barnyard Grass", "weeds"}};
        for (String[] route : routes) {
            Screens.tap(grid, route[0]);
            // Screens.started consumes started intents up to the match, so each round of the loop
            // sees only what its own tap started.
            Intent opened = Screens.started(categories, CropInfoActivity.class);
            assertEquals(route[1], opened.getStringExtra("damageType"));
            // The list screen is built from the recorded intent so its own grid can be tapped.
            CropInfoActivity list = Robolectric.buildActivity(CropInfoActivity.class, opened).setup().get();
            Screens.tap((GridView) list.findViewById(R.id.gridView2), route[2]);
            if (route[3] == null) {
                assertTrue(Screens.started(list, CropInsectActivity.class) != null);
            } else {
                assertEquals(route[3], Screens.started(list, CropDiseaseInfoActivity.class).getStringExtra("type"));
            }
        }

        // Categories come from the stage and the farmer's state: Cotton's squaring stage has only insect pests.
        assertEquals(Arrays.asList("Insect Pests", "Upload Picture"),
                Screens.cells((GridView) categories("Cotton", "Squaring").findViewById(R.id.gridView1)));
    }

    @Test
    public void cardsPageToTheirEndsAndAgainOnASecondVisit() {
        // Two blast screens are built in turn to show paging position is kept per screen: the
        // second starts at its first card while the first is still on its second.
        CropDiseaseInfoActivity first = blast();
        // On the first card descText6 is visible, prev is hidden and next shown.
        assertTrue(Screens.shown(first, R.id.descText6));
        assertFalse(Screens.shown(first, R.id.prevButton));
        assertTrue(Screens.shown(first, R.id.nextButton));
        first.findViewById(R.id.nextButton).performClick();
        assertTrue(Screens.text(first, R.id.descText21).startsWith("Symptoms - Neck of the panicle"));
        assertFalse(Screens.shown(first, R.id.nextButton));
        assertFalse(Screens.shown(first, R.id.descText6)); // the second card has no physical/mechanical control
        // Next past the last card must leave the second card in place.
        first.findViewById(R.id.nextButton).performClick();
        assertTrue(Screens.text(first, R.id.descText21).startsWith("Symptoms - Neck of the panicle"));

        // The second screen must start at the first card whatever the first screen's position.
        CropDiseaseInfoActivity second = blast();
        assertTrue(Screens.text(second, R.id.descText21).startsWith("Symptoms - Spindle shaped spots"));
        second.findViewById(R.id.nextButton).performClick();
        assertTrue(Screens.text(second, R.id.descText21).startsWith("Symptoms - Neck of the panicle"));
        second.findViewById(R.id.prevButton).performClick();
        assertTrue(Screens.text(second, R.id.descText21).startsWith("Symptoms - Spindle shaped spots"));
        assertFalse(Screens.shown(second, R.id.prevButton));

        // Back on the first screen, still at its second card, prev leads to its first card.
        first.findViewById(R.id.prevButton).performClick();
        assertTrue(Screens.text(first, R.id.descText21).startsWith("Symptoms - Spindle shaped spots"));
    }

    @Test
    public void aDiseaseWithoutCardsSaysSoAndItsPhotoOpensNothing() {
        // Pest id "199" yields no cards, so the first photo tap must lead only to the "No data
        // found" toast.
        CropDiseaseInfoActivity info = Robolectric.buildActivity(CropDiseaseInfoActivity.class, disease("199")).setup().get();
        info.findViewById(R.id.descImage).performClick();
        TestServer.waitUntil(() -> "No data found".equals(ShadowToast.getTextOfLatestToast()));
        // A second tap must not open the zoom dialog either; the latest dialog stays null because
        // none was shown in this test.
        info.findViewById(R.id.descImage).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
