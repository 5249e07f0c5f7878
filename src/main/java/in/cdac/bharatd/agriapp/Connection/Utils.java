/*
 * Captures the current activity screen to image files and stitches four of them into a PDF.
 * shareScreen crops a screenshot with takeScreenShot, saves it with savePic under
 * Downloads/SoilHealthCard and records its path in the static IMAGES array by slot name "1" to
 * "4". createPdf then turns the four slots into pages and calls deleteScreenShot to remove the
 * image files. All four slots must be filled before createPdf is called, and this static state is
 * shared by every caller.
 */
package in.cdac.bharatd.agriapp.Connection;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.View;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {

    /**
     * Paths of the four screenshots, at indexes 0 to 3 for the names "1" to "4". The slots keep
     * their paths after deleteScreenShot removes the files.
     */
    public static String IMAGES [] = new String[4];

    public static int count = 0;

    /**
     * Draws the window's root view into its drawing cache and cuts off the status bar, whose
     * height is frame.top. On a 1080x1920 display with a 72 px bar, the result covers rows 72 to
     * 1919 and is 1080x1848.
     */
    public static Bitmap takeScreenShot(Activity activity) {
        View v1 = activity.getWindow().getDecorView();
        v1.setDrawingCacheEnabled(true);
        v1.buildDrawingCache();
        Bitmap bitmap = v1.getDrawingCache();

        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;

        Display d = activity.getWindowManager().getDefaultDisplay();
        int width = d.getWidth();
        int height = d.getHeight() - statusBarHeight;

        // The crop is taken before destroyDrawingCache because the source bitmap is the view's own
        // drawing cache.
        Bitmap b = Bitmap.createBitmap(bitmap, 0, statusBarHeight, width, height);
        v1.destroyDrawingCache();
        return b;
    }

    public static void savePic(Bitmap b, String strFileName) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(strFileName);
            // PNG is lossless, so the quality value 90 has no effect on the output.
            b.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();

            if(count > 3)
                count = 0;
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("Erre in saving",e.toString());
        }
    }

    public static void shareScreen(final Activity activity,String fileName) {

        try {
            File src =  new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "SoilHealthCard");
            src.mkdir();

            Date d = new Date();
            new SimpleDateFormat("yyyyMMdd_HHmmss").format(d);
            String filepath =src + "/" + fileName+".jpg";

            // Names other than "1" to "4" still get a file saved but no IMAGES slot, so createPdf
            // will not include them.
            switch (fileName){
                case "1":
                    IMAGES[0] = filepath;
                    break;
                case "2":
                    IMAGES[1] = filepath;
                    break;
                case "3":
                    IMAGES[2] = filepath;
                    break;
                case "4":
                    IMAGES[3] = filepath;
                    break;
            }

            // Only a NullPointerException is caught here; an IOException while writing the file is
            // handled inside savePic.
            savePic(Utils.takeScreenShot(activity), filepath);

        } catch (NullPointerException e) {
            Log.e("Err Saving ScreenShot>", e.toString());
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static boolean createPdf(String filepath,Activity activity) throws IOException,
            DocumentException {
        try {
            Document document = null;
            // The first image also sizes the initial page, so a null or unreadable IMAGES[0] fails
            // here and the catch returns false.
            Image image = Image.getInstance(IMAGES[0]);
            document = new Document(image);

            PdfWriter.getInstance(document, new FileOutputStream(filepath));
            document.open();
            document.setPageSize(image);
            document.newPage();

            for(int i = 0 ; i<IMAGES.length;i++){
                image = Image.getInstance(IMAGES[i]);
                // each screenshot on a page of its own size (newPage keeps the still empty first page)
                document.setPageSize(image);
                document.newPage();
                // The page is exactly the image's size, so placing the image at the origin fills
                // the whole page with no margin.
                image.setAbsolutePosition(0, 0);
                document.add(image);
            }
            document.close();

            // Screenshots are deleted only after a successful close; after any failure they stay
            // on disk.
            deleteScreenShot();

            return true;
        } catch (Exception e){
            return false;
        }

    }

    public  static void deleteScreenShot(){

        // Each slot has its own try, so a null path or a failed delete is logged and the loop goes
        // on to the next slot.
        for(int i = 0 ; i<IMAGES.length;i++){
            try {

                File file = new File(IMAGES[i]);
                if (file.delete()) {
                    Log.e("", file.getName() + " is deleted!");
                } else {
                    Log.e("Operation", "Delete operation is failed.");
                }

            } catch (Exception e) {
                Log.e("Operation", e.toString());
            }
        }
    }

}
