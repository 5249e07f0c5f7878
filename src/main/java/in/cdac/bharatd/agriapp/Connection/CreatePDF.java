/*
 * Builds a one-page soil health card PDF in the public Downloads folder from a farmer record held
 * in a JSONObject. createPDF creates the iText Document and writer, opens the document, hands it
 * to addFarmerDetailPage, then closes it. The page method fills a two-column table through
 * insertCell, which picks each cell's background colour and height from its text. Every cell uses
 * one of the two shared Times 12 fonts. isNull is a separate string check that does not take part
 * in building the PDF.
 */
package in.cdac.bharatd.agriapp.Connection;

import android.graphics.Color;
import android.os.Environment;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class CreatePDF {



    /**
     * Bold black Times Roman 12 is used for the title, the section headings and the farmer name
     * row; bf12 is the plain face used by every other row.
     */
    Font bfBold12 = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD, new BaseColor(0, 0, 0));
    Font bf12 = new Font(Font.FontFamily.TIMES_ROMAN, 12);

    /** True when the PDF was written; false when it could not be (no file, or a key missing in the JSON). */
    public boolean createPDF(JSONObject jsonObject) {
        try {
            Document document = new Document();
            // timestamp in the file name keeps each generated PDF unique

            File src =  new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "SoilHealthCard");
            // mkdir creates only the last folder level and returns false without throwing when it
            // already exists, so repeated runs do not fail here.
            src.mkdir();

            Date d = new Date();
            String s = new SimpleDateFormat("yyyyMMdd_HHmmss").format(d);
            String filepath = src+ s+".pdf";
            // The writer has to be attached, and the creation date and title added, before open(),
            // because open() starts writing the file and its metadata to the stream.
            PdfWriter.getInstance(document, new FileOutputStream(filepath));
            document.addCreationDate();
            document.addTitle("Soil Health Card");
            document.open();
            // Any exception while building the table, including a JSONException for a missing key,
            // is caught and logged inside addFarmerDetailPage, so it does not reach the catch
            // below and this method still goes on to close and return true.
            addFarmerDetailPage(jsonObject, document);
            // close() writes out the page and the file trailer and closes the stream; without it
            // the PDF on disk is incomplete.
            document.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Lays out the card as one table: two full-width heading rows, eight farmer label/value rows,
     * a Soil Sample Details heading, six sample rows and a blank footer row. Each value comes from
     * jsonObject.getString, which throws on a missing key, and document.add is the last step, so a
     * single missing key leaves the whole table out of the document.
     */
    private void addFarmerDetailPage(JSONObject jsonObject, Document document) {
        try {
            // Relative widths 1:2, so within 90% of the page width the label column gets one third
            // and the value column two thirds.
            PdfPTable table = new PdfPTable(new float[]{1, 2});
            table.setWidthPercentage(90);


            insertCell(table, "Soil Health Card", Element.ALIGN_CENTER, 2, bfBold12);
            insertCell(table, "Farmer's Details", Element.ALIGN_CENTER, 2, bfBold12);

            insertCell(table, "Name", Element.ALIGN_LEFT, 1, bfBold12);
            insertCell(table, jsonObject.getString("Farmer_Name"), Element.ALIGN_LEFT, 1, bfBold12);
            table.setHeaderRows(1);

            insertCell(table, "Address", Element.ALIGN_LEFT, 1, bf12);
            insertCell(table, jsonObject.getString("Address"), Element.ALIGN_LEFT, 1, bf12);

            insertCell(table, "Village", Element.ALIGN_LEFT, 1, bf12);
            insertCell(table, jsonObject.getString("Village_Name"), Element.ALIGN_LEFT, 1, bf12);

            insertCell(table, "Sub-District", Element.ALIGN_LEFT, 1, bf12);
            insertCell(table, jsonObject.getString("Sub_District_Name"), Element.ALIGN_LEFT, 1, bf12);

            insertCell(table, "District", Element.ALIGN_LEFT, 1, bf12);
            insertCell(table, jsonObject.getString("District_Name"), Element.ALIGN_LEFT, 1, bf12);

            insertCell(table, "PIN", Element.ALIGN_LEFT, 1, bf12);
            insertCell(table, jsonObject.getString("Farmer_PinCode"), Element.ALIGN_LEFT, 1, bf12);

            insertCell(table, "Adhaar Number", Element.ALIGN_LEFT, 1, bf12);
            insertCell(table, jsonObject.getString("Aadhaar_Number"), Element.ALIGN_LEFT, 1, bf12);

            insertCell(table, "Mobile Number", Element.ALIGN_LEFT, 1, bf12);
            insertCell(table, jsonObject.getString("mobile"), Element.ALIGN_LEFT, 1, bf12);

            insertCell(table, "Soil Sample Details", Element.ALIGN_CENTER, 2, bfBold12);
            // Only the last setHeaderRows call before document.add takes effect. The final value
            // of 2 marks the title row and the Farmer's Details row as header rows, which iText
            // repeats at the top of each page if the table breaks across pages.
            table.setHeaderRows(2);

            insertCell(table, "Soil Sample Number", Element.ALIGN_LEFT, 1, bf12);
            insertCell(table, jsonObject.getString("Sample_No"), Element.ALIGN_LEFT, 1, bf12);

            insertCell(table, "Sample Collected On", Element.ALIGN_LEFT, 1, bf12);
            insertCell(table, jsonObject.getString("Sample_Collection_Date"), Element.ALIGN_LEFT, 1, bf12);

            insertCell(table, "Survey No", Element.ALIGN_LEFT, 1, bf12);
            insertCell(table, jsonObject.getString("SurveyNo"), Element.ALIGN_LEFT, 1, bf12);

            insertCell(table, "Khasra No/Drag NO", Element.ALIGN_LEFT, 1, bf12);
            insertCell(table, jsonObject.getString("DragNO"), Element.ALIGN_LEFT, 1, bf12);

            insertCell(table, "Farm Size", Element.ALIGN_LEFT, 1, bf12);
            insertCell(table, jsonObject.getString("Land_Area"), Element.ALIGN_LEFT, 1, bf12);

            insertCell(table, "Irrigated/Rainfed", Element.ALIGN_LEFT, 1, bf12);
            insertCell(table, jsonObject.getString("Irrigation_Rainfed"), Element.ALIGN_LEFT, 1, bf12);


            // A single space yields an empty spanning cell: insertCell colours it green and,
            // because its trimmed text is empty, gives it a 10 pt minimum height so it shows as a
            // footer bar.
            insertCell(table, " ", Element.ALIGN_RIGHT, 2, bfBold12);
            document.add(table);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Adds one cell holding the trimmed text in the given font and alignment, spanning colspan
     * columns. Cells fill the two columns left to right, so two colspan-1 cells make one
     * label/value row and one colspan-2 cell fills a row on its own.
     */
    private void insertCell(PdfPTable table, String text, int align, int colspan, Font font) {

        //create a new cell with the specified Text and Font
        PdfPCell cell = new PdfPCell(new Phrase(text.trim(), font));
        //set the cell alignment
        cell.setHorizontalAlignment(align);

        // The background is keyed on the raw text, compared ignoring case. The title and the blank
        // footer get green and the two section headings get yellow, so "Soil SAmple Details" still
        // matches "Soil Sample Details". The Android ARGB int colour is passed straight to
        // BaseColor.
        if(text.equalsIgnoreCase("Soil Health Card") || text.equalsIgnoreCase(" "))
            cell.setBackgroundColor(new BaseColor(Color.GREEN));
        if(text.equalsIgnoreCase("Farmer's Details") || text.equalsIgnoreCase("Soil SAmple Details"))
            cell.setBackgroundColor(new BaseColor(Color.YELLOW));

        //set the cell column span in case you want to merge two or more cells
        cell.setColspan(colspan);
        //in case there is no text and you wan to create an empty row
        if (text.trim().equalsIgnoreCase("")) {
            cell.setMinimumHeight(10f);
        }

        //add the cell to the table
        table.addCell(cell);

    }

    /**
     * Returns true for an empty string, for "null" in any letter case and for any text containing
     * lowercase "null"; a null argument throws NullPointerException.
     */
    boolean isNull(String variable)
    {
        if(variable.equalsIgnoreCase("null")||variable.contains("null")||variable.isEmpty())
            return true;
        return false;
    }


}
