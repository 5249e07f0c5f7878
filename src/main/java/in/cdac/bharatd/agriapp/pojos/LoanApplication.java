/*
 * Maps one loan application record from JSON through Gson. Each field's @SerializedName gives the
 * exact JSON key, so renaming a Java field is harmless but changing a key string breaks the
 * mapping. Amounts, rates and terms are Integer, dates are unparsed strings, the project address
 * is a nested object and the note is left untyped. Because the fields use wrapper types, an absent
 * key stays null rather than becoming 0 or false.
 */
package in.cdac.bharatd.agriapp.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoanApplication {

    @SerializedName("Application_Number")
    @Expose
    private Integer applicationNumber;
    /**
     * The ids are Integer, not int, so a missing or null Beneficiary_Id or Application_Number
     * stays null. Passing one where an int is expected, as getgeocode's path parameters are,
     * unboxes it and throws NullPointerException.
     */
    @SerializedName("Beneficiary_Id")
    @Expose
    private Integer beneficiaryId;
    @SerializedName("Project_Type")
    @Expose
    private String projectType;
    @SerializedName("Project_Name")
    @Expose
    private String projectName;
    @SerializedName("Project_Description")
    @Expose
    private String projectDescription;
    /**
     * Amounts and costs are limited to the Integer range: a JSON value above 2147483647 cannot be
     * read as an Integer, and the whole parse fails with JsonSyntaxException.
     */
    @SerializedName("Loan_Amount")
    @Expose
    private Integer loanAmount;
    /**
     * Rates are whole numbers, because Gson reads into Integer only values that are exact
     * integers. A JSON 7.0 reads as 7, but 7.5 fails the whole parse with JsonSyntaxException
     * rather than being rounded.
     */
    @SerializedName("Interest_Rate")
    @Expose
    private Integer interestRate;
    @SerializedName("Effective_Interest_Rate")
    @Expose
    private Integer effectiveInterestRate;
    /**
     * Dates arrive as plain strings and no format is enforced, so comparing or sorting them needs
     * parsing first.
     */
    @SerializedName("Created_On")
    @Expose
    private String createdOn;
    @SerializedName("Modified_On")
    @Expose
    private String modifiedOn;
    @SerializedName("Application_Status")
    @Expose
    private String applicationStatus;
    @SerializedName("Application_Status_Change_Date")
    @Expose
    private String applicationStatusChangeDate;
    /**
     * Dpr_Link is kept as plain text and is not checked to be a valid URL.
     */
    @SerializedName("Dpr_Link")
    @Expose
    private String dprLink;
    /**
     * The requested term is held as separate years and months; combining them, for example 2 years
     * and 6 months into 30 months, is left to the callers.
     */
    @SerializedName("Term_Month")
    @Expose
    private Integer termMonth;
    @SerializedName("Term_Year")
    @Expose
    private Integer termYear;
    /**
     * Declared as Object, so Gson fills it according to the JSON shape: a string becomes a String,
     * a number a Double, an object a map and an array a list. A null value or a missing key gives
     * null.
     */
    @SerializedName("Note")
    @Expose
    private Object note;
    /**
     * The approved amount, term years, term months and rate sit beside the requested ones as
     * separate fields, and each stays null until the JSON supplies it.
     */
    @SerializedName("Approved_Loan_Amount_AIF")
    @Expose
    private Integer approvedLoanAmountAIF;
    @SerializedName("Approved_Loan_Amount_Total")
    @Expose
    private Integer approvedLoanAmountTotal;
    @SerializedName("Approved_Term_Year")
    @Expose
    private Integer approvedTermYear;
    @SerializedName("Approved_Term_Month")
    @Expose
    private Integer approvedTermMonth;
    @SerializedName("Approved_Interest_Rate")
    @Expose
    private Integer approvedInterestRate;
    @SerializedName("Project_Cost")
    @Expose
    private Integer projectCost;
    @SerializedName("Beneficiary_Contribution")
    @Expose
    private Integer beneficiaryContribution;
    @SerializedName("Annual_Revenue_Projected")
    @Expose
    private Integer annualRevenueProjected;
    @SerializedName("Land_Status")
    @Expose
    private String landStatus;
    @SerializedName("Lending_Institution_Name")
    @Expose
    private String lendingInstitutionName;
    @SerializedName("Lending_Institution_Type")
    @Expose
    private String lendingInstitutionType;
    /**
     * Filled by ProjectAddress's own mappings; a missing key leaves it null, so check it before
     * reading its parts.
     */
    @SerializedName("ProjectAddress")
    @Expose
    private ProjectAddress projectAddress;
    /**
     * The type is Boolean, not boolean, so it has three states: true, false, or null when the key
     * is absent. Unboxing it in an if throws on null.
     */
    @SerializedName("IsGeoLocationUpdateable")
    @Expose
    private Boolean isGeoLocationUpdateable;

    public Integer getApplicationNumber() {
        return applicationNumber;
    }

    public void setApplicationNumber(Integer applicationNumber) {
        this.applicationNumber = applicationNumber;
    }

    public Integer getBeneficiaryId() {
        return beneficiaryId;
    }

    public void setBeneficiaryId(Integer beneficiaryId) {
        this.beneficiaryId = beneficiaryId;
    }

    public String getProjectType() {
        return projectType;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectDescription() {
        return projectDescription;
    }

    public void setProjectDescription(String projectDescription) {
        this.projectDescription = projectDescription;
    }

    public Integer getLoanAmount() {
        return loanAmount;
    }

    public void setLoanAmount(Integer loanAmount) {
        this.loanAmount = loanAmount;
    }

    public Integer getInterestRate() {
        return interestRate;
    }

    public void setInterestRate(Integer interestRate) {
        this.interestRate = interestRate;
    }

    public Integer getEffectiveInterestRate() {
        return effectiveInterestRate;
    }

    public void setEffectiveInterestRate(Integer effectiveInterestRate) {
        this.effectiveInterestRate = effectiveInterestRate;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getModifiedOn() {
        return modifiedOn;
    }

    public void setModifiedOn(String modifiedOn) {
        this.modifiedOn = modifiedOn;
    }

    public String getApplicationStatus() {
        return applicationStatus;
    }

    public void setApplicationStatus(String applicationStatus) {
        this.applicationStatus = applicationStatus;
    }

    public String getApplicationStatusChangeDate() {
        return applicationStatusChangeDate;
    }

    public void setApplicationStatusChangeDate(String applicationStatusChangeDate) {
        this.applicationStatusChangeDate = applicationStatusChangeDate;
    }

    public String getDprLink() {
        return dprLink;
    }

    public void setDprLink(String dprLink) {
        this.dprLink = dprLink;
    }

    public Integer getTermMonth() {
        return termMonth;
    }

    public void setTermMonth(Integer termMonth) {
        this.termMonth = termMonth;
    }

    public Integer getTermYear() {
        return termYear;
    }

    public void setTermYear(Integer termYear) {
        this.termYear = termYear;
    }

    /**
     * Returns whatever type Gson chose for the note, so callers must check it with instanceof
     * before casting.
     */
    public Object getNote() {
        return note;
    }

    public void setNote(Object note) {
        this.note = note;
    }

    public Integer getApprovedLoanAmountAIF() {
        return approvedLoanAmountAIF;
    }

    public void setApprovedLoanAmountAIF(Integer approvedLoanAmountAIF) {
        this.approvedLoanAmountAIF = approvedLoanAmountAIF;
    }

    public Integer getApprovedLoanAmountTotal() {
        return approvedLoanAmountTotal;
    }

    public void setApprovedLoanAmountTotal(Integer approvedLoanAmountTotal) {
        this.approvedLoanAmountTotal = approvedLoanAmountTotal;
    }

    public Integer getApprovedTermYear() {
        return approvedTermYear;
    }

    public void setApprovedTermYear(Integer approvedTermYear) {
        this.approvedTermYear = approvedTermYear;
    }

    public Integer getApprovedTermMonth() {
        return approvedTermMonth;
    }

    public void setApprovedTermMonth(Integer approvedTermMonth) {
        this.approvedTermMonth = approvedTermMonth;
    }

    public Integer getApprovedInterestRate() {
        return approvedInterestRate;
    }

    public void setApprovedInterestRate(Integer approvedInterestRate) {
        this.approvedInterestRate = approvedInterestRate;
    }

    public Integer getProjectCost() {
        return projectCost;
    }

    public void setProjectCost(Integer projectCost) {
        this.projectCost = projectCost;
    }

    public Integer getBeneficiaryContribution() {
        return beneficiaryContribution;
    }

    public void setBeneficiaryContribution(Integer beneficiaryContribution) {
        this.beneficiaryContribution = beneficiaryContribution;
    }

    public Integer getAnnualRevenueProjected() {
        return annualRevenueProjected;
    }

    public void setAnnualRevenueProjected(Integer annualRevenueProjected) {
        this.annualRevenueProjected = annualRevenueProjected;
    }

    public String getLandStatus() {
        return landStatus;
    }

    public void setLandStatus(String landStatus) {
        this.landStatus = landStatus;
    }

    public String getLendingInstitutionName() {
        return lendingInstitutionName;
    }

    public void setLendingInstitutionName(String lendingInstitutionName) {
        this.lendingInstitutionName = lendingInstitutionName;
    }

    public String getLendingInstitutionType() {
        return lendingInstitutionType;
    }

    public void setLendingInstitutionType(String lendingInstitutionType) {
        this.lendingInstitutionType = lendingInstitutionType;
    }

    public ProjectAddress getProjectAddress() {
        return projectAddress;
    }

    public void setProjectAddress(ProjectAddress projectAddress) {
        this.projectAddress = projectAddress;
    }

    /**
     * Returns the wrapper, so Boolean.TRUE.equals(...) reads null as false without throwing.
     */
    public Boolean getIsGeoLocationUpdateable() {
        return isGeoLocationUpdateable;
    }

    public void setIsGeoLocationUpdateable(Boolean isGeoLocationUpdateable) {
        this.isGeoLocationUpdateable = isGeoLocationUpdateable;
    }

}
