/*
 * Holds one farmer's soil-sample record as plain strings with no parsing or checks: identity and
 * contact details, location, farm and survey details, sample and lab details, and a suggestion.
 * Because the class is Serializable, a whole record can be written out and read back by Java
 * serialization, for example to pass it between Android components in a Bundle or Intent extra.
 */
package in.cdac.bharatd.agriapp.pojos;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class shape; adding,
 * removing or retyping fields makes earlier serialized copies fail with InvalidClassException.
 */
public class Farmer  implements Serializable {
      String name;
      String srNo;
            String  soilSampleNo;
              /**
               * soilSampleNo, soilsampleid and sampleid are three separate fields, and each
               * accessor touches only its own.
               */
              String soilsampleid;
            String addrress;
            String adhaarNo;
    String mobileNO;
    public String getMobileNO() {
        return mobileNO;
    }

    public void setMobileNO(String mobileNO) {
        this.mobileNO = mobileNO;
    }
            String  villageName;
            String district;
            String subdistrict;
            /**
             * FarmSize, sampleCollectedOn and pin are text as well, so any numeric or date
             * handling is left to the callers.
             */
            String FarmSize;
           String  dragNo;
          String surveyNo;
          /**
           * irrigated is a string, not a boolean, so whatever text the source supplies is kept
           * unchanged.
           */
          String irrigated;
          String sampleCollectedOn;
          String labName;
          String pin;
    String sampleid;
    String suggestion;

    /**
     * Leaves every field null.
     */
    public Farmer() {
    }

    /**
     * All 19 arguments are strings taken by position, in the same order as the field declarations.
     * Swapping two of them still compiles and silently stores the values in the wrong fields.
     */
    public Farmer(String name, String srNo, String soilSampleNo, String soilsampleid, String addrress, String adhaarNo, String mobileNO, String villageName, String district, String subdistrict, String farmSize, String dragNo, String surveyNo, String irrigated, String sampleCollectedOn, String labName, String pin, String sampleid, String suggestion) {
        this.name = name;
        this.srNo = srNo;
        this.soilSampleNo = soilSampleNo;
        this.soilsampleid = soilsampleid;
        this.addrress = addrress;
        this.adhaarNo = adhaarNo;
        this.mobileNO = mobileNO;
        this.villageName = villageName;
        this.district = district;
        this.subdistrict = subdistrict;
        // FarmSize is capitalised, so it is a different name from the lowercase parameter and
        // needs no this. prefix.
        FarmSize = farmSize;
        this.dragNo = dragNo;
        this.surveyNo = surveyNo;
        this.irrigated = irrigated;
        this.sampleCollectedOn = sampleCollectedOn;
        this.labName = labName;
        this.pin = pin;
        this.sampleid = sampleid;
        this.suggestion = suggestion;
    }

    @Override
    public String toString() {
        // Lists every field except suggestion, each in single quotes, with null shown as 'null'.
        // The output holds adhaarNo and mobileNO unchanged, so anything that logs or displays it
        // holds them too.
        return "Farmer{" +
                "name='" + name + '\'' +
                ", srNo='" + srNo + '\'' +
                ", soilSampleNo='" + soilSampleNo + '\'' +
                ", soilsampleid='" + soilsampleid + '\'' +
                ", addrress='" + addrress + '\'' +
                ", adhaarNo='" + adhaarNo + '\'' +
                ", mobileNO='" + mobileNO + '\'' +
                ", villageName='" + villageName + '\'' +
                ", district='" + district + '\'' +
                ", subdistrict='" + subdistrict + '\'' +
                ", FarmSize='" + FarmSize + '\'' +
                ", dragNo='" + dragNo + '\'' +
                ", surveyNo='" + surveyNo + '\'' +
                ", irrigated='" + irrigated + '\'' +
                ", sampleCollectedOn='" + sampleCollectedOn + '\'' +
                ", labName='" + labName + '\'' +
                ", pin='" + pin + '\'' +
                ", sampleid='" + sampleid + '\'' +
                '}';
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSrNo() {
        return srNo;
    }

    public void setSrNo(String srNo) {
        this.srNo = srNo;
    }

    public String getSoilSampleNo() {
        return soilSampleNo;
    }

    public void setSoilSampleNo(String soilSampleNo) {
        this.soilSampleNo = soilSampleNo;
    }

    public String getSoilsampleid() {
        return soilsampleid;
    }

    public void setSoilsampleid(String soilsampleid) {
        this.soilsampleid = soilsampleid;
    }

    public String getAddrress() {
        return addrress;
    }

    public void setAddrress(String addrress) {
        this.addrress = addrress;
    }

    public String getAdhaarNo() {
        return adhaarNo;
    }

    public void setAdhaarNo(String adhaarNo) {
        this.adhaarNo = adhaarNo;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getSubdistrict() {
        return subdistrict;
    }

    public void setSubdistrict(String subdistrict) {
        this.subdistrict = subdistrict;
    }

    public String getFarmSize() {
        return FarmSize;
    }

    public void setFarmSize(String farmSize) {
        FarmSize = farmSize;
    }

    public String getDragNo() {
        return dragNo;
    }

    public void setDragNo(String dragNo) {
        this.dragNo = dragNo;
    }

    public String getSurveyNo() {
        return surveyNo;
    }

    public void setSurveyNo(String surveyNo) {
        this.surveyNo = surveyNo;
    }

    public String getIrrigated() {
        return irrigated;
    }

    public void setIrrigated(String irrigated) {
        this.irrigated = irrigated;
    }

    public String getSampleCollectedOn() {
        return sampleCollectedOn;
    }

    public void setSampleCollectedOn(String sampleCollectedOn) {
        this.sampleCollectedOn = sampleCollectedOn;
    }

    public String getLabName() {
        return labName;
    }

    public void setLabName(String labName) {
        this.labName = labName;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getSampleid() {
        return sampleid;
    }

    public void setSampleid(String sampleid) {
        this.sampleid = sampleid;
    }

    /**
     * suggestion can be reached only through these accessors and the full constructor, since
     * toString leaves it out.
     */
    public String getSuggestion() {
        return suggestion;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }
}
