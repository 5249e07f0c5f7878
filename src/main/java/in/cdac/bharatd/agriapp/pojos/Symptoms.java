/*
 * Pairs a symptom description with a recommendation, both kept as package-private strings that
 * code outside the package reaches through the getters and setters.
 */
package in.cdac.bharatd.agriapp.pojos;

public class Symptoms {
    String symptomsContent, recommendation;

    public Symptoms(String symptomsContent, String recommendation) {
        this.symptomsContent = symptomsContent;
        this.recommendation = recommendation;
    }

    @Override
    public String toString() {
        // Only symptomsContent is printed; recommendation is left out of the string.
        return "Symptoms{" +
                "symptomsContent='" + symptomsContent + '\'' +
                '}';
    }

    public String getSymptomsContent() {
        return symptomsContent;
    }

    public void setSymptomsContent(String symptomsContent) {
        this.symptomsContent = symptomsContent;
    }

    public String getRecommendation() {
        return recommendation;
    }

    public void setRecommendation(String recommendation) {
        this.recommendation = recommendation;
    }


}
