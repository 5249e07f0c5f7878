/*
 * Drives the expert-query flow of the plant protection screens under Robolectric against the test
 * server. Tapping the upload tile first only requests the camera permission. Once permissions are
 * granted, the same tap starts the upload screen with the crop and stage ids. A photo is fed back
 * as the camera result and a description is typed in. Submitting waits for the server's reference
 * to appear, and the inbox then lists the query as pending.
 */
package in.cdac.bharatd.agriapp.pest;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import in.cdac.bharatd.agriapp.Activities.CropInfectionActivity;
import in.cdac.bharatd.agriapp.Activities.Inbox1Activity;
import in.cdac.bharatd.agriapp.Activities.UploadImageActivity;
import in.cdac.bharatd.agriapp.R;
import in.cdac.bharatd.agriapp.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The upload tile asks for the camera, then a photo and a description go to the expert and a ticket comes back. */
@RunWith(RobolectricTestRunner.class)
public class AskExpertTest {

    /**
     * Runs before each test so every screen opened below has the server started and a registered
     * farmer to work with.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.registerFarmer(RuntimeEnvironment.getApplication());
    }

    /** Takes a photo through the camera intent the screen starts. */
    private static void takePhoto(UploadImageActivity upload) {
        // The click must start the camera for a result; the shadow records that intent instead of
        // launching anything, so the helper answers it itself.
        upload.findViewById(R.id.takePhotoButton).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The reply carries a 64 by 48 bitmap under the "data" extra, the key under which the
        // image-capture action returns its thumbnail.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        // Delivers RESULT_OK with that bitmap to the screen's result handling, matched to the
        // request by the original camera intent.
        shadowOf(upload).receiveResult(camera.intent, Activity.RESULT_OK, photo);
    }

    @Test
    public void aPhotoAndDescriptionAreSentAndTheTicketComesBack() {
        // Walks Home, crop and stage as a farmer would, leaving the category grid for rice's
        // vegetative stage.
        CropInfectionActivity categories = PlantProtectionTest.categories("Rice", "Vegetative");
        GridView grid = categories.findViewById(R.id.gridView1);
        Screens.tap(grid, "Upload Picture");
        // Without the camera permission the first tap must not open the upload screen;
        // Screens.started drains the started intents and returns null when none names that class.
        assertNull(Screens.started(categories, UploadImageActivity.class));
        // Only the camera is requested at this point, as a one-element list, so asking for storage
        // too would fail this equality.
        List<String> asked = Arrays.asList(shadowOf(categories).getLastRequestedPermission().requestedPermissions);
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), asked);

        // Both permissions are granted so the second tap on the same tile goes through to the
        // upload screen.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screens.tap(grid, "Upload Picture");
        UploadImageActivity upload = Screens.next(categories, UploadImageActivity.class);
        // The upload screen receives the ids as strings in a serialized HashMap under
        // "cropDetails", so the string values are compared, not numbers.
        HashMap<?, ?> details = (HashMap<?, ?>) upload.getIntent().getSerializableExtra("cropDetails");
        assertEquals("1", details.get("CropID"));
        assertEquals("12", details.get("StageID"));
        assertEquals("Rice >> Vegetative >> Upload Picture", Screens.text(upload, R.id.advisoryTextView));

        takePhoto(upload);
        ((EditText) upload.findViewById(R.id.descriptionEdit)).setText("Leaves turn yellow from the tips");
        upload.findViewById(R.id.submitButton).performClick();
        // Submission completes asynchronously, so the test waits for the confirmation text; the
        // prefix is then stripped to leave only the reference for the toast check.
        TestServer.waitUntil(() -> Screens.text(upload, R.id.ticketText).startsWith("Your query is sent. Ticket: EP"));
        String ticket = Screens.text(upload, R.id.ticketText).replace("Your query is sent. Ticket: ", "");
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(ticket));

        // A fresh inbox, built directly rather than through navigation, must list the new query
        // first, with its status after " | ", the separator Screens.cells puts between a row's
        // visible texts.
        Inbox1Activity inbox = Robolectric.buildActivity(Inbox1Activity.class).setup().get();
        List<String> queries = Screens.cells((ListView) inbox.findViewById(R.id.gridView2));
        assertEquals("Leaves turn yellow from the tips | Pending", queries.get(0));
    }

    @Test
    public void aStageWithoutPestsKeepsItsCropAndStageOnTheUploadTile() {
        // The extras are built by hand: CropName holds the stage's label and the header the crop
        // name, as for a stage without pests.
        HashMap<String, String> stage = new HashMap<>();
        stage.put("CropID", "3");
        stage.put("StageID", "32");
        stage.put("CropName", "Boll Opening");
        CropInfectionActivity categories = Robolectric.buildActivity(CropInfectionActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CropInfectionActivity.class).putExtra("cropDetails", stage).putExtra("header", "Cotton")).setup().get();
        GridView grid = categories.findViewById(R.id.gridView1);
        // For this stage the grid must offer only the upload tile, and that tile must still
        // forward the same crop and stage ids.
        assertEquals(Arrays.asList("Upload Picture"), Screens.cells(grid));

        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screens.tap(grid, "Upload Picture");
        HashMap<?, ?> details = (HashMap<?, ?>) Screens.started(categories, UploadImageActivity.class).getSerializableExtra("cropDetails");
        assertEquals("3", details.get("CropID"));
        assertEquals("32", details.get("StageID"));
    }

    @Test
    public void nothingIsSentWithoutPhotoOrDescription() {
        // The upload screen is opened directly with only cropDetails, skipping navigation, to
        // check the two refusals in order, photo first.
        HashMap<String, String> details = new HashMap<>();
        details.put("CropID", "2");
        details.put("StageID", "22");
        details.put("CropName", "Upload Picture");
        UploadImageActivity upload = Robolectric.buildActivity(UploadImageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UploadImageActivity.class).putExtra("cropDetails", details)).setup().get();
        ((EditText) upload.findViewById(R.id.descriptionEdit)).setText("Rust on the leaves");
        // With a description but no photo, submit must refuse with the photo message.
        upload.findViewById(R.id.submitButton).performClick();
        assertEquals("Please take a photo of the affected crop", ShadowToast.getTextOfLatestToast());

        takePhoto(upload);
        ((EditText) upload.findViewById(R.id.descriptionEdit)).setText("  ");
        upload.findViewById(R.id.submitButton).performClick();
        assertEquals("Please describe the problem", ShadowToast.getTextOfLatestToast());
        // Neither refusal may reach the server, so the confirmation text stays empty.
        assertEquals("", Screens.text(upload, R.id.ticketText));
    }
}
