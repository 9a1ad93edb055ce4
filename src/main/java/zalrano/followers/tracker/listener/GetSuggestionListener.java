/*
 * Callback interface whose single method receives an InstagramSearch response for suggestions.
 */
package zalrano.followers.tracker.listener;

import zalrano.followers.tracker.api.InstagramSearch;

public interface GetSuggestionListener {
    void suggestionFinished(InstagramSearch response);
}
