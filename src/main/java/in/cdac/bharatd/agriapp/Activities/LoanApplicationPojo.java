/*
 * Holds one loan application as a plain serializable record: its amounts, rates, terms, date
 * strings, project text fields, lending institution details and a project address. The detail
 * screen receives it as an intent extra and reads it back through the getters to fill its text
 * views. Each value field is public and also has a getter and setter over the same storage, so
 * either route sees the same value. No method derives, converts or checks anything; each accessor
 * passes its argument or field through unchanged.
 */
package in.cdac.bharatd.agriapp.Activities;

import in.cdac.bharatd.agriapp.pojos.ProjectAddress;

import java.io.Serializable;

/**
 * Implementing Serializable lets the object travel in an Intent Bundle. Java serialization also
 * walks the projectAddress field, so a non-null ProjectAddress that is not itself serializable
 * makes writing fail with NotSerializableException.
 */
public class LoanApplicationPojo implements Serializable {
    /**
     * The detail screen sends Application_Number and Beneficiary_Id as the two identifiers in its
     * geo-coordinate update request.
     */
    public int Application_Number;
    public int Beneficiary_Id;
    /**
     * Amounts are int, so a field that was never set reads as 0 and the detail screen shows "0"
     * rather than a blank. Values above 2147483647 cannot be held.
     */
    public int Loan_Amount;
    /**
     * Rates are doubles, and the screen turns them into text with "" + value. A rate of 8.5 shows
     * as "8.5", and a whole rate of 9 shows as "9.0".
     */
    public double Interest_Rate;
    public double Effective_Interest_Rate;
    /**
     * The term is kept as separate month and year numbers. Nothing here combines or normalises
     * them, so 18 months is stored exactly as given and is not turned into 1 year and 6 months.
     */
    public int Term_Month;
    public int Term_Year;
    public int Approved_Loan_Amount_AIF;
    public int Approved_Loan_Amount_Total;
    public int Approved_Term_Year;
    public int Approved_Term_Month;
    public double Approved_Interest_Rate;
    public int Project_Cost;
    public int Beneficiary_Contribution;
    public int Annual_Revenue_Projected;
    /**
     * Dates are stored as strings with no parsing. Their format is whatever the setter was given.
     */
    public String Created_On;
    public String Modified_On;
    public String Application_Status_Change_Date;
    public String Dpr_Link;
    public String Note;
    public String Land_Status;
    public String Project_Type;
    public String Project_Name;
    public String Project_Description;
    public String Application_Status;
    public String Lending_Institution_Name;
    public String Lending_Institution_Type;
    /**
     * This field is package-private with no initialiser, so it stays null until setProjectAddress
     * is called. The detail screen calls getProjectAddress() and then that object's getters, so
     * the address must be set before the record reaches that screen.
     */
    ProjectAddress projectAddress;

    public ProjectAddress getProjectAddress() {
        return projectAddress;
    }

    public void setProjectAddress(ProjectAddress projectAddress) {
        this.projectAddress = projectAddress;
    }

    /**
     * Defaults to false. Its setter drops the "Is" prefix and is named setGeoLocationUpdateable.
     */
    boolean IsGeoLocationUpdateable;

    public int getApplication_Number() {
        return Application_Number;
    }
    public void setApplication_Number(int value) { this.Application_Number = value; }

    public int getBeneficiary_Id() {
        return Beneficiary_Id;
    }
    public void setBeneficiary_Id(int value) { this.Beneficiary_Id = value; }

    public int getLoan_Amount() {
        return Loan_Amount;
    }
    public void setLoan_Amount(int value) { this.Loan_Amount = value; }

    public double getInterest_Rate() {
        return Interest_Rate;
    }
    public void setInterest_Rate(double value) { this.Interest_Rate = value; }

    public double getEffective_Interest_Rate() {
        return Effective_Interest_Rate;
    }
    public void setEffective_Interest_Rate(double value) { this.Effective_Interest_Rate = value; }

    public int getTerm_Month() {
        return Term_Month;
    }
    public void setTerm_Month(int value) { this.Term_Month = value; }

    public int getTerm_Year() {
        return Term_Year;
    }
    public void setTerm_Year(int value) { this.Term_Year = value; }

    public int getApproved_Loan_Amount_AIF() {
        return Approved_Loan_Amount_AIF;
    }
    public void setApproved_Loan_Amount_AIF(int value) { this.Approved_Loan_Amount_AIF = value; }

    public int getApproved_Loan_Amount_Total() {
        return Approved_Loan_Amount_Total;
    }
    public void setApproved_Loan_Amount_Total(int value) { this.Approved_Loan_Amount_Total = value; }

    public int getApproved_Term_Year() {
        return Approved_Term_Year;
    }
    public void setApproved_Term_Year(int value) { this.Approved_Term_Year = value; }

    public int getApproved_Term_Month() {
        return Approved_Term_Month;
    }
    public void setApproved_Term_Month(int value) { this.Approved_Term_Month = value; }

    public double getApproved_Interest_Rate() {
        return Approved_Interest_Rate;
    }
    public void setApproved_Interest_Rate(double value) { this.Approved_Interest_Rate = value; }

    public int getProject_Cost() {
        return Project_Cost;
    }
    public void setProject_Cost(int value) { this.Project_Cost = value; }

    public int getBeneficiary_Contribution() {
        return Beneficiary_Contribution;
    }
    public void setBeneficiary_Contribution(int value) { this.Beneficiary_Contribution = value; }

    public int getAnnual_Revenue_Projected() {
        return Annual_Revenue_Projected;
    }
    public void setAnnual_Revenue_Projected(int value) { this.Annual_Revenue_Projected = value; }

    public String getCreated_On() {
        return Created_On;
    }
    public void setCreated_On(String value) { this.Created_On = value; }

    public String getModified_On() {
        return Modified_On;
    }
    public void setModified_On(String value) { this.Modified_On = value; }

    public String getApplication_Status_Change_Date() {
        return Application_Status_Change_Date;
    }
    public void setApplication_Status_Change_Date(String value) { this.Application_Status_Change_Date = value; }

    public String getDpr_Link() {
        return Dpr_Link;
    }
    public void setDpr_Link(String value) { this.Dpr_Link = value; }

    public String getNote() {
        return Note;
    }
    public void setNote(String value) { this.Note = value; }




    public String getLand_Status() {
        return Land_Status;
    }
    public void setLand_Status(String value) { this.Land_Status = value; }

    public String getProject_Type() {
        return Project_Type;
    }
    public void setProject_Type(String value) { this.Project_Type = value; }

    public String getProject_Name() {
        return Project_Name;
    }
    public void setProject_Name(String value) { this.Project_Name = value; }

    public String getProject_Description() {
        return Project_Description;
    }
    public void setProject_Description(String value) { this.Project_Description = value; }

    public String getApplication_Status() {
        return Application_Status;
    }
    public void setApplication_Status(String value) { this.Application_Status = value; }

    public String getLending_Institution_Name() {
        return Lending_Institution_Name;
    }
    public void setLending_Institution_Name(String value) { this.Lending_Institution_Name = value; }

    public String getLending_Institution_Type() {
        return Lending_Institution_Type;
    }
    public void setLending_Institution_Type(String value) { this.Lending_Institution_Type = value; }

    /**
     * Uses the is-prefix form for the boolean getter, matching the setter's name rather than the
     * field's.
     */
    public boolean isGeoLocationUpdateable() {
        return IsGeoLocationUpdateable;
    }

    public void setGeoLocationUpdateable(boolean geoLocationUpdateable) {
        IsGeoLocationUpdateable = geoLocationUpdateable;
    }
}
