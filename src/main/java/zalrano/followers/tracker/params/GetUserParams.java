/*
 * Wraps a single username for a user lookup, set once in the constructor and read back unchanged.
 */
package zalrano.followers.tracker.params;

public class GetUserParams {
    private String username;

    public GetUserParams(String username) {
        this.username = username;
    }

    public String getUsername(){
        return username;
    }

}
