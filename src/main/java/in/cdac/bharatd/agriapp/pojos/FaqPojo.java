package in.cdac.bharatd.agriapp.pojos;

/**
 * One question of a scheme's FAQ and its answer, as GovermentSchemesActivity lists them.
 */
public class FaqPojo {
    String question, ans;

    public FaqPojo() {
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAns() {
        return ans;
    }

    public void setAns(String ans) {
        this.ans = ans;
    }

    @Override
    public String toString() {
        return "FaqPojo{" +
                "question='" + question + '\'' +
                ", ans='" + ans + '\'' +
                '}';
    }
}
