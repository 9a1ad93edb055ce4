/*
 * Serializable holder for a list of InstagramCandidate entries and a trace token, with plain
 * getters and setters; being Serializable lets it be put into an Intent or Bundle.
 */
package zalrano.followers.tracker.api;

import java.io.Serializable;
import java.util.List;

public class InstagramImageVersions_2 implements Serializable {

    private List<InstagramCandidate> candidates;

    private String trace_token;

    public List<InstagramCandidate> getCandidates() {
        return candidates;
    }

    public void setCandidates(List<InstagramCandidate> candidates) {
        this.candidates = candidates;
    }

    public String getTrace_token() {
        return trace_token;
    }

    public void setTrace_token(String trace_token) {
        this.trace_token = trace_token;
    }
}
