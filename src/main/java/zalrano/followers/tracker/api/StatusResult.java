package zalrano.followers.tracker.api;

/**
 * Base of the API's answers: the status that each answer carries.
 */
public class StatusResult {

    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
