/*
 * Creates and opens a local SQLite database with one table of user details and adds rows that hold
 * only a user ID and a name.
 */
package in.cdac.bharatd.agriapp.Activities;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHandler extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "Userdata";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_USERDETAILS = "details";
    private static final String ID = "id";
    private static final String UserID = "userid";
    private static final String BeneficiaryType = "benetype";
    private static final String FirstName = "name";
    private static final String MobileNo = "mobile_number";
    private static final String DistrictName = "district";
    private static final String StateName = "state";
    private SQLiteDatabase db;


    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }




    @Override
    public void onCreate(SQLiteDatabase db){
        // id is an INTEGER PRIMARY KEY, so SQLite assigns it whenever an insert leaves it out;
        // every other column is TEXT.
        String details_table = "CREATE TABLE " + TABLE_USERDETAILS + "("
                + ID + " INTEGER PRIMARY KEY," + BeneficiaryType + " TEXT," + FirstName
                + " TEXT," + MobileNo + " TEXT," + StateName + " TEXT," +UserID + " TEXT," + DistrictName + " TEXT"+ ")";
        db.execSQL(details_table);
    }

    /**
     * Runs when DATABASE_VERSION is raised, and deletes every stored row before recreating the
     * table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USERDETAILS);

        // Create tables again
        onCreate(db);
    }



    /**
     * Fills only userid and name, leaving the other text columns null; returns the new row's id,
     * or -1 when SQLite rejects the insert. The writable handle is opened here and kept in db.
     */
    public long insert(String User_Id, String username)
    {
        ContentValues cv=new ContentValues();
        cv.put(UserID,User_Id);
        cv.put(FirstName,username);
        db = getWritableDatabase();
        return db.insert(TABLE_USERDETAILS, null, cv);
    }

}
