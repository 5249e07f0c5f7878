/*
 * Pairs a feedback topic's display text with its code.
 */
package in.cdac.bharatd.agriapp.pojos;

public class FeedBackTopic  {

    String feedBackTopic;
    String feedBackTopicCode;

    /**
     * There is no no-argument constructor, so both values must be given at creation.
     */
    public FeedBackTopic(String feedBackTopic, String feedBackTopicCode) {
        this.feedBackTopic = feedBackTopic;
        this.feedBackTopicCode = feedBackTopicCode;
    }


    public String getFeedBackTopic() {
        return feedBackTopic;
    }

    public void setFeedBackTopic(String feedBackTopic) {
        this.feedBackTopic = feedBackTopic;
    }

    public String getFeedBackTopicCode() {
        return feedBackTopicCode;
    }

    public void setFeedBackTopicCode(String feedBackTopicCode) {
        this.feedBackTopicCode = feedBackTopicCode;
    }

    @Override
    public String toString() {
        // Returns only the display text, so a widget that labels items by toString shows the topic
        // while the code stays on the object.
        return feedBackTopic;
    }
}
